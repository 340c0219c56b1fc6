/*
 * Lets the user try the infrared test remotes offered for one brand and device type, then save the
 * chosen one under a name. doBusiness requests the test remotes, and success stores them and shows
 * the first remote's first key, while a sticky DeviceData event supplies the device that codes are
 * sent to. Left and right step through the remotes with wrap-around, and the switch button sends
 * the shown key's code. Confirm steps to the next key up to the last tested one, then asks for a
 * name and adds the remote. Once the server returns the added IrRemote, the matching control
 * screen is opened.
 */
package com.jalsadex.umsremote.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalsadex.intrecommomlib.util.ui.ToastUtils;
import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.BaseActivity;
import com.jalsadex.umsremote.base.BaseDialogFragment;
import com.jalsadex.umsremote.base.BindEventBus;
import com.jalsadex.umsremote.block.remote.Contract;
import com.jalsadex.umsremote.block.remote.RemoteModel;
import com.jalsadex.umsremote.block.remote.RemotePresenter;
import com.jalsadex.umsremote.data.DeviceData;
import com.jalsadex.umsremote.data.IrBrand;
import com.jalsadex.umsremote.data.IrRemote;
import com.jalsadex.umsremote.data.IrRemoteKey;
import com.jalsadex.umsremote.data.User;
import com.jalsadex.umsremote.helper.DialogHelper;
import com.jalsadex.umsremote.helper.RemoteHelper;
import com.jalsadex.umsremote.manage.GreenDaoManage;
import com.jalsadex.umsremote.manage.RemoteManage;
import com.jalsadex.umsremote.manage.UserManage;
import com.jalsadex.umsremote.network.schedulers.SchedulerProvider;
import com.jalsadex.umsremote.utils.ClickUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class IRRemoteSettingActivity extends BaseActivity implements Contract.View {

    ImageButton btnShowIcon;
    TextView tvTestName;
    TextView tvCount;

    /**
     * Type id as passed in the extras; it is parsed as an int to look up the type description.
     */
    private String deviceTypeId;
    private IrBrand mBrand;
    private RemotePresenter mRemotePresenter;
    private List<IrRemote> mIrRemoteList;
    private List<IrRemoteKey> mCurrentKeysList;
    /**
     * 1-based position in mIrRemoteList, shown as "(index/size)"; reads from the list subtract
     * one.
     */
    private int currentRemoteIndex = 1;
    /**
     * Advanced only by confirm, from 0 up to 2, or up to the last key of a remote with fewer keys.
     * A confirm press there opens the naming dialog.
     */
    private int currentKeyIndex = 0;
    private User user;
    /**
     * Flipped on every test send and reset to false on a remote change, so the first send after a
     * change carries true.
     */
    private boolean isOddClick = false;
    /**
     * Set by the sticky DeviceData event; sending codes and adding a remote read its id, so both
     * need the event to have arrived.
     */
    private DeviceData mDevice;


    @SuppressWarnings("all")
    @Override
    public void initData(Bundle bundle) {
        deviceTypeId = bundle.getString("deviceTypeId");
        mBrand = (IrBrand) bundle.getSerializable("brand");
    }

    /**
     * Sticky, so a DeviceData posted before this screen registered is still delivered.
     */
    @SuppressWarnings("all")
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventHandle(DeviceData device) {
        mDevice = device;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this);
        mRemotePresenter = new RemotePresenter(new RemoteModel(), this, SchedulerProvider.getInstance());
        // The title joins the brand name and the description for the parsed type id; the same text
        // becomes the default remote name on confirm.
        setToolbarTitle(mBrand.getName() + getString(RemoteHelper.remoteDescribe.get(
                Integer.parseInt(deviceTypeId))));
        // The test icon stays selected for the whole life of the screen.
        btnShowIcon.setSelected(true);
    }

    @SuppressWarnings("all")
    @Override
    public void doBusiness() {
        user = GreenDaoManage.getInstance().getNewSession().getUserDao().queryBuilder().unique();
        if (user != null) {
            // Without a stored user nothing is requested, so mIrRemoteList stays null and every
            // click shows the check-network dialog.
            mRemotePresenter.getTestRemote(RemoteManage.ParameterJson.getTestRemote(deviceTypeId, mBrand.getId()), UserManage.getUserToken());
        }

    }

    @Override
    public void onClick(View v) {
        // Until the remote list arrives, every click, back included, shows a tip whose confirm
        // closes the screen.
        if (mIrRemoteList == null) {
            DialogHelper.showTipDialog(getSupportFragmentManager(), getString(R.string.dialog_title_tip), getString(R.string.check_network), true, new BaseDialogFragment.OnDialogListener() {
                @Override
                public void onConfirm() {
                    finish();
                }

                @Override
                public void onCancel() {
                }
            });
        } else {
            switch (v.getId()) {
                case R.id.btn_toolbar_back:
                    finish();
                    break;
                case R.id.image_left:
                    if (isFastClick()) {
                        return;
                    }
                    // Switching remote restarts at its first key and refreshes icon and counter;
                    // e.g. with 3 remotes, left from 1 goes to 3.
                    isOddClick = false;
                    currentRemoteIndex = calculateIndex(currentRemoteIndex, -1, mIrRemoteList.size());
                    mCurrentKeysList = mIrRemoteList.get(currentRemoteIndex - 1).getKeys();
                    currentKeyIndex = 0;
                    changeSwitchIcon();
                    tvCount.setText(String.format("(%s/%s)", currentRemoteIndex, mIrRemoteList.size()));
                    break;
                case R.id.image_right:
                case R.id.btn_next_remote:
                    if (isFastClick()) {
                        return;
                    }
                    ToastUtils.showShort(R.string.switch_next_remote);
                    isOddClick = false;
                    currentRemoteIndex = calculateIndex(currentRemoteIndex, 1, mIrRemoteList.size());
                    mCurrentKeysList = mIrRemoteList.get(currentRemoteIndex - 1).getKeys();
                    currentKeyIndex = 0;
                    changeSwitchIcon();
                    tvCount.setText(String.format("(%s/%s)", currentRemoteIndex, mIrRemoteList.size()));
                    break;
                case R.id.btn_remote_confirm:
                    // With 5 keys the limit is min(2, 4) = 2, so confirm advances from key 0 to 1
                    // to 2 and then opens the dialog; with 1 key or none the limit is 0 or -1, and
                    // the dialog opens at once.
                    if (currentKeyIndex >= Math.min(2, mCurrentKeysList.size() - 1)) {
                        String remoteName = mBrand.getName() + getString(RemoteHelper.remoteDescribe.get(Integer.parseInt(deviceTypeId)));
                        // The dialog is prefilled with the brand and type text and limited to
                        // NAME_MAXLENGTH; the entered name is sent with the device id and the IR
                        // id of the current remote.
                        DialogHelper.showInputDialog(getSupportFragmentManager(), getString(R.string.ir_remote_name), remoteName, RemoteManage.DefaultValue.NAME_MAXLENGTH, name -> {
                            if (user == null) {
                                return;
                            }
                            System.out.println("Robin add Remote: " + user.getUserId() + " " + mDevice.getDeviceId() + " " + mIrRemoteList.get(currentRemoteIndex - 1).getIrId() + " " + name);
                            mRemotePresenter.addRemote(RemoteManage.ParameterJson.addRemote(user.getUserId(), mDevice.getDeviceId(), mIrRemoteList.get(currentRemoteIndex - 1).getIrId(), name), UserManage.getUserToken());
                        });
                    } else {
                        ToastUtils.showShort(R.string.change_next_pulse);
                        currentKeyIndex++;
                        changeSwitchIcon();
                    }
                    break;
                case R.id.btn_switch:
                    // Nothing is sent without a user, without keys on the current remote, or on a
                    // fast double click; isOddClick is toggled only once all three checks pass.
                    if (user == null) {
                        return;
                    }
                    if (mCurrentKeysList == null || mCurrentKeysList.size() == 0) {
                        return;
                    }
                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    isOddClick = !isOddClick;
                    // Uses currentKeyIndex into the current remote's keys, which changeSwitchIcon
                    // displays, so the code sent belongs to the key on screen.
                    mRemotePresenter.sendIrcode(RemoteManage.ParameterJson.sendIrcode(user.getUserId(), mDevice.getDeviceId(), mIrRemoteList.get(currentRemoteIndex - 1).getIrId(), mCurrentKeysList.get(currentKeyIndex).getId(), true, isOddClick), UserManage.getUserToken());
                    Log.i("Robin", "onClick: " + RemoteManage.ParameterJson.sendIrcode(user.getUserId(), mDevice.getDeviceId(), mIrRemoteList.get(currentRemoteIndex - 1).getIrId(), mCurrentKeysList.get(currentKeyIndex).getId(), true, isOddClick));
            }
        }
    }


    /**
     * Wraps a 1-based index by offset within 1..size: with size 3, going from 1 by -1 gives (1 - 1
     * + 3) % 3 = 0, mapped to 3, and going from 3 by +1 gives 7 % 3 = 1. size must be positive,
     * since zero divides by zero.
     */
    private int calculateIndex(int currentIndex, int offset, int size) {
        int index = (currentIndex + offset % size + size) % size;
        index = index == 0 ? size : index;
        return index;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_irremote_setting;
    }

    @SuppressWarnings("all")
    @Override
    public void success(Object object) {
        // Expects a non-empty list of IrRemote entries, since entry currentRemoteIndex - 1 is read
        // at once; an empty list throws here.
        if (object instanceof List) {
            mIrRemoteList = (List<IrRemote>) object;
            mCurrentKeysList = mIrRemoteList.get(currentRemoteIndex - 1).getKeys();
            tvCount.setText(String.format("(%s/%s)", currentRemoteIndex, mIrRemoteList.size()));
            changeSwitchIcon();
        } else if (object instanceof IrRemote) {
            ToastUtils.showShort(R.string.add_success);
            Bundle bundle = new Bundle();
            IrRemote irRemote = (IrRemote) object;
            bundle.putSerializable("remote", irRemote);
            // Device type 5 with type TYPE_STATEFUL opens IRConditionAirActivity; every other added
            // remote opens IRConditionCommonActivity.
            if (irRemote.getDeviceTypeId() == RemoteHelper.AC) {
                if (TextUtils.equals(irRemote.getType(), IrRemote.TYPE_STATEFUL)) {
                    startActivity(IRConditionAirActivity.class, bundle);
                } else {
                    startActivity(IRConditionCommonActivity.class, bundle);
                }
            } else {
                startActivity(IRConditionCommonActivity.class, bundle);
            }
        }

    }

    @Override
    public void fail(String message) {
        // Shows every failure message as is.
        ToastUtils.showShort(message);
    }

    /**
     * Numeric key ids get an icon from RemoteHelper.btnIcons; any other id clears the icon.
     * Whenever no drawable results, the key's display name is shown, falling back to its name when
     * the display name is empty. When an icon is shown, or the remote has no keys, the text is
     * cleared.
     */
    private void changeSwitchIcon() {
        // currentKeyIndex must be valid for the list; callers reset it to 0 on a remote change,
        // and confirm raises it only up to min(2, size - 1).
        if (mCurrentKeysList.size() > 0) {
            // matches needs the whole id to be digits: "12" takes entry 12 of btnIcons, while
            // "power" or "1a" clear the icon.
            if (mCurrentKeysList.get(currentKeyIndex).getId().matches("(\\d)+")) {
                btnShowIcon.setImageResource(RemoteHelper.btnIcons.get(Integer.parseInt(mCurrentKeysList.get(currentKeyIndex).getId())));
            } else {
                btnShowIcon.setImageResource(0);
                tvTestName.setText(mCurrentKeysList.get(currentKeyIndex).getDisplayName());
                if (TextUtils.isEmpty(mCurrentKeysList.get(currentKeyIndex).getDisplayName())) {
                    tvTestName.setText(mCurrentKeysList.get(currentKeyIndex).getName());
                }
            }
        }
        // getDrawable is read after the update above; with no keys, the icon from the previous
        // remote is left unchanged and only the text is cleared.
        if (mCurrentKeysList.size() > 0 && btnShowIcon.getDrawable() == null) {
            tvTestName.setText(mCurrentKeysList.get(currentKeyIndex).getDisplayName());
            if (TextUtils.isEmpty(mCurrentKeysList.get(currentKeyIndex).getDisplayName())) {
                tvTestName.setText(mCurrentKeysList.get(currentKeyIndex).getName());
            }
        } else {
            tvTestName.setText("");
        }
    }
}
