/*
 * Stand-in for the first-run guide library (com.app.hubert.guide), which no registry here
 * serves: one highlighted view of a guide page, with the shape of the hole cut for it in the
 * dimmed layer.
 */
package com.app.hubert.guide.model;

import android.view.View;

public class HighLight {

    public enum Shape {
        CIRCLE,
        /** Used when a page names no shape. */
        RECTANGLE
    }

    final View view;
    final Shape shape;
    final HighlightOptions options;

    HighLight(View view, Shape shape, HighlightOptions options) {
        this.view = view;
        this.shape = shape;
        this.options = options;
    }
}
