/*
 * Sets mViewPager and mBottomView from the vp_qr_content and bv_qr_navigation views. No listeners
 * are attached, so unbind only nulls the two fields, and it throws if called again.
 */
package com.jalsadex.umsremote.ui.activities;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsadex.intrecommomlib.util.ui.widget.InBottomView;
import com.jalsadex.umsremote.R;

public class QrScanActivity_ViewBinding implements Unbinder {
    private QrScanActivity target;

    public QrScanActivity_ViewBinding(QrScanActivity target) {
        // Looks the views up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public QrScanActivity_ViewBinding(QrScanActivity target, View source) {
        this.target = target;
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_qr_content, "field 'mViewPager'", ViewPager.class);
        target.mBottomView = Utils.findRequiredViewAsType(source, R.id.bv_qr_navigation, "field 'mBottomView'", InBottomView.class);
    }

    @Override
    public void unbind() {
        QrScanActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mBottomView = null;
    }
}
