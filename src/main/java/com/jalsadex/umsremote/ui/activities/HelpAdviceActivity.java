/*
 * Shows the help page in a progress web view and handles two clicks. The feedback entry opens
 * AdviceActivity, and the toolbar back button steps back through page history or finishes the
 * activity when there is none. The hardware back key follows the same history rule but hands the
 * event to the superclass instead of finishing. initView binds the fields and listeners that
 * doBusiness and onClick then rely on.
 */
package com.jalsadex.umsremote.ui.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.BaseActivity;
import com.jalsadex.umsremote.ui.widget.ProgressWebView;

/**
 * 帮助与反馈页面
 */
public class HelpAdviceActivity extends BaseActivity {

    ProgressWebView webViewHelper;

    ImageView btnToolbarBack;

    private static final String AGREEMENT_URL = "http://feedback.example/Views/feedback/html/feedback.html";

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this);
    }

    @Override
    public void doBusiness() {
        webViewHelper.getSettings().setJavaScriptEnabled(true);
        webViewHelper.setWebViewClient(new WebViewClient());
        webViewHelper.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webViewHelper.loadUrl(AGREEMENT_URL);
    }


    @Override
    public void onClick(View view) {
        // Only these two ids reach this method, because the binding attaches it to just these
        // views.
        if (view.getId() == R.id.tv_helper_feedback) {
            AdviceActivity.start(this);
        } else if (view.getId() == R.id.btn_toolbar_back) {
            if (webViewHelper.canGoBack()) {
                webViewHelper.goBack();
            } else {
                finish();
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webViewHelper.canGoBack()) {
            webViewHelper.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_help_advice;
    }

    @Override
    public void initData(Bundle bundle) {

    }
}
