package com.jalsadex.intrecommomlib.util.ui.widget.datepicker;

import android.content.Context;
import android.graphics.Color;

/**
 * What the date and time popups' builders share: the context and the look of the cancel and confirm bar and
 * of the pickers.
 */
public abstract class PickerBuilder<B extends PickerBuilder<B>> {
    final Context context;
    private String textConfirm;
    private String textCancel;
    private int btnTextSize = 16;
    private int viewTextSize = 20;
    private int colorCancel = Color.parseColor("#999999");
    private int colorConfirm = Color.parseColor("#1E88E5");

    PickerBuilder(Context context) {
        this.context = context;
        textConfirm = context.getString(android.R.string.ok);
        textCancel = context.getString(android.R.string.cancel);
    }

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    public B textConfirm(String textConfirm) {
        this.textConfirm = textConfirm;
        return self();
    }

    public B textCancel(String textCancel) {
        this.textCancel = textCancel;
        return self();
    }

    /** Size of the cancel and confirm texts, in sp. */
    public B btnTextSize(int btnTextSize) {
        this.btnTextSize = btnTextSize;
        return self();
    }

    /** Size of the picker texts, in sp. */
    public B viewTextSize(int viewTextSize) {
        this.viewTextSize = viewTextSize;
        return self();
    }

    public B colorCancel(int colorCancel) {
        this.colorCancel = colorCancel;
        return self();
    }

    public B colorConfirm(int colorConfirm) {
        this.colorConfirm = colorConfirm;
        return self();
    }

    /** The bar and an empty row of pickers, in this builder's look. */
    PickerPanel panel() {
        return new PickerPanel(context, textCancel, textConfirm, colorCancel, colorConfirm, btnTextSize, viewTextSize);
    }
}
