/*
 * Shows the keys of a learned IR remote in a list. A tap sends that key's code to the device, and
 * a long press offers rename, re-learn or delete. The remote comes from the "remote" extra or from
 * a collected remote copied through Gson, and keys are fetched only once a device id is known.
 * After IRRemoteLearnActivity is started, the learned key id arrives as a sticky String event.
 * Static flags say whether it is a new key or a re-learned one and choose the toast that success()
 * shows when the presenter's reply comes back. In timer mode a tap picks the key for a timer
 * instead of sending it.
 */
package com.jalsadex.umsremote.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jalsadex.intrecommomlib.util.ui.ToastUtils;
import com.jalsadex.intrecommomlib.util.ui.widget.refresh.JellyRefreshLayout;
import com.jalsadex.intrecommomlib.util.ui.widget.refresh.PullToRefreshLayout;
import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.BaseActivity;
import com.jalsadex.umsremote.base.BaseDialogFragment;
import com.jalsadex.umsremote.base.BindEventBus;
import com.jalsadex.umsremote.block.learn.Model;
import com.jalsadex.umsremote.block.learn.Presenter;
import com.jalsadex.umsremote.block.remote.Contract;
import com.jalsadex.umsremote.block.remote.RemoteModel;
import com.jalsadex.umsremote.block.remote.RemotePresenter;
import com.jalsadex.umsremote.data.DeviceData;
import com.jalsadex.umsremote.data.IrLearnKey;
import com.jalsadex.umsremote.data.IrRemote;
import com.jalsadex.umsremote.data.IrRemoteCollection;
import com.jalsadex.umsremote.data.IrRemoteKey;
import com.jalsadex.umsremote.data.TimerConfig;
import com.jalsadex.umsremote.data.User;
import com.jalsadex.umsremote.helper.DialogHelper;
import com.jalsadex.umsremote.manage.GreenDaoManage;
import com.jalsadex.umsremote.manage.RemoteManage;
import com.jalsadex.umsremote.manage.UserManage;
import com.jalsadex.umsremote.network.schedulers.SchedulerProvider;
import com.jalsadex.umsremote.ui.adapter.IrLearnCustomListAdapter;
import com.jalsadex.umsremote.ui.widget.bottommenu.BottomAlbumBean;
import com.jalsadex.umsremote.ui.widget.bottommenu.BottomMenuDialog;
import com.jalsadex.umsremote.ui.widget.bottommenu.IBottomMenu;
import com.jalsadex.umsremote.utils.ClickUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 自定义遥控页面
 */
