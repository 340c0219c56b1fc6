/*
 * Signs a user in with a phone number and an SMS code. A tap on get-code checks the number's
 * format and the network, then asks SMSSDK to send a code. The handler registered in doBusiness
 * starts the countdown when that request completes, or shows the error text when it fails. The
 * login tap sends phone and code to the Presenter, which reports back through success or fail.
 * judgeVerificationCode keeps the login button enabled only while both inputs look valid.
 */
package com.jalsadex.umsremote.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.jalsadex.intrecommomlib.util.ui.ToastUtils;
import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.BaseActivity;
import com.jalsadex.umsremote.block.user.Contract;
import com.jalsadex.umsremote.block.user.Model;
import com.jalsadex.umsremote.block.user.Presenter;
import com.jalsadex.umsremote.data.User;
import com.jalsadex.umsremote.manage.UserManage;
import com.jalsadex.umsremote.network.schedulers.SchedulerProvider;
import com.jalsadex.umsremote.ui.widget.CountDownTextView;
import com.jalsadex.umsremote.utils.CommonUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneBindActivity extends BaseActivity implements Contract.View{

    EditText edtPhoneBindPhone;
    CountDownTextView tvPhoneBindGetCode;
    EditText edtPhoneBindCode;
    AppCompatButton btnUserLogin;
    TextView tvToolbarTitle;
    private Presenter mPresenter;
    private EventHandler mEventHandler;

    @Override
    public int bindLayout() {
        return R.layout.activity_phone_bind;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this);
        tvToolbarTitle.setText(R.string.user_toolbar_title);
        tvPhoneBindGetCode.init(R.string.user_get_verification_code);
        // The presenter is created here with this activity as its view; onDestroy disposes it, so
        // it must exist before the activity is destroyed.
        mPresenter = new Presenter(new Model(), this, SchedulerProvider.getInstance());
    }

    @Override
    public void doBusiness() {
        mEventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // result 0: request failed, -1: request completed
                if (result == 0) {
                    System.out.println(((Throwable)data).getMessage());
                    // Pulls out the value of the "description" field in the error message. For
                    // example, text containing "description":"wrong code", shows a toast reading
                    // wrong code. With no match, the message is only printed.
                    Pattern pattern = Pattern.compile("\"description\":\"([^\"]+)\",");
                    Matcher matcher = pattern.matcher(((Throwable)data).getMessage());
                    if (matcher.find()) {
                        ToastUtils.showShort(matcher.group(1));
                    }
                } else if (result == -1) {
                    // The countdown starts only after the request completes, so a failed request
                    // leaves the get-code view free to tap again.
                    tvPhoneBindGetCode.start();
                }
            }
        };
        SMSSDK.registerEventHandler(mEventHandler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same instance registered in doBusiness so the SDK stops calling back
        // into this destroyed activity.
        SMSSDK.unregisterEventHandler(mEventHandler);
        mPresenter.dispose();
    }

    public void Onclick(View v) {
        super.onClick(v);
        // Read before the switch because both branches use it.
        String phone = edtPhoneBindPhone.getText().toString();
        switch (v.getId()){
            case R.id.btn_user_login:
                String verificationCode = edtPhoneBindCode.getText().toString();
                mPresenter.login(UserManage.loginParameterJson(phone,verificationCode));
                // Clearing the field fires the text watcher, which disables login until a new
                // 4-character code is typed.
                edtPhoneBindCode.setText("");
                break;
            case R.id.tv_phone_bind_get_code:
                // The same four patterns that getGlobalRoaming tells apart, so numbers reaching
                // that method from here always match one of them.
                if (!phone.matches("^[1][3-8]\\d{9}$|^([6|9])\\d{7}$|^[0][9]\\d{8}$|^[6]([8|6])\\d{5}$")){
                    Toast.makeText(this, R.string.illegal_phone_number, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!CommonUtils.isNetworkAvailable(this)) {
                    ToastUtils.showShort(R.string.error_network);
                    return;
                }
                SMSSDK.getVerificationCode(getGlobalRoaming(phone), phone);
                break;
            default:
                break;
        }
    }

    /**
     * Picks the first argument for getVerificationCode by which pattern matches: "13812345678"
     * gives "86", "6612345" gives "853", "91234567" gives "852", and "0912345678" gives "886". The
     * 7-digit and 8-digit patterns cannot both match one number, so their order does not matter.
     */
    private String getGlobalRoaming(String phone) {
        if (phone.matches("^[1][3-8]\\d{9}$"))
            return "86";
        if (phone.matches("^[6]([8|6])\\d{5}$"))
            return "853";
        if (phone.matches("^([6|9])\\d{7}$"))
            return "852";
        if (phone.matches("^[0][9]\\d{8}$"))
            return "886";
        return "86";
    }

    /**
     * Runs on every text change in either field. Code "1234" with phone "13812345678" enables
     * login; "123" disables it.
     */
    void judgeVerificationCode() {
        String code = edtPhoneBindCode.getText().toString();
        String phone = edtPhoneBindPhone.getText().toString();
        if (code.length() == 4 && phone.matches("^[1][3-8]\\d{9}$|^([6|9])\\d{7}$|^[0][9]\\d{8}$|^[6]([8|6])\\d{5}$")) {
            btnUserLogin.setEnabled(true);
        } else {
            btnUserLogin.setEnabled(false);
        }
    }


    @Override
    public void success(Object data) {
        // Results that are not a User are ignored and the screen stays open.
        if (data instanceof User) {
            Intent intent = new Intent(this, HomePageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("user", (User) data);
            intent.putExtras(bundle);
            startActivity(intent, null);
        }
    }

    @Override
    public void fail(String msg) {
        ToastUtils.showShort(msg);
    }
}
