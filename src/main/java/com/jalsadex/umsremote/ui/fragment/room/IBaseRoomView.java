/*
 * Defines what each room page exposes to its host: selection callbacks that stand in for resume
 * and pause, the room's icon, id and icon spans, and the view of its first item.
 */
package com.jalsadex.umsremote.ui.fragment.room;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.View;

public interface IBaseRoomView {

    /**
     * 新跳出页面生命周期  onResume
     */
    void onFragmentSelected();

    /**
     * 新跳出页面生命周期  onPause
     */
    void onUnFragmentSelected();


    Drawable getRoomIcon();
    String getRoomId();

    SpannableString getRoomIconSpan();

    SpannableString getRoomSelectedIconSpan();

    /**
     * May return null when no suitable item view is available.
     */
    View getFirstItemView();

}
