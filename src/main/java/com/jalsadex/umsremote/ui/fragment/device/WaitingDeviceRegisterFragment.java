/*
 * Drives the waiting screen while a device is paired over a local socket and then registered to
 * the stored user's account. Wi-Fi credentials arrive as a sticky EventBus Bundle and must be
 * stored before bindDevice is called, because socketHandShakeWithDevice does nothing while ssid is
 * null. Two streams share the progress field on the main thread. The socket stream adds 25 per
 * device reply. The checkResult timer polls every five seconds, moves 50 to 75 and sends the bind
 * request, and success adds the last 25. When the timer completes after about two minutes, the
 * screen closes unless success has already disposed the timer.
 */
package com.jalsadex.umsremote.ui.fragment.device;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalsadex.intrecommomlib.util.ui.ToastUtils;
import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.BaseFragment;
import com.jalsadex.umsremote.base.BindEventBus;
import com.jalsadex.umsremote.block.device.Contract;
import com.jalsadex.umsremote.block.device.Model;
import com.jalsadex.umsremote.block.device.Presenter;
import com.jalsadex.umsremote.data.DeviceData;
import com.jalsadex.umsremote.data.User;
import com.jalsadex.umsremote.manage.DevicesManage;
import com.jalsadex.umsremote.manage.GreenDaoManage;
import com.jalsadex.umsremote.manage.UserManage;
import com.jalsadex.umsremote.network.schedulers.SchedulerProvider;
import com.jalsadex.umsremote.ui.activities.IRDeviceEditActivity;
import com.jalsadex.umsremote.ui.widget.CircleProgressBar;
import com.jalsadex.umsremote.utils.SocketUtil;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class WaitingDeviceRegisterFragment extends BaseFragment implements Contract.View {

    Unbinder            unbinder;

    @BindView(R.id.img_fragment_step_progress)
    CircleProgressBar   mStepProgress;

    private Presenter   mPresenter;
    /**
     * Holds the most recent device reply, which is the Wi-Fi reply when both replies arrive;
     * checkResult reads its DeviceType and Mac for the bind request.
     */
    private JsonObject  mAckJson;
    /**
     * Step counter in units of 25: 25 after the handshake reply, 50 after the Wi-Fi reply, 75 once
     * the timer sees both, and 100 after the server accepts the device.
     */
    private int         progress                = 0;
    /**
     * Stored Base64-encoded by getWifiInfoJson and sent as-is in the wifiInfo_req message.
     */
    private String      ssid, password;
    /**
     * The five-second polling timer from checkResult; success and the teardown paths dispose it.
     */
    private Disposable  mDisposable;
    private Disposable  mSocketDisposable;

    /**
     * Set by success(), so the time-out path of this pairing does not report a failure.
     */
    private boolean         isDeviceAddSuccess = false;

    /**
     * When true, the flow ends with a success toast as soon as the device has taken the Wi-Fi
     * settings, and no account binding is done.
     */
    private boolean     isOnlyConfigNet = false;

    /**
     * May be null when no user row is stored, in which case checkResult never sends the bind
     * request.
     */
    private User        user;

    @Override
    public int bindLayout() {
        return R.layout.fragment_waiting;
    }

    @Override
    public void initData(Bundle bundle) {
        // A null bundle throws inside the try and leaves the flag false; a missing key also reads
        // as false.
        try {
            isOnlyConfigNet = bundle.getBoolean("isOnlyConfigNet");
        }catch (Exception e){

        }
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        unbinder                        = ButterKnife.bind(this, view);
        mPresenter                      = new Presenter(new Model(), this, SchedulerProvider.getInstance());
        mStepProgress.setMaxProgress(100);
    }

    @Override
    public void doBusiness() {
        // Loads the single stored user row that supplies the user id for the bind request.
        user                            = GreenDaoManage.getInstance().getNewSession().getUserDao().queryBuilder().unique();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            // Resets the state so a later bindDevice starts from zero, and stops both streams so a
            // hidden screen cannot finish the activity.
            progress = 0;
            if(mDisposable != null) mDisposable.dispose();
            if(mSocketDisposable != null) mSocketDisposable.dispose();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        mPresenter.dispose();
        // Reset so a reused fragment does not carry the network-only mode into the next pairing.
        isOnlyConfigNet = false;

        if(mDisposable != null) mDisposable.dispose();
        if(mSocketDisposable != null) mSocketDisposable.dispose();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWifiInfoJson(Bundle bundle){
        // Both values are dereferenced below, so the Bundle must contain both keys or this handler
        // throws.
        ssid                    = bundle.getString("ssid");
        password                = bundle.getString("password");

        // Base64.DEFAULT appends a line break to the encoded text, and that text is what the
        // device receives.
        ssid                    = Base64.encodeToString(ssid.getBytes(), Base64.DEFAULT);
        password                = Base64.encodeToString(password.getBytes(), Base64.DEFAULT);

        // Removing the sticky event keeps a later registration from receiving these credentials
        // again.
        EventBus.getDefault().removeStickyEvent(bundle);
    }

    public void bindDevice(){
        // Clears any count left from an earlier attempt so the thresholds of 50 and 75 mean
        // replies from this attempt only.
        progress                = 0;
        socketHandShakeWithDevice();
    }

    private void socketHandShakeWithDevice(){
        if(ssid == null) return;

        // The timer starts before the socket work so the two-minute limit also covers a device
        // that never answers.
        checkResult();

        mSocketDisposable       = Observable.create((ObservableEmitter<String> emitter) -> {

            JsonObject reqWifiJson      = new JsonObject();
            String    ackWifiJson       = "";
            int       outTime           = 0;

            reqWifiJson.addProperty("cmd", "handshake_req");
            reqWifiJson.addProperty("DeviceType", "10010");
            // Each empty reply counts as one attempt, so a silent device costs 11 sendData calls
            // before the code moves on.
            do { // retry until the device answers, at most 11 attempts
                ackWifiJson       = SocketUtil.getInstance().sendData(reqWifiJson.toString());
                outTime ++;
            }while (ackWifiJson.length() == 0 && outTime < 11);

            // An empty reply emits nothing, so progress stays below 50 and the completion handler
            // reports failure.
            if(ackWifiJson.length() > 0){
                emitter.onNext(ackWifiJson);
            }

            reqWifiJson             = new JsonObject();
            outTime                 = 0;

            reqWifiJson.addProperty("cmd", "wifiInfo_req");
            reqWifiJson.addProperty("DeviceType", "10010");
            reqWifiJson.addProperty("wifi_ssid", ssid);
            reqWifiJson.addProperty("wifi_pwd", password);

            do { // retry until the device answers, at most 11 attempts
                ackWifiJson       = SocketUtil.getInstance().sendData(reqWifiJson.toString());
                System.out.println("Tom - " +ackWifiJson);
                outTime ++;
            }while (ackWifiJson.length() == 0 && outTime < 11);

            if(ackWifiJson.length() > 0){
                emitter.onNext(ackWifiJson);
            }

            // The socket is closed once both exchanges have ended, whether or not the device
            // answered.
            SocketUtil.getInstance().closeAll();
            emitter.onComplete();

        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(ackWifiJson ->{
                    mAckJson                = new Gson().fromJson(ackWifiJson, JsonObject.class);

                    // Each reply adds 25, so both replies give 50, which is the value the
                    // checkResult timer waits for.
                    progress                += 25;
                    mStepProgress.update(progress);

                }, Throwable::printStackTrace, () ->{

                    // Below 50 means at least one of the two requests got no reply; for example,
                    // handshake only leaves 25 and ends the flow with a failure toast.
                    if(progress < 50){
                        if(isOnlyConfigNet) {
                            ToastUtils.showShort(R.string.net_config_fail);
                        } else {
                            ToastUtils.showShort(R.string.device_add_failed);
                        }
                        finishActivity();
                    }
                });
    }

    private void checkResult(){
        // Emits 24 ticks, the first at once and then every 5 seconds, so the last tick comes at
        // 115 seconds and completion follows.
        mDisposable = Flowable.intervalRange(0, 24, 0, 5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // Both device replies have not arrived yet, or the device is already
                    // registered at 100, so this tick does nothing.
                    if(progress != 50 && progress != 75)  return;

                    // Only the first tick after the replies lifts 50 to 75; later ticks keep 75
                    // and repeat the bind request until success disposes the timer.
                    if(progress == 50)
                    {
                        progress                 += 25;
                        mStepProgress.update(progress);
                    }

                    if(isOnlyConfigNet) {
                        // Cleared first so that no later tick can repeat this finish.
                        isOnlyConfigNet = false;
                        mStepProgress.update(100);
                        getActivity().finish();
                        ToastUtils.showShort(R.string.net_config_success);
                        return;
                    }

                    if(user == null) return;

                    // The DeviceType and Mac keys must be present in the last device reply, or
                    // this tick throws and the timer ends through its error handler.
                    mPresenter.bindDevice(DevicesManage.ParameterJson.bindDevice(
                            user.getUserId(), getString(R.string.u_remote), mAckJson.get("DeviceType").getAsString(), mAckJson.get("Mac").getAsString()),
                            UserManage.getUserToken()
                    );

                }, Throwable::printStackTrace, () -> {

                    // Runs only if the timer was not disposed. A flow that stops at 75 without a
                    // DeviceData result reaches this point and is reported as a time-out.
                    if(!isDeviceAddSuccess) {
                        if(mSocketDisposable != null) mSocketDisposable.dispose();
                        ToastUtils.showShort(R.string.device_pair_time_out);
                        finishActivity();
                    }

                });
    }

    private void finishActivity(){
        getActivity().finish();
    }

    @Override
    public void success(Object o) {
        // Only a DeviceData result ends the flow; any other result leaves the timer running, so
        // the bind request is sent again on the next tick.
        if(o instanceof DeviceData){
            isDeviceAddSuccess          = true;

            progress                    += 25;
            mStepProgress.update(progress);
            // Disposing the timer here prevents its completion handler from showing the time-out
            // message.
            mDisposable.dispose();

            Intent intent = new Intent(getActivity(), IRDeviceEditActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("device", (DeviceData) o);
            intent.putExtras(bundle);
            startActivity(intent);

            finishActivity();
        }
    }

    @Override
    public void fail(String errorMsg) {

    }
}
