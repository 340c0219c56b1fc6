/*
 * Screen for creating a new infrared timer for a device or editing an existing one. initData picks
 * the mode from the launch bundle: a deviceId string means create, and without it a serialized
 * timer under TIMER is edited. initView fills the fields in edit mode, and doBusiness puts the
 * stored user and the device id on the timer. Sticky EventBus events of type 501 and 502, and a
 * TimerConfig event, set the repeat days, the remote and the key in the shared config and labels.
 * Saving builds the config from the picker and hands it to the Presenter, whose success or fail
 * callback closes the loading dialog and, on a saved result, the screen.
 */
package com.jalsadex.umsremote.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.jalsadex.intrecommomlib.util.ui.ToastUtils;
import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.BaseBackActivity;
import com.jalsadex.umsremote.base.BaseDialogFragment;
import com.jalsadex.umsremote.base.BindEventBus;
import com.jalsadex.umsremote.block.timer.Contract;
import com.jalsadex.umsremote.block.timer.Model;
import com.jalsadex.umsremote.block.timer.Presenter;
import com.jalsadex.umsremote.data.IrRemote;
import com.jalsadex.umsremote.data.IrRemoteTimer;
import com.jalsadex.umsremote.data.TimerConfig;
import com.jalsadex.umsremote.data.User;
import com.jalsadex.umsremote.data.event.EventMessage;
import com.jalsadex.umsremote.helper.DialogHelper;
import com.jalsadex.umsremote.manage.GreenDaoManage;
import com.jalsadex.umsremote.manage.TimerManage;
import com.jalsadex.umsremote.manage.UserManage;
import com.jalsadex.umsremote.network.schedulers.SchedulerProvider;
import com.jalsadex.umsremote.ui.widget.alarm.CustomTimePicker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Contract.View is the callback side of the Presenter built in initView: success and fail below
 * receive the result of addOrModifyTimer.
 */
@BindEventBus
public class IRAlarmCreateActivity extends BaseBackActivity implements Contract.View {

    /**
     * These view fields are assigned by IRAlarmCreateActivity_ViewBinding when ButterKnife.bind
     * runs in initView, and are null again after unbind.
     */
    CustomTimePicker alarmTimepicker;
    TextView tvRepeate;
    TextView tvPulse;
    TextView tvToolbarRight;
    RelativeLayout rllPulse;
    private BaseDialogFragment baseDialogFragment;
    /**
     * Device the timer belongs to: from the bundle in create mode, from the edited timer
     * otherwise; it is sent with the timer and passed to the remote list screen.
     */
    private String deviceId;

    /**
     * Comma-separated day numbers 1 to 7, with 1 as Sunday, as read by setSelectWeek; empty or
     * null means no repeat.
     */
    private String mSelectWeek;
    /**
     * Set only by the type 502 event; onTimeMode reads its name, so that event has to be handled
     * before a TimerConfig event arrives.
     */
    private IrRemote mSelectRemote;
    private Presenter mPresenter;
    /**
     * Static, so every instance of this screen shares one config; edit mode replaces it in
     * initData, while create mode keeps whatever values it already holds.
     */
    private static TimerConfig mTimerConfig = new TimerConfig();
    /**
     * Timer sent on save: a new object in create mode, the bundled one in edit mode.
     */
    private IrRemoteTimer mTimer = null;
    /**
     * Decides whether save clears the timer id and enables the timer, and which success toast is
     * shown.
     */
    private boolean isNewCreate = true;

    /**
     * First stored user, loaded in doBusiness; when it is null, save sends no request.
     */
    private User user;
    public static void start(Context context) {
        context.startActivity(new Intent(context, IRAlarmCreateActivity.class));
    }

    /**
     * Without a deviceId a serialized IrRemoteTimer under TIMER is required; its cycle, config and
     * device id are copied into the fields for initView to display.
     */
    @Override
    public void initData(Bundle bundle) {
        deviceId = bundle.getString("deviceId");
        if(deviceId==null){
            mTimer = (IrRemoteTimer) bundle.getSerializable("TIMER");
            mSelectWeek = mTimer.getTimerConfig().getCycle();
            mTimerConfig = mTimer.getTimerConfig();//这部分回显
            deviceId = mTimer.getDeviceId();

            isNewCreate = false; /*标识为修改界面*/
        }else {
            mTimer = new IrRemoteTimer();
        }
    }

