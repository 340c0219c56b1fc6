/*
 * Stand-in for the first-run guide library (com.app.hubert.guide), which no registry here
 * serves: a layout shown next to a highlighted view, on the side given by a Gravity constant
 * (TOP, BOTTOM, LEFT or RIGHT).
 */
package com.app.hubert.guide.model;

public class RelativeGuide {

    final int layoutRes;
    final int gravity;

    public RelativeGuide(int layoutRes, int gravity) {
        this.layoutRes = layoutRes;
        this.gravity = gravity;
    }
}
