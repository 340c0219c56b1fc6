/*
 * Shows the agreement page in a progress web view. initView binds the view field through
 * ButterKnife, and doBusiness then sets up the web view and loads the fixed address, so doBusiness
 * depends on initView having run first. The back key steps back through page history before it is
 * handed on.
 */
package com.jalsadex.umsremote.ui.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.BaseActivity;
import com.jalsadex.umsremote.ui.widget.ProgressWebView;

/**
 * 协议
 */
public class AgreementWebActivity extends BaseActivity {


    private static final String AGREEMENT_URL = "https://agreement.example/remote.html";

    ProgressWebView webViewAgreement;

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Fills webViewAgreement through AgreementWebActivity_ViewBinding; until this runs, the
        // field is null.
        ButterKnife.bind(this);
    }

    @Override
    public void doBusiness() {
        webViewAgreement.getSettings().setJavaScriptEnabled(true);
        webViewAgreement.setWebViewClient(new WebViewClient());
        webViewAgreement.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webViewAgreement.loadUrl(AGREEMENT_URL);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webViewAgreement.canGoBack()) {
            webViewAgreement.goBack();
            // Returning true consumes the back press, so the activity stays open while the page
            // has history; otherwise the event goes to the superclass.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_agreement_web;
    }

    @Override
    public void initData(Bundle bundle) {

    }
}
