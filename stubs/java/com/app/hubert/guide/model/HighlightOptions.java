/*
 * Stand-in for the first-run guide library (com.app.hubert.guide), which no registry here
 * serves: what goes with a highlight, the guide layout beside it and what a tap on it does.
 */
package com.app.hubert.guide.model;

import android.view.View;

public class HighlightOptions {

    final RelativeGuide relativeGuide;
    final View.OnClickListener onClickListener;

    HighlightOptions(RelativeGuide relativeGuide, View.OnClickListener onClickListener) {
        this.relativeGuide = relativeGuide;
        this.onClickListener = onClickListener;
    }

    public static class Builder {

        private RelativeGuide relativeGuide;
        private View.OnClickListener onClickListener;

        public Builder setRelativeGuide(RelativeGuide relativeGuide) {
            this.relativeGuide = relativeGuide;
            return this;
        }

        /** Called when the highlighted view or its guide layout is tapped. */
        public Builder setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        public HighlightOptions build() {
            return new HighlightOptions(relativeGuide, onClickListener);
        }
    }
}
