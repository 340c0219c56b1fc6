/*
 * Supplies only its layout resource to the back-enabled base activity. Every other hook is empty,
 * so the screen shows the static layout plus whatever the base class adds.
 */
package com.jalsadex.umsremote.ui.activities;

import android.os.Bundle;
import android.view.View;

import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.BaseBackActivity;

/**
 * 更换品牌或者型号
 */
public class BrandOrProductActivity extends BaseBackActivity {

    @Override
    public int bindLayout() {
        return R.layout.activity_brand_or_product;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {

    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void initData(Bundle bundle) {

    }
}
