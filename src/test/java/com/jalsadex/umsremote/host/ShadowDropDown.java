package com.jalsadex.umsremote.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.widget.ListPopupWindow;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The phone shows a drop-down list (a spinner's items) as a popup window that the user taps, where Robolectric's own
 * shadow only records it.
 */
@Implements(ListPopupWindow.class)
public class ShadowDropDown extends ShadowListPopupWindow {

    @RealObject
    private ListPopupWindow real;

    @Implementation
    @Override
    protected void show() {
        super.show();
        reflector(Shown.class, real).show();
    }

    @ForType(ListPopupWindow.class)
    interface Shown {
        @Direct
        void show();
    }
}
