/*
 * Drives an air-conditioner infrared remote screen. It loads the remote's keys and mode
 * definitions through RemotePresenter and turns each button press into a candidate ACParams. It
 * then looks for the stored key whose id encodes exactly that state and asks the presenter to send
 * it. mACParams holds the requested state and mCurrentACParams the last state a send succeeded
 * with: a String reply copies the first into the second and redraws, while a missing key or a
 * failure copies the second back. Presenter replies reach success, which tells them apart by type
 * (List, String, IrRemote). initData must run before initView, which reads mIrRemote, and initView
 * before doBusiness, which uses the presenter it creates.
 */
package com.jalsadex.umsremote.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jalsadex.intrecommomlib.util.ui.ToastUtils;
import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.BaseActivity;
import com.jalsadex.umsremote.base.BaseDialogFragment;
import com.jalsadex.umsremote.base.BindEventBus;
import com.jalsadex.umsremote.block.remote.Contract;
import com.jalsadex.umsremote.block.remote.RemoteModel;
import com.jalsadex.umsremote.block.remote.RemotePresenter;
import com.jalsadex.umsremote.data.ACParams;
import com.jalsadex.umsremote.data.DeviceData;
import com.jalsadex.umsremote.data.IrRemote;
import com.jalsadex.umsremote.data.IrRemoteCollection;
import com.jalsadex.umsremote.data.IrRemoteKey;
import com.jalsadex.umsremote.data.IrRemoteModel;
import com.jalsadex.umsremote.data.User;
import com.jalsadex.umsremote.helper.DialogHelper;
import com.jalsadex.umsremote.helper.RemoteHelper;
import com.jalsadex.umsremote.manage.GreenDaoManage;
import com.jalsadex.umsremote.manage.RemoteManage;
import com.jalsadex.umsremote.manage.UserManage;
import com.jalsadex.umsremote.network.schedulers.SchedulerProvider;
import com.jalsadex.umsremote.utils.ClickUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 空调遥控器界面
 **/
@BindEventBus
public class IRConditionAirActivity extends BaseActivity implements Contract.View {

    TextView tvAirMode;
    TextView tvToolbarTitle;
    /**
     * Label shown instead of imageAirAddSpeed when the confirmed speed is 0.
     */
    TextView tvAirAuto;
    ImageView imageAirAddSpeed;
    TextView tvAirSpeed;
    /**
     * Its selected state mirrors isCollected and is flipped only after a successful collection
     * request.
     */
    ImageView btnCollection;
    ImageView imageAirSwing;
    TextView tvAirSwing;
    TextView tvAirState;
    TextView tvAirTemp;

    /**
     * Replaced by the IrRemote reply in success; from then on its key list and model list drive
     * every lookup on this screen.
     */
    private IrRemote mIrRemote;
    /**
     * Filled and read only by initLayoutClick.
     */
    private Map<String, View> mViewMap;
    /**
     * Written in three places (collection entry, sticky DeviceData event, matching collection in
     * the List reply); whichever assignment runs last is the one sent with requests.
     */
    private String mDeviceId;

    /**
     * Candidate state built by a key press; it becomes confirmed only when the send succeeds.
     */
    private ACParams mACParams;//用户点击按钮的ac参数
    private ACParams mCurrentACParams;//用户的空调当先状态参数
    private RemotePresenter mRemotePresenter;
    private User user;
    /**
     * Static, so this flag is shared by every instance of this activity in the process, not held
     * per screen.
     */
    private static boolean isClickCollectionKey;
    /**
     * Set only by the collection toggle and never cleared, so later replies dismiss the same
     * dialog again.
     */
    private BaseDialogFragment baseDialogFragment;
    private boolean isCollected = false;//是否已收藏
    private boolean isFromCollection = false;//是否来自我的收藏
    /**
     * Set while a key send is pending so the next String reply is read as a key acknowledgement.
     */
    private boolean isClickKey;//是否是用户点击按键

