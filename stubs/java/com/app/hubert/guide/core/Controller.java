/*
 * Stand-in for the first-run guide library (com.app.hubert.guide), which no registry here
 * serves: shows a guide's pages one after another over the activity's decor view, once per
 * label (remembered in SharedPreferences). A tap moves to the next page; after the last one the
 * guide closes.
 */
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import com.app.hubert.guide.model.GuidePage;

public class Controller {

    private static final String PREFS = "NewbieGuide";

    private final Builder builder;
    private View current;
    private int index;

    Controller(Builder builder) {
        this.builder = builder;
    }

    void show() {
        final Activity activity = builder.activity;
        final SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (builder.pages.isEmpty() || prefs.getBoolean(builder.label, false)) {
            return;
        }
        // Waits until the activity's views are attached, so the highlighted ones can be found.
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                prefs.edit().putBoolean(builder.label, true).apply();
                showPage(0);
            }
        });
    }

    private void showPage(int page) {
        ViewGroup decor = (ViewGroup) builder.activity.getWindow().getDecorView();
        if (current != null) {
            decor.removeView(current);
            current = null;
        }
        index = page;
        if (index >= builder.pages.size()) {
            return;
        }
        GuidePage guidePage = builder.pages.get(index);
        current = guidePage.createOverlay(builder.activity, new Runnable() {
            @Override
            public void run() {
                showPage(index + 1);
            }
        });
        decor.addView(current, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
