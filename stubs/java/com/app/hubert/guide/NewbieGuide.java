/*
 * Stand-in for the first-run guide library (com.app.hubert.guide), which no registry here
 * serves. Written from how the app's screens call it: a guide is a list of pages shown over the
 * activity once per label.
 */
package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