    public static void start(Context context) {
        // Explicit intent with no extras; initData reads its remote from the bundle it is given.
        Intent starter = new Intent(context, IRConditionAirActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void initData(Bundle bundle) {
        // Two entry routes: an IrRemote under "remote", or, when that is absent, a saved
        // collection entry under "remoteCollected" that also carries the device id.
        mIrRemote = (IrRemote) bundle.getSerializable("remote");
        if (mIrRemote == null) {
            IrRemoteCollection irRemoteCollection = (IrRemoteCollection) bundle.getSerializable(
                    "remoteCollected");
            isFromCollection = true;
            mDeviceId = irRemoteCollection.getDeviceId();
            // Serialising the collection entry and parsing the JSON as IrRemote copies each field
            // whose JSON name exists in both classes into a new IrRemote; fields IrRemote lacks
            // are dropped.
            mIrRemote = new Gson().fromJson(new Gson().toJson(irRemoteCollection), IrRemote.class);
        }
    }

    /**
     * Sticky subscription delivers the last posted DeviceData even if it was posted before this
     * screen registered, and runs on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventHandle(DeviceData deviceData) {
        mDeviceId = deviceData.getDeviceId();
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this);
        // The presenter gets this activity as Contract.View, so every reply comes back through
        // success or fail below.
        mRemotePresenter = new RemotePresenter(new RemoteModel(), this, SchedulerProvider.getInstance());
        mViewMap = new HashMap<>();
        // Two separate instances; every later sync between them goes through a Gson round trip, so
        // they never share one object.
        mACParams = new ACParams();
        mCurrentACParams = new ACParams();

        tvToolbarTitle.setText(mIrRemote.getRemoteName());
        tvAirState.setText(R.string.ir_power_off);
        // 25 is the same temperature changeModel forces when a mode cannot control temperature.
        tvAirTemp.setText(String.format("%s℃", String.valueOf(25)));
        tvAirMode.setText(R.string.ir_ac_model_auto);
        tvAirSpeed.setText(String.format(getString(R.string.ir_wind_speed), getString(R.string.ir_ac_auto)));
        imageAirSwing.setImageResource(R.drawable.ico_air_swing_01);
        tvAirSwing.setText(R.string.ir_air_wind_direction_stoke);

    }

    @Override
    public void doBusiness() {
        //查询数据库是否有用户信息
        user = GreenDaoManage.getInstance().getNewSession().getUserDao().queryBuilder().unique();
        if (user != null) {
            // Its reply reaches success as a List, which then requests the AC remote definition;
            // only that second reply sets the button states from server data.
            mRemotePresenter.getIrRemoteUsed(RemoteManage.ParameterJson.getIrRemoteUsed(user.getUserId()), UserManage.getUserToken());
        }
        // Runs whether or not a user exists, so the power button is enabled even when nothing was
        // requested.
        initLayoutClick();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_toolbar_back:
                // A screen opened from the collection just closes; otherwise the base class helper
                // opens IRDeviceActivity with a right-slide transition.
                if (isFromCollection) {
                    finish();
                } else {
                    startActivity(IRDeviceActivity.class, null);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                }
                break;
            case R.id.btn_toolbar_more2:
                if (user != null) {
                    // Set before the request so the String reply is read as a collection toggle;
                    // if isClickKey is also set, success treats the reply as a key acknowledgement
                    // instead.
                    isClickCollectionKey = true;
                    if (isCollected) {
                        // The last argument is the wanted state: 0 removes an existing collection
                        // entry, 1 adds one.
                        mRemotePresenter.setRemoteUsed(RemoteManage.ParameterJson.setRemoteUsed(user.getUserId(), mDeviceId, mIrRemote.getIrId(), 0), UserManage.getUserToken());
                    } else {
                        mRemotePresenter.setRemoteUsed(RemoteManage.ParameterJson.setRemoteUsed(user.getUserId(), mDeviceId, mIrRemote.getIrId(), 1), UserManage.getUserToken());
                    }
                    // The loading dialog is shown after the request is issued; success and fail
                    // both dismiss it.
                    baseDialogFragment = DialogHelper.showLoadingDialog(getSupportFragmentManager());
                }
                break;
            case R.id.image_air_add:
                if (user == null) {
                    return;
                }
                // Rapid repeat taps are ignored before any state changes.
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                // Marks a key press pending; each no-key path below clears it again before
                // returning.
                isClickKey = true;
                // Raises only while below the current mode's maximum: with a maximum of 30 and a
                // current value of 29 the request is for 30, and at 30 nothing is sent.
                if (mCurrentACParams.getTemp() < getModelById(mCurrentACParams.getModel()).getMaxTemp()) {
                    mACParams.setTemp(mCurrentACParams.getTemp() + 1);
                    // Only the temperature differs from the confirmed state, because mACParams was
                    // last synced from mCurrentACParams.
                    String keyId = findKeyId(mACParams);
                    if (TextUtils.isEmpty(keyId)) {
                        isClickKey = false;
                        // No stored key encodes this exact state, so nothing is sent and mACParams
                        // is rebuilt as a separate copy of the confirmed state.
                        mACParams = new Gson().fromJson(mCurrentACParams.toJsonDisableHtmlEscaping(), ACParams.class);
                        return;
                    }
                    mRemotePresenter.sendIrcode(
                            RemoteManage.ParameterJson.sendIrcode(user.getUserId(), mDeviceId, mIrRemote.getIrId(), keyId),
                            UserManage.getUserToken());
                }
                break;
            case R.id.image_air_reduce:
                if (user == null) {
                    return;
                }
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                isClickKey = true;
                // Mirror of the raise case: lowers only while above the mode's minimum, so 17 with
                // a minimum of 16 requests 16.
                if (mCurrentACParams.getTemp() > getModelById(mCurrentACParams.getModel()).getMinTemp()) {
                    mACParams.setTemp(mCurrentACParams.getTemp() - 1);
                    String keyId = findKeyId(mACParams);
                    if (TextUtils.isEmpty(keyId)) {
                        isClickKey = false;
                        mACParams = new Gson().fromJson(mCurrentACParams.toJsonDisableHtmlEscaping(), ACParams.class);
                        return;
                    }
                    mRemotePresenter.sendIrcode(
                            RemoteManage.ParameterJson.sendIrcode(user.getUserId(), mDeviceId, mIrRemote.getIrId(), keyId),
                            UserManage.getUserToken());
                }
                break;
            case R.id.img_air_condition_mode:
                if (user == null) {
                    return;
                }
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                isClickKey = true;
                // Modes cycle 0 to 4: from 4, calculateIndex(4, 1, 5) gives 0.
                int nextModel = calculateIndex(mCurrentACParams.getModel(), 1, 5);
                mACParams.setModel(nextModel);
                // Zeroes or pins the fields the new mode cannot control, so the state can match a
                // key recorded for that mode.
                mACParams = changeModel(mACParams);
                // Buttons switch to the new mode before the key lookup; if no key is found they
                // are set back for the confirmed mode.
                setCurrentModelState(nextModel, false);
                String keyId = findKeyId(mACParams, false);
                if (TextUtils.isEmpty(keyId)) {
                    isClickKey = false;
                    mACParams = new Gson().fromJson(mCurrentACParams.toJsonDisableHtmlEscaping(), ACParams.class);
                    // the buttons go back to the mode that stays
                    setCurrentModelState(mCurrentACParams.getModel(), false);
                    return;
                }
                mRemotePresenter.sendIrcode(
                        RemoteManage.ParameterJson.sendIrcode(user.getUserId(), mDeviceId, mIrRemote.getIrId(), keyId),
                        UserManage.getUserToken());
                break;
            case R.id.img_air_condition_power:
                if (user == null) {
                    return;
                }
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                isClickKey = true;
                // Toggles between 0 and 1: calculateIndex(0, 1, 2) is 1 and calculateIndex(1, 1,
                // 2) is 0.
                int nextPower = calculateIndex(mCurrentACParams.getPower(), 1, 2);
                mACParams.setPower(nextPower);
                // Power 1 is the value changeUI draws as off; for it any key whose power is 1 is
                // accepted whatever its other fields, while 0 needs all five fields to match.
                String powerKeyId = findKeyId(mACParams, mACParams.getPower() == 1);
                // Going to 1 disables every control except power; going to 0 enables the controls
                // the current mode supports. This happens before the key check below.
                if (mACParams.getPower() == 1) {
                    setCurrentModelState(0, true);
                } else {
                    setCurrentModelState(mACParams.getModel(), false);
                }
                if (TextUtils.isEmpty(powerKeyId)) {
                    isClickKey = false;
                    mACParams = new Gson().fromJson(mCurrentACParams.toJsonDisableHtmlEscaping(), ACParams.class);
                    return;
                }
                mRemotePresenter.sendIrcode(
                        RemoteManage.ParameterJson.sendIrcode(user.getUserId(), mDeviceId, mIrRemote.getIrId(), powerKeyId),
                        UserManage.getUserToken());
                break;
            case R.id.img_air_condition_speed:
                if (user == null) {
                    return;
                }
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                isClickKey = true;
                // Speeds cycle 0 to 3, which changeUI shows as auto, low, medium and high.
                int nextSpeed = calculateIndex(mCurrentACParams.getSpeed(), 1, 4);
                mACParams.setSpeed(nextSpeed);
                String speedKeyId = findKeyId(mACParams);
                if (TextUtils.isEmpty(speedKeyId)) {
                    isClickKey = false;
                    mACParams = new Gson().fromJson(mCurrentACParams.toJsonDisableHtmlEscaping(), ACParams.class);
                    return;
                }
                mRemotePresenter.sendIrcode(
                        RemoteManage.ParameterJson.sendIrcode(user.getUserId(), mDeviceId, mIrRemote.getIrId(), speedKeyId),
                        UserManage.getUserToken());
                break;
            case R.id.img_air_condition_swing:
                if (user == null) {
                    return;
                }
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                isClickKey = true;

                // Direction alternates between 0 and 1, shown by changeUI as stroke and down.
                int nextDirect = calculateIndex(mCurrentACParams.getDirect(), 1, 2);
                mACParams.setDirect(nextDirect);
                String directKeyId = findKeyId(mACParams);
                if (TextUtils.isEmpty(directKeyId)) {
                    isClickKey = false;
                    mACParams = new Gson().fromJson(mCurrentACParams.toJsonDisableHtmlEscaping(), ACParams.class);
                    return;
                }
                mRemotePresenter.sendIrcode(
                        RemoteManage.ParameterJson.sendIrcode(user.getUserId(), mDeviceId, mIrRemote.getIrId(), directKeyId),
                        UserManage.getUserToken());
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The base handling runs first, then this screen either finishes or opens
        // IRDeviceActivity, as in the toolbar back button.
        super.onBackPressed();
        if (isFromCollection) {
            finish();
        } else {
            startActivity(IRDeviceActivity.class, null);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }
    }

    /**
     * 初始化界面控件
     */
    private void initLayoutClick() {
        // The keys are the AC key ids; they are used only by the loop below.
        mViewMap.put(String.valueOf(RemoteHelper.POWER_ID), findViewById(R.id.img_air_condition_power));
        mViewMap.put(String.valueOf(RemoteHelper.AC_MODE_ID), findViewById(R.id.img_air_condition_mode));
        mViewMap.put(String.valueOf(RemoteHelper.AC_TEMP_ADD_ID), findViewById(R.id.image_air_add));
        mViewMap.put(String.valueOf(RemoteHelper.AC_TEMP_REDUCE_ID), findViewById(R.id.image_air_reduce));
        mViewMap.put(String.valueOf(RemoteHelper.AC_WIND_SPEED_ID), findViewById(R.id.img_air_condition_speed));
        mViewMap.put(String.valueOf(RemoteHelper.AC_WIND_SWING_MODE_ID), findViewById(R.id.img_air_condition_swing));

        // Clears and disables every mapped button, including power, which is turned back on just
        // below.
        Iterator<String> iterator = mViewMap.keySet().iterator();
        while (iterator.hasNext()) {
            String keyId = iterator.next();
            mViewMap.get(keyId).setSelected(false);
            mViewMap.get(keyId).setEnabled(false);
        }
        //空调初始状态只能点击开关
        findViewById(R.id.img_air_condition_power).setSelected(true);
        findViewById(R.id.img_air_condition_power).setEnabled(true);
        findViewById(R.id.img_air_condition_mode).setSelected(false);
        findViewById(R.id.img_air_condition_mode).setEnabled(false);

    }

    /**
     * Mutates and returns the same ACParams: for a mode that cannot control temperature the
     * temperature is pinned to 25, and direction and speed drop to 0 when the mode lacks them.
     */
    private ACParams changeModel(ACParams acParams) {
        IrRemoteModel irRemoteModel = getModelById(acParams.getModel());
        if (!irRemoteModel.isTempCanControl()) {
            acParams.setTemp(25);
        }

        if (!irRemoteModel.isDirectType()) {
            acParams.setDirect(0);
        }

        if (!irRemoteModel.isWindSpeedCanControl()) {
            acParams.setSpeed(0);
        }
        return acParams;
    }

    /**
     * 设置空调按钮可不可点击
     *
     * @param modelId
     */
    private void setCurrentModelState(int modelId, boolean isPowerOpr) {
        // Looked up even on the power path, where the result is not read, so mIrRemote must
        // already have a model list.
        IrRemoteModel irRemoteModel = getModelById(modelId);
        // On the power path all five non-power buttons are disabled; otherwise mode is always
        // enabled and temperature, speed and swing follow the model's flags.
        if (isPowerOpr) {
            //设置按钮不可点击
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

        } else {
            findViewById(R.id.img_air_condition_mode).setSelected(true);
            findViewById(R.id.img_air_condition_mode).setEnabled(true);
            if (irRemoteModel.isTempCanControl()) {
                findViewById(R.id.image_air_add).setSelected(true);
                findViewById(R.id.image_air_add).setEnabled(true);
                findViewById(R.id.image_air_reduce).setSelected(true);
                findViewById(R.id.image_air_reduce).setEnabled(true);
            } else {
                findViewById(R.id.image_air_add).setSelected(false);
                findViewById(R.id.image_air_add).setEnabled(false);
                findViewById(R.id.image_air_reduce).setSelected(false);
                findViewById(R.id.image_air_reduce).setEnabled(false);
            }
            if (irRemoteModel.isWindSpeedCanControl()) {
                findViewById(R.id.img_air_condition_speed).setSelected(true);
                findViewById(R.id.img_air_condition_speed).setEnabled(true);
            } else {
                findViewById(R.id.img_air_condition_speed).setSelected(false);
                findViewById(R.id.img_air_condition_speed).setEnabled(false);
            }
            if (irRemoteModel.isDirectType()) {
                findViewById(R.id.img_air_condition_swing).setSelected(true);
                findViewById(R.id.img_air_condition_swing).setEnabled(true);
            } else {
                findViewById(R.id.img_air_condition_swing).setSelected(false);
                findViewById(R.id.img_air_condition_swing).setEnabled(false);
            }
        }
    }

    /**
     * 获取keyId
     *
     * @param acParams
     * @return
     */
    private String findKeyId(ACParams acParams) {
        // An empty string means no key matched; every caller checks it with TextUtils.isEmpty.
        String keyId = "";
        List<IrRemoteKey> irRemoteKeys = mIrRemote.getKeys();
        Gson gson = new Gson();
        for (IrRemoteKey irRemoteKey : irRemoteKeys) {
            // Each key id is the body of a JSON object: wrapping it in braces and parsing it with
            // Gson yields the power, mode, temperature, speed and direction that key sends. An id
            // that is not a valid object body makes fromJson throw.
            String keyJson = String.format("{%s}", irRemoteKey.getId());
            ACParams tempACParams = gson.fromJson(keyJson, ACParams.class);
            // The first key matching all five fields wins, so list order decides between
            // duplicates.
            if (acParams.getPower() == tempACParams.getPower()
                    && acParams.getModel() == tempACParams.getModel()
                    && acParams.getTemp() == tempACParams.getTemp()
                    && acParams.getSpeed() == tempACParams.getSpeed()
                    && acParams.getDirect() == tempACParams.getDirect()) {
                keyId = irRemoteKey.getId();
                break;
            }
        }
        return keyId;
    }

    /**
     * 获取对应的keyId
     *
     * @param acParams
     * @param isPowerKey 是否是电源键
     * @return
     */
    private String findKeyId(ACParams acParams, boolean isPowerKey) {
        String keyId = "";
        // Power path: only the power field of each key is compared.
        if (isPowerKey) {
            List<IrRemoteKey> irRemoteKeys = mIrRemote.getKeys();
            Gson gson = new Gson();
            for (IrRemoteKey irRemoteKey : irRemoteKeys) {
                String keyJson = String.format("{%s}", irRemoteKey.getId());
                ACParams tempACParams = gson.fromJson(keyJson, ACParams.class);
                // Returns on the first key with power 1; when none has it, the method falls
                // through and returns the empty string.
                if (1 == tempACParams.getPower()) {
                    return irRemoteKey.getId();
                }
            }
        } else {
            keyId = findKeyId(acParams);
        }
        return keyId;
    }


    private IrRemoteModel getModelById(int modelId) {
        List<IrRemoteModel> irRemoteModels = mIrRemote.getModels();
        for (IrRemoteModel irRemoteModel : irRemoteModels) {
            // A mode-0 entry without temperature control is skipped, so a lookup for 0 goes on to
            // later entries and, failing those, to the fallback.
            if (irRemoteModel.getModel() == 0
                    && !irRemoteModel.isTempCanControl()) {
                continue;
            }
            if (irRemoteModel.getModel() == modelId) {
                return irRemoteModel;
            }
        }
        // The fallback is the third list entry whatever its model number; a list with fewer than
        // three entries throws IndexOutOfBoundsException here.
        return mIrRemote.getModels().get(2);
    }

    /**
     * 计算循环下标
     *
     * @param srcIndex 操作下标
     * @param step
     * @param maxCount 最大次数
     * @return
     */
    private int calculateIndex(int srcIndex, int step, int maxCount) {
        // In Java step % maxCount can be negative; adding maxCount brings it into 0 to maxCount-1.
        // Example: step -1 with maxCount 5 gives -1, then 4, so srcIndex 0 becomes 4. For srcIndex
        // in that range the result stays in range; maxCount 0 throws ArithmeticException.
        int validPadding = step % maxCount;
        validPadding = validPadding < 0 ? validPadding + maxCount : validPadding;
        return (srcIndex + validPadding) % maxCount;
    }

    @Override
    public void success(Object object) {
        // Dismissed before the reply type is checked, so every reply closes the collection loading
        // dialog.
        if (baseDialogFragment != null) {
            baseDialogFragment.dismiss();
        }
        if (object instanceof List) {
            // Unchecked cast: a List reply is assumed to hold IrRemoteCollection entries.
            List<IrRemoteCollection> irRemoteCollectionList = (List<IrRemoteCollection>) object;
            for (IrRemoteCollection irRemoteCollection : irRemoteCollectionList) {
                // No break: if several entries match this remote, the last one's device id is
                // kept.
                if (irRemoteCollection.getRemoteId().equals(mIrRemote.getRemoteId())) {
                    isCollected = true;
                    btnCollection.setSelected(true);
                    mDeviceId = irRemoteCollection.getDeviceId();
                }
            }
            // Issued after the loop so a device id found in the collection is used; user is
            // non-null here because the List request is made only when a user exists.
            mRemotePresenter.getACIrRemote(
                    RemoteManage.ParameterJson.getACIrRemote(user.getUserId(), mDeviceId, mIrRemote.getIrId(), mIrRemote.getRemoteId()),
                    UserManage.getUserToken());
        } else if (object instanceof String) {
            // A pending key press is checked first, so it takes the String reply even when a
            // collection toggle is also pending.
            if (isClickKey) {
                isClickKey = false;
                // The Gson round trip gives mCurrentACParams its own copy, so later edits to
                // mACParams leave the confirmed state unchanged.
                mCurrentACParams = new Gson().fromJson(mACParams.toJsonDisableHtmlEscaping(), ACParams.class);
                changeUI();
            } else if (isClickCollectionKey) {
                isClickCollectionKey = false;
                // The flag and the star flip together, so the next toggle sends the opposite
                // request.
                isCollected = !isCollected;
                btnCollection.setSelected(!btnCollection.isSelected());
                ToastUtils.showShort(R.string.device_auto_update_success);
            }
        } else if (object instanceof IrRemote) {
            //第一次进入页面成功回调
            mIrRemote = (IrRemote) object;
            // After the definition loads, only the power button stays usable until power is
            // toggled.
            setCurrentModelState(0, true);

        }
    }

    @Override
    public void fail(String msg) {
        if (baseDialogFragment != null) {
            baseDialogFragment.dismiss();
        }
        // A failed key send puts the candidate state back to a copy of the confirmed state.
        if (isClickKey) {
            isClickKey = false;
            mACParams = new Gson().fromJson(mCurrentACParams.toJsonDisableHtmlEscaping(), ACParams.class);
        }
        if (isClickCollectionKey) {
            isClickCollectionKey = false;
        }
        // The server or presenter message is shown for every failure, key or collection.
        ToastUtils.showShort(msg);

    }


    private void changeUI() {
        // Any power value other than 1 is drawn as on; 1 draws the off labels. The temperature
        // text reads mACParams, which equals the confirmed state right after a successful send.
        if (mCurrentACParams.getPower() != 1) {
            tvAirTemp.setText(String.format("%s℃", String.valueOf(mACParams.getTemp())));
            tvAirState.setText(R.string.ir_power_on);
            tvAirTemp.setSelected(true);
            tvAirAuto.setSelected(true);
            tvAirSwing.setSelected(true);
            tvAirSpeed.setSelected(true);
            tvAirState.setSelected(true);
            tvAirMode.setSelected(true);
            switch (mCurrentACParams.getSpeed()) {
                case 0:
                    imageAirAddSpeed.setImageResource(R.drawable.ico_auto);
                    // Speed 0 shows the auto label and hides the speed icon; speeds 1 to 3 do the
                    // reverse.
                    tvAirAuto.setVisibility(View.VISIBLE);
                    imageAirAddSpeed.setVisibility(View.GONE);
                    tvAirSpeed.setText(String.format(getString(R.string.ir_wind_speed), getString(R.string.ir_ac_auto)));
                    break;
                case 1:
                    imageAirAddSpeed.setImageResource(R.drawable.ico_speed_02);
                    tvAirAuto.setVisibility(View.GONE);
                    imageAirAddSpeed.setVisibility(View.VISIBLE);
                    tvAirSpeed.setText(String.format(getString(R.string.ir_wind_speed), getString(R.string.ir_low_speed)));
                    break;
                case 2:
                    imageAirAddSpeed.setImageResource(R.drawable.ico_speed_01);
                    tvAirAuto.setVisibility(View.GONE);
                    imageAirAddSpeed.setVisibility(View.VISIBLE);
                    tvAirSpeed.setText(String.format(getString(R.string.ir_wind_speed), getString(R.string.ir_medium_speed)));
                    break;
                case 3:
                    imageAirAddSpeed.setImageResource(R.drawable.ico_speed_unchecked);
                    tvAirAuto.setVisibility(View.GONE);
                    imageAirAddSpeed.setVisibility(View.VISIBLE);
                    tvAirSpeed.setText(String.format(getString(R.string.ir_wind_speed), getString(R.string.ir_high_speed)));
                    break;
                default:
                    break;
            }
            switch (mCurrentACParams.getDirect()) {
                case 0:
                    imageAirSwing.setImageResource(R.drawable.ico_air_swing_01);
                    tvAirSwing.setText(R.string.ir_air_wind_direction_stoke);
                    break;
                case 1:
                    imageAirSwing.setImageResource(R.drawable.ico_air_swing_02);
                    tvAirSwing.setText(R.string.ir_air_wind_direction_down);
                    break;
                default:
                    break;
            }
            // Mode numbers 0 to 4 map to cool, heat, auto, fan and dry, matching the five-step
            // cycle in onClick; any other value leaves the label as it was.
            switch (mCurrentACParams.getModel()) {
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
        } else {
            tvAirState.setText(R.string.ir_power_off);
            tvAirTemp.setSelected(false);
            tvAirAuto.setSelected(false);
            tvAirSwing.setSelected(false);
            tvAirSpeed.setSelected(false);
            tvAirState.setSelected(false);
            tvAirMode.setSelected(false);
            // The confirmed state becomes a fresh ACParams, while mACParams keeps its last values.
            mCurrentACParams = new ACParams();
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_air_condition_remote;
    }
}