@BindEventBus
public class IRRemoteCustomActivity extends BaseActivity implements Contract.View, com.jalsadex.umsremote.block.learn.Contract.View {
    /**
     * Filled by ButterKnife.bind(this) in initView, so these views are null before that call.
     */
    @BindView(R.id.btn_toolbar_back)
    AppCompatImageView btnToolbarBack;
    @BindView(R.id.btn_toolbar_back2)
    AppCompatImageView btnToolbarBack2;
    @BindView(R.id.btn_save)
    AppCompatImageView btnSave;
    @BindView(R.id.btn_collection)
    AppCompatImageView btnCollection;
    @BindView(R.id.img_ircondition_add)
    ImageView imgIRCustomAdd;
    @BindView(R.id.ircustom_refresh)
    JellyRefreshLayout mIRCustomRefresh;
    @BindView(R.id.rv_ir_custom_list)
    RecyclerView rvIRCustomList;
    /**
     * Fetches the remote, sends codes and sets collection state; it is given this activity as its
     * view.
     */
    private RemotePresenter mRemotePresenter;
    /**
     * Handles relearnRemote and removeLearnRemote, also with this activity as its view.
     */
    private Presenter mPresenterLearn;
    /**
     * Loading dialog for save, collect and delete requests; both success and fail dismiss it.
     */
    private BaseDialogFragment baseDialogFragment;
    /**
     * Read once in doBusiness; the request paths that check for null send nothing while it is
     * null.
     */
    private User user;
    private String mDeviceId;
    /**
     * Per-key toggle sent with each code. On the first tap the key is absent, false is stored, and
     * true is sent; the second tap sends false, the third true.
     */
    private Map<String, Boolean> mBtnClickOddTimesMap = new HashMap<>();
    private IrLearnCustomListAdapter<IrRemoteKey> mAdapter;
    private IrRemote mIrRemote;
    /**
     * Default text of the name dialog: the long-pressed key's name, or the custom_btn string for a
     * new key.
     */
    private String mCurrentReLearnKeyName;
    /**
     * Index of the key being re-learned; learnedKey renames the key at this index.
     */
    private int mCurrentPosition;
    /**
     * isCollected belongs to this screen's remote. The other flags are static: every instance of
     * this activity shares them, and they keep their values after it finishes.
     */
    private boolean isCollected;//是否已被收藏
    /**
     * True only while a key started from the add button is being learned; re-learn, delete and
     * fail set it false.
     */
    private static boolean isAddNewLearnKey;//是否新增学习按钮
    /**
     * Set once a new key has been sent, so the next IrRemote result shows the add toast.
     */
    private static boolean doAddNewLearnKey;//是否新增学习按钮
    /**
     * Set when save is pressed, so the next IrRemote result shows the save toast and empties
     * mLearnedKeys.
     */
    private static boolean isSaveLearn;//是否要保存重新学习的结果
    /**
     * Set by the collect button; only a String result arriving while it is set flips isCollected.
     */
    private static boolean isClickCollectionKey;//是否点击收藏按钮
    /**
     * Re-learned keys waiting for the save button; cleared by refresh, by the add button and by a
     * successful save.
     */
    private List<IrLearnKey> mLearnedKeys = new ArrayList<>();
    /**
     * Each delete appends here and sends the whole list; a non-empty list makes the next IrRemote
     * result show the delete toast.
     */
    private List<String> mDeleteKey = new ArrayList<>();//删除的学习按钮id集合
    private BottomMenuDialog mMenuDialog;
    /**
     * In timer mode a tap selects a key for a timer instead of sending its code.
     */
    private boolean isTimerMode = false;
    /**
     * Set when the remote came from the collected extra; then back simply closes this screen.
     */
    private boolean  isFromCollection = false;


    @Override
    public void initData(Bundle bundle) {
        // The plain "remote" extra leaves mDeviceId unset until a DeviceData event or the
        // collected-remotes result supplies it.
        mIrRemote = (IrRemote) bundle.getSerializable("remote");
        isTimerMode = bundle.getBoolean("TIMER_KEY",false);
        // Without a "remote" extra, the collected remote is converted by serializing it to JSON
        // and reading that back as an IrRemote, so fields with matching names carry over; its
        // device id is taken directly.
        if (mIrRemote == null){
            IrRemoteCollection irRemoteCollection = (IrRemoteCollection) bundle.getSerializable("remoteCollected");
            isFromCollection = true;
            mDeviceId = irRemoteCollection.getDeviceId();
            mIrRemote = new Gson().fromJson(new Gson().toJson(irRemoteCollection), IrRemote.class);
        }
    }

