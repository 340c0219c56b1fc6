package com.jalsadex.umsremote.base;

import com.jalsadex.umsremote.helper.DialogHelper;

/**
 * Screen with a back button on its toolbar (handled by BaseActivity: it finishes the screen), a
 * toolbar title, and a loading dialog the screen shows while a request runs.
 */
public abstract class BaseBackActivity extends BaseActivity {

    private BaseDialogFragment mLoadingDialog;

    public void showLoadingDialog() {
        hideLoadingDialog();
        mLoadingDialog = DialogHelper.showLoadingDialog(getSupportFragmentManager());
    }

    public void hideLoadingDialog() {
        // The dialog is not added when it was asked for after the state was saved.
        if (mLoadingDialog != null && mLoadingDialog.isAdded()) {
            mLoadingDialog.dismissAllowingStateLoss();
        }
        mLoadingDialog = null;
    }
}