    /**
     * Sticky subscription, so a selection posted before this screen registered is still delivered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage<String> eventMessage) {
        // Type 501 carries the repeat cycle string; the sticky copy is removed so the same
        // selection is not delivered again on a later registration.
        if (eventMessage.getType() == 501) {
            mSelectWeek = eventMessage.getData();
            setSelectWeek(mSelectWeek);
            EventBus.getDefault().removeStickyEvent(eventMessage);
        } else {
            eventMessage.getType();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventRemote(EventMessage<IrRemote> eventMessage) {
        // Type 502 carries the chosen remote, whose id becomes the timer's remote controller id.
        if (eventMessage.getType() == 502) {
            mSelectRemote = eventMessage.getData();
            mTimer.setRemoteControllerId(mSelectRemote.getIrId());
            EventBus.getDefault().removeStickyEvent(eventMessage);
        }
    }

    /**
     * Copies only the key id, key name and type, leaving time, cycle and the enabled flag to the
     * save step; the label reads remote name then key name, so a remote TV with key Power shows
     * "TV Power ".
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onTimeMode(TimerConfig timerConfig) {
        mTimerConfig.setRemoteKeyId(timerConfig.getRemoteKeyId());
        mTimerConfig.setRemoteKeyName(timerConfig.getRemoteKeyName());
        mTimerConfig.setType(timerConfig.getType());

        tvPulse.setText(String.format("%s %s ", mSelectRemote.getRemoteName(), timerConfig.getRemoteKeyName()));
        EventBus.getDefault().removeStickyEvent(timerConfig);
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Binding has to come first because the lines after it use the bound views.
        ButterKnife.bind(this);
        mPresenter = new Presenter(new Model(), this, SchedulerProvider.getInstance());
        tvToolbarRight.setVisibility(View.VISIBLE);
        tvToolbarRight.setText(R.string.ir_save);

        if (!isNewCreate){
            setSelectWeek(mSelectWeek);
            tvPulse.setText(String.format("%s %s ", mTimer.getRemoteName(), mTimerConfig.getRemoteKeyName()));
            // The stored job time is split at its first colon, so "07:30" gives hour "07" and
            // minute "30" for the picker.
            String hour = mTimerConfig.getJobTime().substring(0, mTimerConfig.getJobTime().indexOf(":"));
            String minus = mTimerConfig.getJobTime().substring(mTimerConfig.getJobTime().indexOf(":")+1);

            alarmTimepicker.setCurrentHour(hour);
            alarmTimepicker.setCurrentMinute(minus);
        }
    }

    /**
     * Puts the user id, when a user is stored, and the device id on mTimer so both are present at
     * save time, then shows the guide.
     */
    @Override
    public void doBusiness() {
        user = GreenDaoManage.getInstance().getNewSession().getUserDao().queryBuilder().unique();
        if (user != null)
            mTimer.setUserId(user.getUserId());
        mTimer.setDeviceId(deviceId);
        initGuideView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_toolbar_right:
                // The pulse label is filled only once a remote key is chosen or an existing timer
                // is shown, so an empty label blocks saving.
                if (TextUtils.isEmpty(tvPulse.getText())) {
                    ToastUtils.showShort(R.string.ir_please_select_ir_pulse);
                    return;
                }
                // The shared static config may still carry the id of a timer edited earlier, so a
                // new timer clears it before sending.
                if (isNewCreate)
                    mTimerConfig.setRemoteTimerId(null);
                // Job time is rebuilt from the picker as hour:minute, the same form initView
                // splits when editing.
                mTimerConfig.setJobTime(String.format("%s:%s", alarmTimepicker.getCurrentHour(), alarmTimepicker.getCurrentMinute()));
                mTimerConfig.setCycle(mSelectWeek);
                // An empty cycle means the timer runs once ("never"); any selected day makes it
                // weekly.
                if (TextUtils.isEmpty(mTimerConfig.getCycle())) {
                    mTimerConfig.setCycleType("never");
                } else {
                    mTimerConfig.setCycleType("week");
                }
                if (isNewCreate)
                    mTimerConfig.setEnabledMark(true);//默认打钩，使生效
                mTimer.setTimerConfig(mTimerConfig);


                // The dialog is kept so success or fail can dismiss it; without a user neither
                // request nor dialog happens.
                if (user != null) {
                    mPresenter.addOrModifyTimer(TimerManage.ParameterJson.addOrModifyTimer(mTimer), UserManage.getUserToken());
                    baseDialogFragment = DialogHelper.showLoadingDialog(getSupportFragmentManager());
                }
                break;
            // All three views open the day picker, passing the current cycle under "cycle".
            case R.id.rll_repeate:
            case R.id.img_setting_arrow:
            case R.id.tv_repeate:
                Bundle bundle = new Bundle();
                bundle.putString("cycle", mSelectWeek);
                startActivity(IRAlarmWeekActivity.class, bundle);
                break;
            // All three views open the remote list, passing this device's id.
            case R.id.img_setting_arrow1:
            case R.id.rll_pulse:
            case R.id.tv_pulse:

                Bundle bundle1 = new Bundle();
                bundle1.putString("deviceId", deviceId);
                startActivity(IRAlarmRemoteListActivity.class, bundle1);

                break;
        }
    }

    /**
     * Builds the repeat label and sets the cycle type: empty gives never, exactly "1,2,3,4,5,6,7"
     * gives everyday, otherwise each digit from 1 to 7 found adds its day name and a space in
     * Sunday to Saturday order, so "2,4" shows Monday Wednesday.
     */
    private void setSelectWeek(String s) {
        StringBuilder week = new StringBuilder("");
        if (TextUtils.isEmpty(s)) {
            week.append(getString(R.string.ir_never));
            mTimerConfig.setCycleType("never");
        } else {
            mTimerConfig.setCycleType("week");
            if (s.equals("1,2,3,4,5,6,7")) {
                week.append(getString(R.string.ir_everyday));
            } else {
                for (int i = 1; i <= 7; i++) {
                    if (s.contains(String.valueOf(i))) {
                        switch (i) {
                            case 1:
                                week.append(getString(R.string.ir_sunday));
                                break;
                            case 2:
                                week.append(getString(R.string.ir_monday));
                                break;
                            case 3:
                                week.append(getString(R.string.ir_tuesday));
                                break;
                            case 4:
                                week.append(getString(R.string.ir_wednesday));
                                break;
                            case 5:
                                week.append(getString(R.string.ir_thursday));
                                break;
                            case 6:
                                week.append(getString(R.string.ir_friday));
                                break;
                            case 7:
                                week.append(getString(R.string.ir_saturday));
                                break;
                        }
                        week.append(" ");
                    }
                }
            }
        }
        tvRepeate.setText(week.toString());
    }

    /**
     * Only a TimerConfig result counts as saved; it shows an add or save toast by mode and closes
     * the screen, while any other result only dismisses the dialog.
     */
    @Override
    public void success(Object o) {
        if (baseDialogFragment!=null)
            baseDialogFragment.dismiss();
        if (o instanceof TimerConfig) {
            if (isNewCreate) {
                ToastUtils.showShort(R.string.add_success);
            } else {
                ToastUtils.showShort(R.string.ir_save_success);
            }

            finish();
        }
    }

    @Override
    public void fail(String error) {
        // An empty error message closes the dialog without a toast.
        if (baseDialogFragment!=null)
            baseDialogFragment.dismiss();
        if (TextUtils.isEmpty(error)) {
            return;
        }
        ToastUtils.showShort(error);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_iralarm_create;
    }

    /**
     * Highlights the pulse row with a hint below it; tapping the highlight opens the remote list
     * the same way tapping the row does.
     */
    private void initGuideView() {
        HighlightOptions optionsAlarm = new HighlightOptions.Builder()
                .setRelativeGuide(new RelativeGuide(R.layout.item_guide_alarm_set, Gravity.BOTTOM))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("deviceId", deviceId);
                        startActivity(IRAlarmRemoteListActivity.class, bundle);
                    }
                })
                .build();
        NewbieGuide.with(this)
                .setLabel("alarmSetGuide")//设置引导层标示区分多个引导层，必传！否则报错
                .addGuidePage(GuidePage.newInstance()
                        .addHighLightWithOptions(rllPulse, optionsAlarm))
                .show();

    }
}
