/*
 * Stand-in for the first-run guide library (com.app.hubert.guide), which no registry here
 * serves: one page of a guide, an optional full-screen layout plus highlighted views, each with
 * a guide layout placed beside it.
 */
package com.app.hubert.guide.model;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {

    int layoutRes;
    final List<HighLight> highLights = new ArrayList<>();

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view, RelativeGuide relativeGuide) {
        return addHighLight(view, HighLight.Shape.RECTANGLE, relativeGuide);
    }

    public GuidePage addHighLight(View view, HighLight.Shape shape, RelativeGuide relativeGuide) {
        return addHighLightWithOptions(view, shape,
                new HighlightOptions.Builder().setRelativeGuide(relativeGuide).build());
    }

    public GuidePage addHighLightWithOptions(View view, HighlightOptions options) {
        return addHighLightWithOptions(view, HighLight.Shape.RECTANGLE, options);
    }

    public GuidePage addHighLightWithOptions(View view, HighLight.Shape shape, HighlightOptions options) {
        highLights.add(new HighLight(view, shape, options));
        return this;
    }

    public GuidePage setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    /**
     * Builds the view that shows this page over the activity; onDone runs when the page is
     * tapped anywhere (after a highlight's own click listener when that is what was tapped).
     */
    public View createOverlay(Context context, Runnable onDone) {
        return new GuideLayout(context, this, onDone);
    }
}
