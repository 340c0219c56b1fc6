/*
 * Lets the user set up an air conditioner state and, in timer mode, returns the matching infrared
 * key to a subscriber as a sticky EventBus TimerConfig. initData must run before initView, which
 * reads mIrRemote; doBusiness loads the stored user and asks the presenter for the full remote,
 * whose success callback replaces mIrRemote. Each control press in onClick cycles one field of
 * mACParams, looks up the key whose id encodes the same settings, enables the controls the current
 * mode allows and redraws the labels through changeUI. Save in timer mode sends the last key id
 * with a readable summary and closes.
 */
package com.jalsadex.umsremote.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jalsadex.intrecommomlib.util.ui.ToastUtils;
import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.BaseActivity;
import com.jalsadex.umsremote.base.BindEventBus;
import com.jalsadex.umsremote.block.remote.Contract;
import com.jalsadex.umsremote.block.remote.RemoteModel;
import com.jalsadex.umsremote.block.remote.RemotePresenter;
import com.jalsadex.umsremote.data.ACParams;
import com.jalsadex.umsremote.data.IrRemote;
import com.jalsadex.umsremote.data.IrRemoteKey;
import com.jalsadex.umsremote.data.IrRemoteModel;
import com.jalsadex.umsremote.data.TimerConfig;
import com.jalsadex.umsremote.data.User;
import com.jalsadex.umsremote.helper.RemoteHelper;
import com.jalsadex.umsremote.manage.GreenDaoManage;
import com.jalsadex.umsremote.manage.RemoteManage;
import com.jalsadex.umsremote.manage.UserManage;
import com.jalsadex.umsremote.network.schedulers.SchedulerProvider;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class IRConditionAirTimingActivity extends BaseActivity
    implements Contract.View {
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_air_temp)
    TextView tvAirTemp;
    @BindView(R.id.tv_air_state)
    TextView tvAirState;
    @BindView(R.id.tv_air_mode)
    TextView tvAirMode;
    @BindView(R.id.tv_air_speed)
    TextView tvAirSpeed;
    @BindView(R.id.tv_air_swing)
    TextView tvAirSwing;
    @BindView(R.id.tv_air_auto)
    TextView tvAirAuto;
    @BindView(R.id.image_air_add_speed)
    ImageView imageAirAddSpeed;
    @BindView(R.id.image_air_swing)
    ImageView imageAirSwing;
    @BindView(R.id.btn_toolbar_save)
    TextView btnToolbarSave;
    /**
     * Remote
     */
    private IrRemote mIrRemote;
    /**
     * Created in initView with this activity as its view, so results come back through success and
     * fail.
     */
    private RemotePresenter mRemotePresenter;
    /**用户信息*/
    private User user;
    /**
     * The settings being composed: power, model, temp, speed and direct. Each control press
     * changes one of them, and the key lookups compare all five.
     */
    private ACParams mACParams;
    /**
     * Sent with the remote request in doBusiness and not used anywhere else.
     */
    private String mDeviceId;
    /**
     * View key
     */
    private Map<String, View> mViewMap;
    /**
     * TIMER RESULT
     */
    private TimerConfig mTimerConfig;
    /**
     * Read from the TIMER_KEY extra and false when it is absent. Only when it is true does save
     * post a result and close; otherwise save just records the key id.
     */
    private boolean isTimerMode = false;
    @Override
    public int bindLayout() {
        return R.layout.activity_air_timing_condition_remote;
    }

    @Override
    public void initData(Bundle bundle) {
        // initView and every handler read mIrRemote, so the "remote" extra must be present;
        // success may later replace it with the copy the presenter returns.
        mIrRemote = (IrRemote) bundle.getSerializable("remote");
        isTimerMode = bundle.getBoolean("TIMER_KEY",false);
        mDeviceId = bundle.getString("deviceId");
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binding comes first because the following lines write to bound views.
        ButterKnife.bind(this);
        mRemotePresenter = new RemotePresenter(new RemoteModel(),this, SchedulerProvider.getInstance());
        mViewMap = new HashMap<>();
        mACParams = new ACParams();
        // Collects the key id across presses; onClick reuses its previous value whenever a press
        // looks nothing up.
        mTimerConfig = new TimerConfig();
        tvToolbarTitle.setText(mIrRemote.getRemoteName());
        tvAirState.setText(R.string.ir_power_off);
        // These defaults only fill the labels; mACParams keeps its own initial values, and the
        // labels follow mACParams only after the first changeUI.
        tvAirTemp.setText(String.format("%s℃",String.valueOf(25)));
        tvAirMode.setText(R.string.ir_ac_model_auto);
        tvAirSpeed.setText(String.format(getString(R.string.ir_wind_speed),getString(R.string.ir_ac_auto)));
        tvAirSwing.setText(R.string.ir_air_wind_direction_down);
    }

    @Override
    public void doBusiness() {
        // Takes the single stored user, or null when none is stored. Without a user the request is
        // skipped and every control case in onClick returns early, so only save and back still
        // work.
        user = GreenDaoManage.getInstance().getNewSession().getUserDao().queryBuilder().unique();
        if (user!=null){
            mRemotePresenter.getACIrRemote(RemoteManage.ParameterJson.getACIrRemote(user.getUserId(),mDeviceId,mIrRemote.getIrId(),mIrRemote.getRemoteId()), UserManage.getUserToken());
        }
        // Disables every control except power before the remote arrives; success later applies the
        // same power-off layout again.
        initLayoutClick();
    }

    @Override
    public void onClick(View v) {
        // A press that looks up no key (a limit, back) keeps the key already found.
        String keyId = mTimerConfig.getRemoteKeyId();
        //判断用户信息是否为空
        switch (v.getId()){
            case R.id.btn_toolbar_save:
                if (isTimerMode){
                    mTimerConfig.setType("2");
                    // The speed alone: the label without the prefix that ir_wind_speed puts before it.
                    String speed = tvAirSpeed.getText().toString().substring(getString(R.string.ir_wind_speed).indexOf("%s"));
                    // For example "26℃", the mode label and the speed text are joined by single
                    // spaces into the key name.
                    String data = String.format("%s %s %s",tvAirTemp.getText(),tvAirMode.getText(),speed);
                    mTimerConfig.setRemoteKeyName(data);
                    // Posted sticky so that a subscriber registered later still receives it. The
                    // key id is the one stored by the last control press, because this return
                    // skips the update at the end of onClick.
                    EventBus.getDefault().postSticky(mTimerConfig);
                    finish();
                    return;
                }
                break;
            case R.id.btn_toolbar_back:
                finish();
                break;
            case R.id.img_air_condition_power:
                if (user==null){
                    return;
                }
                // Toggles between 0 and 1: (0+1)%2 is 1 and (1+1)%2 is 0.
                int power = calculateIndex(mACParams.getPower(),1,2);
                mACParams.setPower(power);
                // When power becomes 1, the first key whose power is 1 is taken whatever the other
                // settings are; otherwise all five fields must match.
                keyId = findKeyId(mACParams,mACParams.getPower()==1);
                // Power value 1 is the state changeUI shows as off, so every control except power
                // is disabled. Any other value enables them according to the current model.
                if (mACParams.getPower()==1){
                    setCurrentModelState(0,true);
                }else {
                    setCurrentModelState(mACParams.getModel(),false);
                }
                changeUI();
                break;
            case R.id.img_air_condition_mode:
                if (user==null){
                    return;
                }
                // Steps through codes 0 to 4 and wraps around, e.g. 4 becomes (4+1)%5 = 0.
                int model = calculateIndex(mACParams.getModel(),1,5);
                mACParams.setModel(model);
                // Runs after the new model is set, so changeModel reads that mode's capabilities
                // and resets the settings it cannot control before the key lookup.
                mACParams = changeModel(mACParams);
                setCurrentModelState(model,false);
                keyId = findKeyId(mACParams,false);
                changeUI();
                break;
            case R.id.image_air_add:
                if (user==null){
                    return;
                }
                // The step is refused at the mode's maxTemp, so no lookup happens and the stored
                // key id stays; reduce below does the same at minTemp.
                if (mACParams.getTemp()<getModelById(mACParams.getModel()).getMaxTemp()){
                    mACParams.setTemp(mACParams.getTemp()+1);
                    keyId = findKeyId(mACParams);
                    changeUI();
                }
                break;
            case R.id.image_air_reduce:
                if (user==null){
                    return;
                }
                if (mACParams.getTemp()>getModelById(mACParams.getModel()).getMinTemp()){
                    mACParams.setTemp(mACParams.getTemp()-1);
                    keyId = findKeyId(mACParams);
                    changeUI();
                }
                break;
            case R.id.img_air_condition_speed:
                if (user==null){
                    return;
                }
                // Cycles 0 to 3, e.g. 3 becomes 0, matching the four speed cases in changeUI.
                int speed = calculateIndex(mACParams.getSpeed(),1,4);
                mACParams.setSpeed(speed);
                keyId = findKeyId(mACParams);
                changeUI();
                break;
            case R.id.img_air_condition_swing:
                if (user==null){
                    return;
                }
                // Toggles direct between 0 and 1, the two swing cases that changeUI draws.
                int swing = calculateIndex(mACParams.getDirect(),1,2);
                mACParams.setDirect(swing);
                keyId = findKeyId(mACParams);
                changeUI();
                break;
        }
        // Reached by every case that does not return. A lookup that matched no key stores an empty
        // id here.
        mTimerConfig.setRemoteKeyId(keyId);
    }

    private void initLayoutClick() {
        // The keys are the AC key ids and only serve the loop below; the map is not read elsewhere.
        mViewMap.put(String.valueOf(RemoteHelper.POWER_ID),findViewById(R.id.img_air_condition_power));
        mViewMap.put(String.valueOf(RemoteHelper.AC_MODE_ID),findViewById(R.id.img_air_condition_mode));
        mViewMap.put(String.valueOf(RemoteHelper.AC_TEMP_ADD_ID),findViewById(R.id.image_air_add));
        mViewMap.put(String.valueOf(RemoteHelper.AC_TEMP_REDUCE_ID),findViewById(R.id.image_air_reduce));
        mViewMap.put(String.valueOf(RemoteHelper.AC_WIND_SPEED_ID),findViewById(R.id.img_air_condition_speed));
        mViewMap.put(String.valueOf(RemoteHelper.AC_WIND_SWING_MODE_ID),findViewById(R.id.img_air_condition_swing));

        // Starts every control disabled and unselected; the power button is switched back on just
        // below, so it is the only usable control at first.
        for (String key:mViewMap.keySet()){
            mViewMap.get(key).setSelected(false);
            mViewMap.get(key).setEnabled(false);
        }

        findViewById(R.id.img_air_condition_power).setSelected(true);
        findViewById(R.id.img_air_condition_power).setEnabled(true);
        findViewById(R.id.img_air_condition_mode).setSelected(false);
        findViewById(R.id.img_air_condition_mode).setEnabled(false);
    }

    /**
     * 切换模式
     * */
    private ACParams changeModel(ACParams acParams){
        //取出当前模式对象
        IrRemoteModel model = getModelById(acParams.getModel());
        // Settings the mode cannot control are forced to fixed values (temp 25, direct 0, speed
        // 0), so the later key lookup searches for those values. The same object is changed and
        // returned.
        if (!model.isTempCanControl()){
            acParams.setTemp(25);
        }
        if (!model.isDirectType()){
            acParams.setDirect(0);
        }
        if (!model.isWindSpeedCanControl()){
            acParams.setSpeed(0);
        }
        return acParams;
    }

    /**
     * 根据模式设置界面显示
     * */
    private void setCurrentModelState(int modelId,boolean isPowerOpr){
        // The power button is never touched here. With isPowerOpr every other control is disabled;
        // otherwise mode is enabled, and temperature, speed and swing each follow the model's
        // capability flags.
        IrRemoteModel irRemoteModel = getModelById(modelId);
        if (isPowerOpr){
            findViewById(R.id.img_air_condition_mode).setSelected(false);
            findViewById(R.id.img_air_condition_mode).setEnabled(false);
            findViewById(R.id.image_air_add).setSelected(false);
            findViewById(R.id.image_air_add).setEnabled(false);
            findViewById(R.id.image_air_reduce).setSelected(false);
            findViewById(R.id.image_air_reduce).setEnabled(false);
            findViewById(R.id.img_air_condition_speed).setSelected(false);
            findViewById(R.id.img_air_condition_speed).setEnabled(false);
            findViewById(R.id.img_air_condition_swing).setSelected(false);
            findViewById(R.id.img_air_condition_swing).setEnabled(false);
        }else {
            findViewById(R.id.img_air_condition_mode).setSelected(true);
            findViewById(R.id.img_air_condition_mode).setEnabled(true);
            if (irRemoteModel.isTempCanControl()){
                findViewById(R.id.image_air_add).setSelected(true);
                findViewById(R.id.image_air_add).setEnabled(true);
                findViewById(R.id.image_air_reduce).setSelected(true);
                findViewById(R.id.image_air_reduce).setEnabled(true);
            }else {
                findViewById(R.id.image_air_add).setSelected(false);
                findViewById(R.id.image_air_add).setEnabled(false);
                findViewById(R.id.image_air_reduce).setSelected(false);
                findViewById(R.id.image_air_reduce).setEnabled(false);
            }
            if (irRemoteModel.isWindSpeedCanControl()){
                findViewById(R.id.img_air_condition_speed).setSelected(true);
                findViewById(R.id.img_air_condition_speed).setEnabled(true);
            }else {
                findViewById(R.id.img_air_condition_speed).setSelected(false);
                findViewById(R.id.img_air_condition_speed).setEnabled(false);
            }
            if (irRemoteModel.isDirectType()){
                findViewById(R.id.img_air_condition_swing).setSelected(true);
                findViewById(R.id.img_air_condition_swing).setEnabled(true);
            }else {
                findViewById(R.id.img_air_condition_swing).setSelected(false);
                findViewById(R.id.img_air_condition_swing).setEnabled(false);
            }
        }

    }
    /**
     * 查找keyId
     * */
    private String findKeyId(ACParams acParams){
        // Each key id, wrapped in braces, is parsed by Gson as a JSON object into ACParams, so an
        // id holds the settings as JSON members. The first key whose five fields all equal
        // acParams wins, and "" means that no key matches.
        for (IrRemoteKey key:mIrRemote.getKeys()){
            String value = String.format("{%s}",key.getId());
            //将keyid中数据转为json
            Gson gson = new Gson();
            ACParams paramsTemp = gson.fromJson(value, ACParams.class);//通过反射获得对象的实例
            if (acParams.getPower()==paramsTemp.getPower()&&
                    acParams.getModel()==paramsTemp.getModel()&&
                    acParams.getTemp() == paramsTemp.getTemp() &&
                    acParams.getSpeed() == paramsTemp.getSpeed()&&
                    acParams.getDirect() == paramsTemp.getDirect()){
                return key.getId();
            }
        }
        return "";
    }

    private String findKeyId(ACParams acParams,boolean power){
        // The power case ignores acParams and returns the first key whose power is 1, or "" if
        // there is none; otherwise the five-field match is used.
        if (power){
            for (IrRemoteKey key:mIrRemote.getKeys()){
                String value = String.format("{%s}",key.getId());
                //将keyid中数据转为json
                Gson gson = new Gson();
                ACParams temp = gson.fromJson(value, ACParams.class);//通过反射获得对象的实例
                if (temp.getPower()==1){
                    return key.getId();
                }
            }
        }else {
            return findKeyId(acParams);
        }
        return "";
    }
    /**
     * 根据模式id获取模型对象
     * */
    private IrRemoteModel getModelById(int modelCode){
        //取出当前模式对象
        for (IrRemoteModel model:mIrRemote.getModels()){
            // Entries with model 0 that cannot control temperature are passed over, so code 0
            // resolves only to an entry that can.
            if (model.getModel()==0&&!model.isTempCanControl()){
                continue;
            }
            // The first entry with a matching code is returned. If none matches, the third entry
            // is returned instead, so the list needs at least three models or get(2) throws.
            if (model.getModel()==modelCode){
                return model;
            }
        }
        //默认返回列表中第三个模式
        return mIrRemote.getModels().get(2);
    }

    /**
     * 计算角标
     * */
    private int calculateIndex(int currentIndex,int addIndex,int count){
        // addIndex is first brought into 0..count-1 so that negative steps work. For example, with
        // addIndex -1 and count 5, -1%5 is -1, plus 5 gives 4, so a current value of 0 becomes 4.
        // For a non-negative currentIndex the result is always in 0..count-1.
        int index = addIndex%count;
        if (index<0){
            index+=count;
        }
        return (currentIndex+index)%count;
    }

    /**
     * 查询空调遥控器信息成功回调
     */
    @Override
    public void success(Object data) {
        // Only an IrRemote result replaces the remote. Afterwards the controls return to the
        // power-off layout, while mACParams and the labels keep their values.
        if (data instanceof IrRemote){
            mIrRemote = (IrRemote) data;
            setCurrentModelState(0,true);
        }
    }

    @Override
    public void fail(String msg) {
        // A null or empty message is dropped without a toast.
        if (TextUtils.isEmpty(msg)){
            return;
        }
        ToastUtils.showShort(msg);
    }

    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onTimeMode(TimerConfig config){
    }

    private void changeUI(){
        // Any power value other than 1 counts as on. A speed, direct or model value outside the
        // cases below leaves the matching label as it was.
        if (mACParams.getPower()!=1){
            tvAirTemp.setText(String.format("%s℃",String.valueOf(mACParams.getTemp())));
            tvAirState.setText(R.string.ir_power_on);
            tvAirTemp.setSelected(true);
            tvAirAuto.setSelected(true);
            tvAirSwing.setSelected(true);
            tvAirSpeed.setSelected(true);
            tvAirState.setSelected(true);
            tvAirMode.setSelected(true);
            switch (mACParams.getSpeed()){
                case 0:
                    // Speed 0 shows the auto text and hides the speed icon; speeds 1 to 3 do the
                    // reverse and swap in their own icon and label.
                    imageAirAddSpeed.setImageResource(R.drawable.ico_auto);
                    tvAirAuto.setVisibility(View.VISIBLE);
                    imageAirAddSpeed.setVisibility(View.GONE);
                    tvAirSpeed.setText(String.format(getString(R.string.ir_wind_speed),getString(R.string.ir_ac_auto)));
                    break;
                case 1:
                    imageAirAddSpeed.setImageResource(R.drawable.ico_speed_01);
                    tvAirAuto.setVisibility(View.GONE);
                    imageAirAddSpeed.setVisibility(View.VISIBLE);
                    tvAirSpeed.setText(String.format(getString(R.string.ir_wind_speed),getString(R.string.ir_low_speed)));
                    break;
                case 2:
                    imageAirAddSpeed.setImageResource(R.drawable.ico_speed_02);
                    tvAirAuto.setVisibility(View.GONE);
                    imageAirAddSpeed.setVisibility(View.VISIBLE);
                    tvAirSpeed.setText(String.format(getString(R.string.ir_wind_speed),getString(R.string.ir_medium_speed)));
                    break;
                case 3:
                    imageAirAddSpeed.setImageResource(R.drawable.ico_speed_unchecked);
                    tvAirAuto.setVisibility(View.GONE);
                    imageAirAddSpeed.setVisibility(View.VISIBLE);
                    tvAirSpeed.setText(String.format(getString(R.string.ir_wind_speed),getString(R.string.ir_high_speed)));
                    break;
            }
            switch (mACParams.getDirect()){
                case 0:
                    imageAirSwing.setImageResource(R.drawable.ico_air_swing_01);
                    tvAirSwing.setText(R.string.ir_air_wind_direction_stoke);
                    break;
                case 1:
                    imageAirSwing.setImageResource(R.drawable.ico_air_swing_02);
                    tvAirSwing.setText(R.string.ir_air_wind_direction_down);
                    break;
            }
            switch (mACParams.getModel()){
                case 0:
                    tvAirMode.setText(R.string.ir_ac_model_cool);
                    break;
                case 1:
                    tvAirMode.setText(R.string.ir_ac_model_heat);
                    break;
                case 2:
                    tvAirMode.setText(R.string.ir_ac_model_auto);
                    break;
                case 3:
                    tvAirMode.setText(R.string.ir_ac_model_fan);
                    break;
                case 4:
                    tvAirMode.setText(R.string.ir_ac_model_dry);
                    break;
            }
        }else {
            // Turning off changes only the state text and deselects the labels; the temperature,
            // mode, speed and swing texts keep their last values.
            tvAirState.setText(R.string.ir_power_off);
            tvAirTemp.setSelected(false);
            tvAirAuto.setSelected(false);
            tvAirSwing.setSelected(false);
            tvAirSpeed.setSelected(false);
            tvAirState.setSelected(false);
            tvAirMode.setSelected(false);
        }
    }
}
