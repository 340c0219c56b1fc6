/*
 * Lets the user build or edit a custom infrared remote from keys learned one at a time, then list
 * them, send them and save the result. initData picks the mode: with no "remote" extra it creates
 * a fresh remote in new-add mode, otherwise it copies the existing keys into mLearnedKeys. Tapping
 * the add button opens IRRemoteLearnActivity; the learned key id arrives as a sticky String event,
 * a name dialog follows, and the key is appended to both mIrRemote's key list and mLearnedKeys.
 * The two lists must stay index-aligned because rename and delete use one adapter position for
 * both. Saving sends mLearnedKeys to the presenter, whose success callback replaces mIrRemote.
 */
package com.jalsadex.umsremote.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jalsadex.intrecommomlib.util.ui.ToastUtils;
import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.BaseActivity;
import com.jalsadex.umsremote.base.BaseDialogFragment;
import com.jalsadex.umsremote.base.BindEventBus;
import com.jalsadex.umsremote.base.rv.listener.OnItemLongClickListener;
import com.jalsadex.umsremote.block.learn.Contract;
import com.jalsadex.umsremote.block.learn.Model;
import com.jalsadex.umsremote.block.learn.Presenter;
import com.jalsadex.umsremote.data.DeviceData;
import com.jalsadex.umsremote.data.IrLearnKey;
import com.jalsadex.umsremote.data.IrRemote;
import com.jalsadex.umsremote.data.IrRemoteKey;
import com.jalsadex.umsremote.data.TimerConfig;
import com.jalsadex.umsremote.data.User;
import com.jalsadex.umsremote.helper.DialogHelper;
import com.jalsadex.umsremote.helper.RemoteHelper;
import com.jalsadex.umsremote.manage.GreenDaoManage;
import com.jalsadex.umsremote.manage.RemoteManage;
import com.jalsadex.umsremote.manage.UserManage;
import com.jalsadex.umsremote.network.schedulers.SchedulerProvider;
import com.jalsadex.umsremote.ui.adapter.IrLearnCustomListAdapter;
import com.jalsadex.umsremote.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class IRRemoteCustomAddActivity extends BaseActivity implements Contract.View {

    /**
     * True only when no remote was passed in; then the toolbar back button opens IRDeviceActivity,
     * deletions are not sent to the server, and a successful save opens IRRemoteCustomActivity.
     */
    private boolean isNewAdd = false;

    /**
     * Package-visible so the view binding can assign them; they stay null until ButterKnife.bind
     * runs in initView.
     */
    RecyclerView rvIrremoteCustomList;
    ImageView fbIrremoteCustomAdd;
    ImageView btnSave;


    private String mDeviceId;
    /**
     * Stays 0 in new-add mode and is sent as the device type when saving.
     */
    private int deviceTypeId;
    private Presenter mPresenter;
    private IrRemote mIrRemote;
    private IrLearnCustomListAdapter<IrRemoteKey> mAdapter;
    /**
     * Loaded from the local database at the end of doBusiness; key taps, saving, deleting on the
     * server and the add button all do nothing while it is null.
     */
    private User user;
    /**
     * Parallel to mIrRemote's key list, with the same order and size, so one adapter position
     * indexes both lists.
     */
    private List<IrLearnKey> mLearnedKeys = new ArrayList<>();
    /**
     * Ids of keys deleted on this screen; the list only grows, so each removal request carries
     * every id deleted so far.
     */
    private List<String> mDeleteKey = new ArrayList<>();

    public static void start(Context context) {
        Intent starter = new Intent(context, IRRemoteCustomAddActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_irremote_custom;
    }

    @Override
    public void initData(Bundle extras) {
        mIrRemote = (IrRemote) extras.getSerializable("remote");
        // No remote means new-add mode, with placeholder remote and brand ids "0"; deviceTypeId
        // stays 0 and mDeviceId comes from the sticky DeviceData event. An existing remote's keys
        // start mLearnedKeys, one entry per key.
        if (mIrRemote == null) {
            isNewAdd = true;
            mIrRemote = new IrRemote();
            mIrRemote.setDeviceTypeId(RemoteHelper.CUSTOM);
            mIrRemote.setRemoteName(getString(R.string.custom_remote));
            mIrRemote.setRemoteId("0");
            mIrRemote.setBrandId("0");
        } else {
            deviceTypeId = mIrRemote.getDeviceTypeId();
            mDeviceId = extras.getString("deviceId");
            for (IrRemoteKey key : mIrRemote.getKeys()) {
                mLearnedKeys.add(new IrLearnKey(key.getId(), key.getName()));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventHandle(DeviceData data) {
        // Because delivery is sticky, a DeviceData posted before this activity registered still
        // sets mDeviceId.
        mDeviceId = data.getDeviceId();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onTimeMode(TimerConfig data) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onKeyEvent(String keyEvent) {
        // Posted while the learning screen still covers this one: the name dialog cannot be shown
        // now, so the key stays sticky and onResume handles it.
        if (getSupportFragmentManager().isStateSaved()) {
            return;
        }
        learnedKey(keyEvent);
        // Removing the sticky event stops the same key from being added a second time when
        // onResume runs next.
        EventBus.getDefault().removeStickyEvent(keyEvent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picks up a key that was posted while state was saved; onKeyEvent skips it again if state
        // is still saved.
        String keyEvent = EventBus.getDefault().getStickyEvent(String.class);
        if (keyEvent != null) {
            onKeyEvent(keyEvent);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this);
        // The presenter reports results back through success and fail on this view.
        mPresenter = new Presenter(new Model(), this, SchedulerProvider.getInstance());
        btnSave.setImageResource(R.drawable.ico_save_unchecked);
        btnSave.setVisibility(View.VISIBLE);
        // This replaces the debouncing listener set during binding, so save clicks reach onClick
        // directly.
        btnSave.setOnClickListener(this);
    }

    @Override
    public void doBusiness() {
        mAdapter = new IrLearnCustomListAdapter<>(new ArrayList<>(), key -> {
            // When ClickUtils reports a fast repeat tap, nothing is sent.
            if (ClickUtils.isFastDoubleClick()) {
                return;
            }
            if (user != null) {
                // Sends the tapped key's id for mDeviceId through the presenter, authorised by the
                // stored user token.
                mPresenter.controlLearnedDevice(RemoteManage.ParameterJson.controlLearnedDevice(user.getUserId(), mDeviceId, key.getId()), UserManage.getUserToken());
            }
        });
        mAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, int position) {
                DialogHelper.showMultioperationDialog(getSupportFragmentManager(), getString(R.string.re_learn), true,
                        new BaseDialogFragment.OnChoiceDialogListener() {
                            @Override
                            public void onRename() {
                                // The dialog is prefilled with the key's current name, and the new
                                // name is written to both lists at the same position.
                                DialogHelper.showInputDialog(getSupportFragmentManager(), getString(R.string.enter_btn_name), mIrRemote.getKeys().get(position).getName(), s -> {
                                    mIrRemote.getKeys().get(position).setName(s);
                                    mLearnedKeys.get(position).setName(s);
                                    mAdapter.notifyDataSetChanged();
                                });
                            }

                            @Override
                            public void onDelete() {
                                // The id is read before removal, and both lists drop the same
                                // position so they stay aligned.
                                mDeleteKey.add(mIrRemote.getKeys().get(position).getId());
                                mIrRemote.getKeys().remove(position);
                                mLearnedKeys.remove(position);
                                if (null != user) {
                                    // A remote that has not been saved has nothing to delete on
                                    // the server, so only the local lists change.
                                    if (!isNewAdd) {
                                        mPresenter.removeLearnRemote(RemoteManage.ParameterJson.removeLearnRemote(user.getUserId(), mDeviceId, mIrRemote.getIrId(), mDeleteKey), UserManage.getUserToken());
                                    }
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                return true;
            }
        });
        rvIrremoteCustomList.setAdapter(mAdapter);
        rvIrremoteCustomList.setLayoutManager(new LinearLayoutManager(this));
        updateIrLearnKeyList();
        // unique() gives the single stored user, or null when none is stored; null disables the
        // handlers above.
        user = GreenDaoManage.getInstance().getNewSession().getUserDao().queryBuilder().unique();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // In new-add mode the device screen is opened with a right-slide transition; otherwise
        // finish is called.
        if (isNewAdd) {
            startActivity(IRDeviceActivity.class, null);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_toolbar_back:
                if (isNewAdd) {
                    startActivity(IRDeviceActivity.class, null);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                } else {
                    finish();
                }
                break;
            case R.id.btn_toolbar_more:
                if (user != null) {
                    DialogHelper.showInputDialog(getSupportFragmentManager(), getString(R.string.enter_remote_name), mIrRemote.getRemoteName(),
                            s -> mPresenter.addLearningRemote(RemoteManage.ParameterJson.addLearningRemote(user.getUserId(), mDeviceId, deviceTypeId, s, mLearnedKeys), UserManage.getUserToken()));
                }
                break;
            case R.id.fb_irremote_custom_add:
                if (user == null) {
                    break;
                }
                Bundle bundle = new Bundle();
                // Builds the key from the last five characters of the user id followed by the
                // millisecond clock, so an id "ab1234567" gives "34567" plus the time; an id
                // shorter than five characters makes substring throw.
                bundle.putString("showKey", user.getUserId().substring(user.getUserId().length() - 5) + System.currentTimeMillis());
                // The learning screen receives the current remote and the device id.
                bundle.putSerializable("remote", mIrRemote);
                bundle.putString("deviceId", mDeviceId);
                startActivity(IRRemoteLearnActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    private void updateIrLearnKeyList() {
        // If the remote's key list is null, the adapter keeps its empty initial list.
        if (mIrRemote.getKeys() != null) {
            mAdapter.setData(mIrRemote.getKeys());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void success(Object o) {
        // Only an IrRemote result replaces mIrRemote; any other result object is ignored.
        if (o instanceof IrRemote) {
            mIrRemote = (IrRemote) o;
            if (isNewAdd) {
                ToastUtils.showShort(R.string.custom_remote_add_success);

                Bundle bundle = new Bundle();
                bundle.putSerializable("remote", mIrRemote);
                startActivity(IRRemoteCustomActivity.class, bundle);
            }
        }
    }

    @Override
    public void fail(String msg) {
        // A null or empty message produces no toast.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ToastUtils.showShort(msg);
    }

    private void learnedKey(String keyEvent) {
        DialogHelper.showInputDialog(getSupportFragmentManager(), getString(R.string.enter_btn_name), getString(R.string.custom_btn), s -> {
            // An empty name adds nothing, and the learned key id is not kept for a retry, because
            // its sticky event has already been removed.
            if (TextUtils.isEmpty(s)) {
                ToastUtils.showShort(R.string.btn_name_cant_be_empty);
                return;
            }
            // The same id and name go into both lists, appended at the end, so their positions
            // stay matched.
            IrLearnKey irLearnKey = new IrLearnKey(keyEvent);
            irLearnKey.setName(s);

            IrRemoteKey irRemoteKey = new IrRemoteKey();
            irRemoteKey.setId(keyEvent);
            irRemoteKey.setName(s);
            mLearnedKeys.add(irLearnKey);
            mIrRemote.getKeys().add(irRemoteKey);

            mAdapter.notifyDataSetChanged();
            updateIrLearnKeyList();
        });
    }
}
