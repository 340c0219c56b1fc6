/*
 * Walks the user through teaching one remote key to a device by capturing its infrared signal
 * within a 30-second countdown. initData reads the key id, the remote and the device id, initView
 * sets the title from the key, and doBusiness loads the stored user and starts checkResult. Each
 * countdown tick either asks the presenter to enter learning mode or, once success has received an
 * IrLearn with no frequency, polls whether a code was learned. An IrLearn with haspulse 1 ends the
 * countdown and unlocks testing and confirming. The isStartEnterLearning flag and mIrLearn are
 * shared by the timer, the click handler and onDestroy, which stops learning on the device when a
 * user is loaded and the flag is still set.
 */
package com.jalsadex.umsremote.ui.activities;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.RelativeGuide;
import com.jalsadex.intrecommomlib.util.ui.ToastUtils;
import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.BaseActivity;
import com.jalsadex.umsremote.base.BaseDialogFragment;
import com.jalsadex.umsremote.base.BindEventBus;
import com.jalsadex.umsremote.block.learn.Contract;
import com.jalsadex.umsremote.block.learn.Model;
import com.jalsadex.umsremote.block.learn.Presenter;
import com.jalsadex.umsremote.data.IrLearn;
import com.jalsadex.umsremote.data.IrRemote;
import com.jalsadex.umsremote.data.User;
import com.jalsadex.umsremote.helper.DialogHelper;
import com.jalsadex.umsremote.helper.RemoteHelper;
import com.jalsadex.umsremote.manage.GreenDaoManage;
import com.jalsadex.umsremote.manage.RemoteManage;
import com.jalsadex.umsremote.manage.UserManage;
import com.jalsadex.umsremote.network.schedulers.SchedulerProvider;
import com.jalsadex.umsremote.utils.ClickUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class IRRemoteLearnActivity extends BaseActivity implements Contract.View {

    /**
     * Filled in by the view binding that ButterKnife.bind runs in initView; these fields are null
     * before that call.
     */
    Button btnLearnTitleIcon;
    TextView tvLearnTitle;
    TextView tvLearnReceive;
    TextView tvLearnTip1;
    TextView tvLearnCountDown;
    Button btnLearnCancel;
    Button btnLearnConfirm;
    ImageButton imgLearnTitleIcon;

    private Presenter mPresenter;
    private String mDeviceId;
    /**
     * Key id from the "showKey" extra; for non-custom device types it must parse as an int,
     * because it indexes the icon and description tables.
     */
    private String mKeyId;
    private int deviceTypeId;
    private IrRemote mIrRemote;
    /**
     * Set when the server confirms learning mode and cleared on cancel, on a learned code and when
     * the countdown completes; while it is set, mIrLearn is non-null because success assigns both
     * together.
     */
    private boolean isStartEnterLearning;
    private IrLearn mIrLearn;
    private User user;
    /**
     * Countdown subscription; each checkResult call replaces it, and it is disposed on cancel, on
     * a learned code and in onDestroy.
     */
    private Disposable mDisposable;

    @SuppressWarnings("all")
    @Override
    public void initData(Bundle bundle) {
        // The "remote" extra must be present: its device type is read at once, so a missing extra
        // throws here.
        mKeyId = bundle.getString("showKey");
        mIrRemote = (IrRemote) bundle.getSerializable("remote");
        deviceTypeId = mIrRemote.getDeviceTypeId();
        mDeviceId = bundle.getString("deviceId");
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this);
        mPresenter = new Presenter(new Model(), this, SchedulerProvider.getInstance());
        // Custom keys have no icon, so the text button shows a label instead; for any other type
        // the key id selects both icon and title, e.g. "3" reads entry 3 of both tables.
        if (deviceTypeId == RemoteHelper.CUSTOM) {
            tvLearnTitle.setText(R.string.custom_btn);
            imgLearnTitleIcon.setImageResource(0);
            btnLearnTitleIcon.setText(R.string.custom);
            btnLearnTitleIcon.setVisibility(View.VISIBLE);
        } else {
            imgLearnTitleIcon.setImageResource(RemoteHelper.btnIcons.get(Integer.parseInt(mKeyId)));
            tvLearnTitle.setText(RemoteHelper.btnDescribe.get(Integer.parseInt(mKeyId)));
        }
        // Confirm and the title icon stay inactive until success reports a learned code, because
        // their click handlers read mIrLearn.
        btnLearnConfirm.setEnabled(false);
        btnLearnTitleIcon.setSelected(false);
        btnLearnTitleIcon.setClickable(false);
        imgLearnTitleIcon.setSelected(false);
        imgLearnTitleIcon.setClickable(false);
    }

    @SuppressWarnings("all")
    @Override
    public void doBusiness() {
        // unique() yields null when no user row is stored; every presenter call is then skipped,
        // though the countdown still runs to its retry dialog.
        user = GreenDaoManage.getInstance().getNewSession().getUserDao().queryBuilder().unique();
        checkResult();
        //新手引导
        //只第一次显示
        initGuideView();
    }

    @SuppressWarnings("all")
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the device to leave learning mode only if it was entered and not yet ended;
        // mIrLearn is non-null whenever the flag is set.
        if (user != null && isStartEnterLearning) {
                mPresenter.stopLearning(RemoteManage.ParameterJson.stopLearningMode(user.getUserId(), mDeviceId, mIrRemote.getIrId(), mIrLearn.getRemoteLearnId()), UserManage.getUserToken());
            }
        // Disposing stops further ticks, which would otherwise update the destroyed views and keep
        // calling the presenter.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Cancel restarts from scratch: clearing the flag before checkResult makes the next
            // tick request learning mode again, and the prompts and buttons return to their
            // initial state.
            case R.id.btn_learn_cancel:
                isStartEnterLearning = false;
                if (mDisposable != null) {
                    mDisposable.dispose();
                }
                checkResult();
                tvLearnTip1.setText(R.string.learn_mode_tip);
                tvLearnReceive.setText(R.string.learn_mode_receive);
                btnLearnConfirm.setEnabled(false);
                btnLearnTitleIcon.setSelected(false);
                btnLearnTitleIcon.setClickable(false);
                imgLearnTitleIcon.setSelected(false);
                imgLearnTitleIcon.setClickable(false);
                break;
            // Enabled only after a learned code, so mIrLearn is set; its learn id is posted as a
            // sticky String, so a subscriber that registers later still receives it.
            case R.id.btn_learn_confirm:
                EventBus.getDefault().postSticky(mIrLearn.getRemoteLearnId());
                finish();
                break;
            // Both title views send the learned code back to the device as a test; they become
            // clickable only after learning succeeded, and a fast repeat click is dropped.
            case R.id.img_learn_title_icon:
            case R.id.btn_learn_title_icon:
                if (user != null) {
                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    mPresenter.controlLearnedDevice(RemoteManage.ParameterJson.controlLearnedDevice(user.getUserId(), mDeviceId, mIrLearn.getRemoteLearnId()), UserManage.getUserToken());
                }
                break;
        }
        // Reached by every click except one dropped as a fast double click, which returns before
        // this line.
        super.onClick(view);
    }

    @SuppressWarnings("all")
    final void checkResult() {
        // Emits 0 to 29, the first at once and then one per second, so the label counts 30 down to
        // 1: tick 0 shows 30 and tick 29 shows 1, after which completion fires.
        mDisposable = Flowable.intervalRange(0, 30, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        aLong -> {
                            tvLearnCountDown.setText(String.format(getString(R.string.learn_wait_time), 30 - aLong));
                            // Until success confirms learning mode, every tick repeats the enter
                            // request; afterwards every tick polls whether the device has captured
                            // a code.
                            if (isStartEnterLearning) {
                                if (user != null) {
                                    mPresenter.deviceLearnedInfo(RemoteManage.ParameterJson.deviceIsLearned(user.getUserId(), mDeviceId, mIrLearn.getRemoteLearnId()), UserManage.getUserToken());
                                }
                            } else {
                                if (user != null) {
                                    mPresenter.enterLearningMode(RemoteManage.ParameterJson.enterLearningMode(user.getUserId(), mDeviceId, deviceTypeId, mKeyId), UserManage.getUserToken());
                                }
                            }
                        },
                        e -> {
                            // An error ends the countdown without the retry dialog, still stopping
                            // learning on the device if it was active.
                            e.printStackTrace();
                            tvLearnCountDown.setText("");
                            if (user != null && isStartEnterLearning)
                                mPresenter.stopLearning(RemoteManage.ParameterJson.stopLearningMode(user.getUserId(), mDeviceId, mIrRemote.getIrId(), mIrLearn.getRemoteLearnId()), UserManage.getUserToken());
                        },
                        () -> {
                            tvLearnCountDown.setText("");
                            // Learning is stopped on the device, as on an error, and the flag reset
                            // so that a retry starts by entering learning mode again.
                            if (user != null && isStartEnterLearning)
                                mPresenter.stopLearning(RemoteManage.ParameterJson.stopLearningMode(user.getUserId(), mDeviceId, mIrRemote.getIrId(), mIrLearn.getRemoteLearnId()), UserManage.getUserToken());
                            isStartEnterLearning = false;
                            // Retry starts a new 30-second countdown with the initial prompts, and
                            // it enters learning mode again because the flag was reset; cancel
                            // closes the screen.
                            DialogHelper.showConfirmDialog(getSupportFragmentManager(), getString(R.string.retry), getString(R.string.learn_fail), false, new BaseDialogFragment.OnDialogListener() {
                                @Override
                                public void onConfirm() {
                                    checkResult();
                                    tvLearnTip1.setText(R.string.learn_mode_tip);
                                    tvLearnReceive.setText(R.string.learn_mode_receive);
                                }

                                @Override
                                public void onCancel() {
                                    finish();
                                }
                            });

                        });
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_irremote_learn;
    }

    /**
     * Has no body, so sticky String events delivered here, such as the learn id posted by confirm,
     * are ignored.
     */
    @SuppressWarnings("all")
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onKeyEvent(String receiveKey) {

    }

    /**
     * Tells the two IrLearn states apart: no frequency means learning mode was entered, and
     * haspulse 1 means a code was captured; an IrLearn with a frequency and any other haspulse
     * value, or any other object, changes nothing, so polling continues.
     */
    @Override
    public void success(Object object) {
        if (object instanceof IrLearn) {
            IrLearn irLearn = (IrLearn) object;
            if (irLearn.getFrequency() == null) {
                isStartEnterLearning = true;
                mIrLearn = irLearn;
            } else if (irLearn.getHaspulse() == 1) {
                ToastUtils.showShort(R.string.learn_already_get);
                tvLearnTip1.setText(R.string.learn_mode_success_tip);
                isStartEnterLearning = false;
                btnLearnTitleIcon.setSelected(true);
                btnLearnTitleIcon.setClickable(true);
                imgLearnTitleIcon.setSelected(true);
                imgLearnTitleIcon.setClickable(true);
                btnLearnConfirm.setEnabled(true);
                tvLearnCountDown.setText("");
                tvLearnReceive.setText("");
                // Stopping the countdown here keeps its completion handler from showing the
                // failure dialog.
                if (mDisposable != null) {
                    mDisposable.dispose();
                }
            }
        }
    }

    @Override
    public void fail(String message) {
        // This one exact message is dropped without a toast; every other failure message is shown.
        if (message.equals("该设备未学习到红外码")) {
            return;
        }
        ToastUtils.showShort(message);
    }

    /**
     * Two guide pages: the first points at the tip text with a notice layout below it, and the
     * second circles the title button and marks the confirm button, each with its layout above.
     */
    @SuppressWarnings("all")
    private void initGuideView() {
        NewbieGuide.with(this)
                .setLabel("learningGuide")
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(tvLearnTip1, new RelativeGuide(R.layout.item_guide_learn_notice, Gravity.BOTTOM))
                )
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(btnLearnTitleIcon, HighLight.Shape.CIRCLE, new RelativeGuide(R.layout.item_guide_learn_wait, Gravity.TOP))
                        .addHighLight(btnLearnConfirm, new RelativeGuide(R.layout.item_guide_learn_sure, Gravity.TOP))
                )
                .show();
    }
}
