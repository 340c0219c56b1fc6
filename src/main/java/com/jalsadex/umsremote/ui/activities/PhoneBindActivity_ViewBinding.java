/*
 * Connects PhoneBindActivity's title, phone and code inputs, get-code view and login button to its
 * fields. Each input gets a TextWatcher that calls judgeVerificationCode from onTextChanged; the
 * other two callbacks do nothing. Taps on get-code and login go through debouncing listeners to
 * Onclick. Every hooked view and watcher is kept in a private field so unbind can remove exactly
 * those instances; unbind may run only once.
 */
package com.jalsadex.umsremote.ui.activities;

import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.ui.widget.CountDownTextView;

public class PhoneBindActivity_ViewBinding implements Unbinder {
    private PhoneBindActivity target;
    private View view7f090136;
    private View view7f090127;
    private View view7f090129;
    /**
     * Kept because removeTextChangedListener needs the same watcher instance that was added.
     */
    private TextWatcher view7f090129TextWatcher;
    private View view7f09012f;
    private TextWatcher view7f09012fTextWatcher;

    public PhoneBindActivity_ViewBinding(PhoneBindActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PhoneBindActivity_ViewBinding(final PhoneBindActivity target, View source) {
        this.target = target;

        View view;
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        // The description names both the field and the judgeVerificationCode hook, for the error
        // raised if the view is missing.
        view = Utils.findRequiredView(source, R.id.edt_phone_bind_phone, "field 'edtPhoneBindPhone' and method 'judgeVerificationCode'");
        target.edtPhoneBindPhone = Utils.castView(view, R.id.edt_phone_bind_phone, "field 'edtPhoneBindPhone'", EditText.class);
        view7f090129 = view;
        view7f090129TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                // Also fires on setText from code, so clearing the code field after login
                // re-checks the button.
                target.judgeVerificationCode();
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(view7f090129TextWatcher);
        view = Utils.findRequiredView(source, R.id.edt_phone_bind_code, "field 'edtPhoneBindCode' and method 'judgeVerificationCode'");
        target.edtPhoneBindCode = Utils.castView(view, R.id.edt_phone_bind_code, "field 'edtPhoneBindCode'", EditText.class);
        view7f09012f = view;
        view7f09012fTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.judgeVerificationCode();
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(view7f09012fTextWatcher);
        // Both tappable views call Onclick, which switches on the view id.
        view = Utils.findRequiredView(source, R.id.tv_phone_bind_get_code, "field 'tvPhoneBindGetCode' and method 'Onclick'");
        target.tvPhoneBindGetCode = Utils.castView(view, R.id.tv_phone_bind_get_code, "field 'tvPhoneBindGetCode'", CountDownTextView.class);
        view7f090136 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_user_login, "field 'btnUserLogin' and method 'Onclick'");
        target.btnUserLogin = Utils.castView(view, R.id.btn_user_login, "field 'btnUserLogin'", AppCompatButton.class);
        view7f090127 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Onclick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PhoneBindActivity target = this.target;
        // A second unbind throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The watchers are removed before their fields are nulled, because afterwards nothing
        // would refer to them.
        target.tvToolbarTitle = null;
        target.edtPhoneBindPhone = null;
        target.edtPhoneBindCode = null;
        target.tvPhoneBindGetCode = null;
        target.btnUserLogin = null;

        ((TextView) view7f090129).removeTextChangedListener(view7f090129TextWatcher);
        view7f090129TextWatcher = null;
        view7f090129 = null;
        ((TextView) view7f09012f).removeTextChangedListener(view7f09012fTextWatcher);
        view7f09012fTextWatcher = null;
        view7f09012f = null;
        // The click views come last; clearing them releases listeners that still refer to the
        // activity.
        view7f090136.setOnClickListener(null);
        view7f090136 = null;
        view7f090127.setOnClickListener(null);
        view7f090127 = null;
    }
}