    /**
     * Being sticky, a DeviceData posted before this screen subscribed is still delivered. If it
     * arrives before doBusiness has loaded the user, no fetch happens here, and doBusiness fetches
     * because mDeviceId is now set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventHandle(DeviceData event) {
        mDeviceId = event.getDeviceId();
        if (user != null) {
            mRemotePresenter.getIrRemote(RemoteManage.ParameterJson.getIrRemote(user.getUserId(), mDeviceId, mIrRemote.getIrId()), UserManage.getUserToken());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onTimeMode(TimerConfig event){

    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onKeyEvent(String event) {
        // Posted while the learning screen still covers this one: the name dialog cannot be shown
        // now, so the key stays sticky and onResume handles it.
        if (getSupportFragmentManager().isStateSaved()) {
            return;
        }
        // The String is treated as the id of the key that was just learned.
        learnedKey(event);
        // Removing the sticky event stops onResume, and later subscribers, from handling the same
        // id again.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Replays a learned key id that onKeyEvent skipped because the fragment state was saved
        // when it arrived.
        String event = EventBus.getDefault().getStickyEvent(String.class);
        if (event != null) {
            onKeyEvent(event);
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_ircondition_custom;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this);
        // Both presenters use the same scheduler provider and report back through success and
        // fail.
        mRemotePresenter = new RemotePresenter(new RemoteModel(), this, SchedulerProvider.getInstance());
        mPresenterLearn = new Presenter(new Model(), this, SchedulerProvider.getInstance());
        mTvToolbarTitle.setText(mIrRemote.getRemoteName());
        btnToolbarBack2.setVisibility(View.GONE);
        // The save button stays hidden until a re-learned key is waiting to be saved.
        btnSave.setVisibility(View.GONE);
        btnSave.setImageResource(R.drawable.ico_save_unchecked);
        View emptyView =  LayoutInflater.from(this)
                .inflate(R.layout.item_loading_ball, mIRCustomRefresh, false);
        mIRCustomRefresh.setLoadingView(emptyView,null);
        // A pull discards pending re-learns and deletions, hides save, and refetches the remote;
        // the IrRemote result stops the spinner.
        mIRCustomRefresh.setPullToRefreshListener(new PullToRefreshLayout.PullToRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                if (user == null){
                    // With no user nothing is fetched, so the spinner is stopped here.
                    mIRCustomRefresh.setRefreshing(false); return;}
                mLearnedKeys.clear();
                mDeleteKey.clear();
                btnSave.setVisibility(View.GONE);
                mRemotePresenter.getIrRemote(RemoteManage.ParameterJson.getIrRemote(user.getUserId(), mDeviceId, mIrRemote.getIrId()), UserManage.getUserToken());
            }
        });
        mIRCustomRefresh.setRefreshing(false);
    }

    @Override
    public void doBusiness() {
        mAdapter = new IrLearnCustomListAdapter<>(new ArrayList<>(), key -> {
            // Posts a sticky TimerConfig of type "1" carrying the key's id and name, then closes
            // so the previous screen can read it.
            if (isTimerMode) {

                TimerConfig timerConfig = new TimerConfig();
                timerConfig.setType("1");
                timerConfig.setRemoteKeyId(key.getId());
                timerConfig.setRemoteKeyName(key.getName());
                EventBus.getDefault().postSticky(timerConfig);
                finish();
            } else {
                // Taps that ClickUtils reports as fast double clicks are ignored, so the toggle is
                // not flipped twice.
                if (ClickUtils.isFastDoubleClick()) return;

                // The first tap of a key starts its toggle at false, so the value sent is true.
                if (!mBtnClickOddTimesMap.containsKey(key.getId()))
                    mBtnClickOddTimesMap.put(key.getId(), false);
                boolean isOdd = !mBtnClickOddTimesMap.get(key.getId());
                mBtnClickOddTimesMap.put(key.getId(), isOdd);
                if (user != null) {
                    mRemotePresenter.sendIrcode(RemoteManage.ParameterJson.sendIrcode(user.getUserId(), mDeviceId, mIrRemote.getIrId(), String.valueOf(key.getId()), false, isOdd), UserManage.getUserToken());
                }
            }
        });
        // The long-press handler gets the item index i, which indexes mIrRemote.getKeys().
        mAdapter.setOnItemLongClickListener((view, i) -> {
            List<IBottomMenu> bottomAlbumBeans = new ArrayList<>();
            // Rename is offered only while re-learned keys are pending, so the menu has three or
            // two entries.
            boolean hasLearnKey = mLearnedKeys.size() > 0 ? true : false;
            if (hasLearnKey) {
                bottomAlbumBeans.add(new BottomAlbumBean(getString(R.string.rename)));
            }
            bottomAlbumBeans.add(new BottomAlbumBean(getString(R.string.re_learn)));
            bottomAlbumBeans.add(new BottomAlbumBean(getString(R.string.delete_remote)));
            mMenuDialog = new BottomMenuDialog(this, bottomAlbumBeans, true, (view1, position) -> {
                // Without the rename entry the menu positions are one lower. For example, "delete"
                // is at position 1 and becomes 2 here, so the cases below always follow the
                // three-entry layout.
                if (!hasLearnKey) {
                    position++;
                }
                switch (position) {
                    case 0://重命名
                        // Rename changes only the local key list and redraws it; no request is
                        // sent from this case.
                        mCurrentReLearnKeyName = mIrRemote.getKeys().get(i).getName();
                        DialogHelper.showInputDialog(getSupportFragmentManager(), getString(R.string.enter_btn_name), mCurrentReLearnKeyName, s -> {
                            if (TextUtils.isEmpty(s)) {
                                ToastUtils.showShort(R.string.btn_name_cant_be_empty);
                                return;
                            }
                            mIrRemote.getKeys().get(i).setName(s);
                            updateIrLearnKeyList(mIrRemote.getKeys());
                        });
                        break;
                    case 1://重新学习
                        // The name and index are kept for learnedKey, and the flag is cleared so
                        // the returned id is treated as a re-learn of key i.
                        mCurrentReLearnKeyName = mIrRemote.getKeys().get(i).getName();
                        mCurrentPosition = i;
                        Bundle bundle = new Bundle();
                        bundle.putString("showKey", mIrRemote.getKeys().get(i).getId());
                        Log.i("IanLearn", "onItemLongClick: " + mIrRemote.getKeys().get(i).getId());
                        bundle.putSerializable("remote", mIrRemote);
                        bundle.putString("deviceId", mDeviceId);
                        isAddNewLearnKey = false;
                        startActivity(IRRemoteLearnActivity.class, bundle);
                        break;

                    case 2://删除按钮
                        // The key id is added to mDeleteKey and the request carries every id
                        // gathered so far; success clears the list after the refreshed remote
                        // arrives.
                        mDeleteKey.add(mIrRemote.getKeys().get(i).getId());
                        isAddNewLearnKey = false;
                        if (user != null) {
                            mPresenterLearn.removeLearnRemote(RemoteManage.ParameterJson.removeLearnRemote(user.getUserId(), mDeviceId, mIrRemote.getIrId(), mDeleteKey), UserManage.getUserToken());
                        }
                        baseDialogFragment = DialogHelper.showLoadingDialog(getSupportFragmentManager());
                        break;
                }
                // The menu closes after any choice, including a rename that is still waiting for
                // its name dialog.
                mMenuDialog.dismiss();
            });
            mMenuDialog.show();
            return true;
        });
        rvIRCustomList.setAdapter(mAdapter);
        rvIRCustomList.setLayoutManager(new LinearLayoutManager(this));
        // Null when no user is stored, which disables the guarded requests below.
        user = GreenDaoManage.getInstance().getNewSession().getUserDao().queryBuilder().unique();
        if (user != null) {
            // The collected-remotes list arrives in success as a List and marks this remote as
            // collected if it appears there.
            mRemotePresenter.getIrRemoteUsed(RemoteManage.ParameterJson.getIrRemoteUsed(user.getUserId()), UserManage.getUserToken());
            // Without a device id yet, the DeviceData event triggers the fetch instead.
            if (mDeviceId != null) {
                mRemotePresenter.getIrRemote(RemoteManage.ParameterJson.getIrRemote(user.getUserId(), mDeviceId, mIrRemote.getIrId()), UserManage.getUserToken());
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Screens opened from a collection or in timer mode just close; otherwise IRDeviceActivity
        // is started with a right-slide transition.
        if (isFromCollection || isTimerMode){
            finish();
        }else {
            startActivity(IRDeviceActivity.class,null);

            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Same navigation as onBackPressed.
            case R.id.btn_toolbar_back://返回
                if (isFromCollection || isTimerMode){
                    finish();
                }else {
                    startActivity(IRDeviceActivity.class,null);

                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                }

                break;
            case R.id.btn_toolbar_more://保存重新学习后的按钮
                if (user != null) {
                    // All pending re-learned keys are sent in one relearnRemote call, under the
                    // remote's current name.
                    mPresenterLearn.relearnRemote(RemoteManage.ParameterJson.relearnRemote(user.getUserId(), mDeviceId, mIrRemote.getIrId(),mIrRemote.getRemoteName(), mLearnedKeys), UserManage.getUserToken());
                    isSaveLearn = true;
                    baseDialogFragment = DialogHelper.showLoadingDialog(getSupportFragmentManager());
                }
                break;
            case R.id.btn_toolbar_more2://收藏或取消收藏
                // The request sends 0 when the remote is already collected and 1 otherwise. The
                // local state flips only when the String result arrives.
                if (user != null) {
                    isClickCollectionKey = true;
                    if (isCollected) {
                        mRemotePresenter.setRemoteUsed(RemoteManage.ParameterJson.setRemoteUsed(user.getUserId(), mDeviceId, mIrRemote.getIrId(), 0), UserManage.getUserToken());
                    } else {
                        mRemotePresenter.setRemoteUsed(RemoteManage.ParameterJson.setRemoteUsed(user.getUserId(), mDeviceId, mIrRemote.getIrId(), 1), UserManage.getUserToken());
                    }
                    baseDialogFragment = DialogHelper.showLoadingDialog(getSupportFragmentManager());
                }
                break;
            // The new key id is the last five characters of the user id followed by the current
            // time in milliseconds, for example "45678" plus the millis. The user id must
            // therefore be at least five characters long.
            case R.id.img_ircondition_add:
                if (user == null) {
                    break;
                }
                // Pending re-learns and deletions are dropped before learning a new key.
                mLearnedKeys.clear();
                mDeleteKey.clear();
                btnSave.setVisibility(View.GONE);
                Bundle bundle = new Bundle();
                bundle.putString("showKey", user.getUserId().substring(user.getUserId().length() - 5) + System.currentTimeMillis());
                bundle.putSerializable("remote", mIrRemote);
                bundle.putString("deviceId", mDeviceId);
                isAddNewLearnKey = true;
                startActivity(IRRemoteLearnActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void success(Object result) {
        mIRCustomRefresh.setRefreshing(false);
        if (baseDialogFragment != null) {
            baseDialogFragment.dismiss();
        }
        if (result instanceof List) {
            // Only a match changes state, setting the collected flag and adopting that entry's
            // device id. No match leaves isCollected as it was.
            List<IrRemoteCollection> irRemoteCollections = (List<IrRemoteCollection>) result;
            for (IrRemoteCollection irRemoteCollection : irRemoteCollections) {
                if (irRemoteCollection.getIrId().equals(mIrRemote.getIrId())) {
                    isCollected = true;
                    btnCollection.setSelected(true);
                    mDeviceId = irRemoteCollection.getDeviceId();
                    return;
                }
            }
        } else if (result instanceof IrRemote) {
            // The refreshed remote replaces the local one and its keys. The flags are checked in
            // the order save, delete, add, so at most one toast is shown.
            mIrRemote = (IrRemote) result;
            updateIrLearnKeyList(mIrRemote.getKeys());
            for (IrRemoteKey key
                    : mIrRemote.getKeys()) {
                Log.i("IanLearn", "Result: " + key.getId() + "  " + key.getName());
            }
            Log.i("Ian'", "success: keys size:" + mIrRemote.getKeys().size());
            if (isSaveLearn) {
                isSaveLearn = false;
                ToastUtils.showShort(R.string.ir_save_success);
                btnSave.setVisibility(View.GONE);
                mLearnedKeys.clear();
            } else if (mDeleteKey.size() > 0) {
                ToastUtils.showShort(R.string.delete_success);
                mDeleteKey.clear();
            } else if (doAddNewLearnKey) {
                mAdapter.notifyDataSetChanged();
                doAddNewLearnKey = false;
                ToastUtils.showShort(R.string.add_success);
            }
        } else if (result instanceof String && isClickCollectionKey) {
            isClickCollectionKey = false;
            // XOR with true flips the flag, so a collected remote becomes uncollected and the
            // reverse.
            isCollected ^= true;
            btnCollection.setSelected(isCollected);
            ToastUtils.showShort(R.string.device_auto_update_success);
        }
    }

    @Override
    public void fail(String e) {
        mIRCustomRefresh.setRefreshing(false);
        // Clearing this makes a later learned key id count as a re-learn, whichever request
        // failed.
        isAddNewLearnKey = false;
        if (baseDialogFragment != null) {
            baseDialogFragment.dismiss();
        }
        ToastUtils.showShort(e);
    }

    /**
     * For a new key, the name defaults to custom_btn, and after naming the key is appended and
     * sent at once as a one-entry list. For a re-learn, the save button is shown, the key at
     * mCurrentPosition is renamed, and it is queued in mLearnedKeys until save is pressed.
     */
    private void learnedKey(String s) {
        if (isAddNewLearnKey) {//学习新增状态设备的按钮
            mCurrentReLearnKeyName = getString(R.string.custom_btn);
        } else {
            if (btnSave.getVisibility() == View.GONE)
                btnSave.setVisibility(View.VISIBLE);
        }
        DialogHelper.showInputDialog(getSupportFragmentManager(), getString(R.string.enter_btn_name), mCurrentReLearnKeyName, s2 -> {
            // An empty name keeps nothing: the learned id is dropped and neither list changes.
            if (TextUtils.isEmpty(s2)) {
                ToastUtils.showShort(R.string.btn_name_cant_be_empty);
                return;
            }
            // The learned id s becomes the key id in both objects: IrLearnKey for the request and
            // IrRemoteKey for the list.
            IrLearnKey irLearnKey = new IrLearnKey(s);
            irLearnKey.setName(s2);
            IrRemoteKey irRemoteKey = new IrRemoteKey();
            irRemoteKey.setId(s);
            irRemoteKey.setName(s2);
            if (isAddNewLearnKey) {
                List<IrLearnKey> irLearnKeys = new ArrayList<>();
                irLearnKeys.add(irLearnKey);
                mIrRemote.getKeys().add(irRemoteKey);
                mPresenterLearn.relearnRemote(RemoteManage.ParameterJson.relearnRemote(user.getUserId(), mDeviceId, mIrRemote.getIrId(),mIrRemote.getRemoteName(), irLearnKeys), UserManage.getUserToken());
                isAddNewLearnKey = false;
                doAddNewLearnKey = true;
            } else {
                mIrRemote.getKeys().get(mCurrentPosition).setName(s2);
                mLearnedKeys.add(irLearnKey);
            }
            // Redraws the list in both cases so the new or renamed key shows before any server
            // reply.
            updateIrLearnKeyList(mIrRemote.getKeys());
        });
    }


    /**
     * 更新控制列表
     *
     * @param irLearnKeys 遥控器的按钮keys
     */
    private void updateIrLearnKeyList(List<IrRemoteKey> irLearnKeys) {
        // A null key list leaves the adapter showing its previous data.
        if (irLearnKeys == null) {
            return;
        }
        mAdapter.setData(irLearnKeys);
        mAdapter.notifyDataSetChanged();

    }


}
