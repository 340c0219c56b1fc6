/*
 * Shows one infrared remote as on-screen keys and sends a key's code through RemotePresenter when
 * it is tapped. initData takes the remote from the extras, and doBusiness loads the stored user,
 * inflates a layout chosen by device type, registers every key view as disabled and asks for the
 * user's collected remotes. That answer triggers a request for the remote itself, which onResume
 * also makes, and the returned key list enables the matching views and navigation directions.
 * mViewMap and mBtnClickOddTimesMap share key-id strings, and each send flips the pressed key's
 * flag. In timer mode a tap posts a sticky TimerConfig naming the key and closes the screen.
 */
package com.jalsadex.umsremote.ui.activities;

import android.animation.AnimatorInflater;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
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
import com.jalsadex.umsremote.data.DeviceData;
import com.jalsadex.umsremote.data.IrRemote;
import com.jalsadex.umsremote.data.IrRemoteCollection;
import com.jalsadex.umsremote.data.IrRemoteKey;
import com.jalsadex.umsremote.data.TimerConfig;
import com.jalsadex.umsremote.data.User;
import com.jalsadex.umsremote.helper.DialogHelper;
import com.jalsadex.umsremote.helper.RemoteHelper;
import com.jalsadex.umsremote.manage.GreenDaoManage;
import com.jalsadex.umsremote.manage.RemoteManage;
import com.jalsadex.umsremote.manage.UserManage;
import com.jalsadex.umsremote.network.schedulers.SchedulerProvider;
import com.jalsadex.umsremote.ui.adapter.IrRemoteExtendKeyAdapter;
import com.jalsadex.umsremote.ui.adapter.TemplateViewPagerAdapter;
import com.jalsadex.umsremote.ui.widget.CircleDirectionView;
import com.jalsadex.umsremote.utils.ClickUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class IRConditionCommonActivity extends BaseActivity implements View.OnClickListener, Contract.View {
    /**
     * True for a remote whose remote and brand ids are both "0", as set in initData; such a remote
     * keeps the learn-edit and btn_toolbar_more buttons and gets an empty third tab instead of the
     * extended-key grid.
     */
    private boolean isLearnIrRemote = false;
    @BindView(R.id.btn_learn_edit)
    AppCompatImageView btnLearnEdit;
    @BindView(R.id.btn_toolbar_back)
    AppCompatImageView btnToolbarBack;
    @BindView(R.id.btn_toolbar_more2)
    AppCompatImageView btnCollection;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.view_stub)
    ViewStub mViewStub;
    @BindView(R.id.tool_bar_bg)
    RelativeLayout rllConditionBottomBar;
    @BindView(R.id.btn_toolbar_more)
    AppCompatImageView btnToolbarBack2;
    // Per key: toggled on every send and passed along with the IR code
    private Map<String, Boolean> mBtnClickOddTimesMap;
    /**
     * Maps a key id, as a decimal string, to the view that sends it; filled by initializeClick and
     * initLayoutClick, read by initViewEnabled to enable keys and by the extended-key listener to
     * pass on the ids the layout already shows.
     */
    private Map<String, View> mViewMap;
    /**
     * Starts as the remote from the extras and is replaced by the server's copy in success.
     */
    private IrRemote mIrRemote;
    /**
     * Created only by initializeExtend, which runs for tabbed device types on non-learned remotes;
     * success updates it under the same two conditions, so it is never touched while null.
     */
    private IrRemoteExtendKeyAdapter<IrRemoteKey> mExtendKeyAdapter;
    private RemotePresenter mRemotePresenter;
    /**
     * Whether this remote is in the user's collection; set from the collected list in success and
     * flipped after each confirmed toggle, it decides whether the collection button sends 0 or 1.
     */
    private boolean isCollected = false;
    /**
     * Read from "TIMER_KEY"; when true, taps pick a key for a timer instead of sending it, and the
     * toolbar actions are hidden.
     */
    private boolean isTimerMode = false;
    /**
     * Set when the remote came from a collection entry; together with isTimerMode it makes back
     * and the toolbar back button just finish instead of opening IRDeviceActivity.
     */
    private boolean isFromCollection = false;
    /**
     * The single stored user, loaded in doBusiness; while it is null, onResume requests nothing
     * and key taps outside timer mode do nothing.
     */
    private User user;
    /**
     * Device type taken once in initData; it chooses the layout and tabs, and is written back into
     * mIrRemote before opening the learn template, since mIrRemote may by then be the server's
     * copy.
     */
    private int remoteType;
    /**
     * Target device id, taken from a collection entry in initData, from a sticky DeviceData event,
     * or from the matching collected entry in success when it has one; every request passes the
     * latest value.
     */
    private String mDeviceId;
    /**
     * Loading dialog shown while a collection toggle is pending; dismissed by success or fail.
     */
    private BaseDialogFragment baseDialogFragment;

    /**
     * Static, so it is shared by every instance of this screen: set when the collection button
     * sends a request, and a String result in success flips the collected state only while it is
     * set.
     */
    private static boolean isClickCollectionKey;

    public static void start(Context context) {
        Intent starter = new Intent(context, IRConditionCommonActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_irremote_template;
    }

    @Override
    public void initData(Bundle bundle) {
        // Precondition: the bundle holds an IrRemote under "remote" or, failing that, an
        // IrRemoteCollection under "remoteCollected".
        mIrRemote = (IrRemote) bundle.getSerializable("remote");
        isTimerMode = bundle.getBoolean("TIMER_KEY", false);
        if (mIrRemote == null) {
            IrRemoteCollection irRemoteCollection = (IrRemoteCollection) bundle.getSerializable("remoteCollected");
            isFromCollection = true;
            mDeviceId = irRemoteCollection.getDeviceId();
            // Converts the collection entry into an IrRemote by writing it to JSON and reading it
            // back, so fields whose JSON names match carry over and the rest are left unset.
            String json = new Gson().toJson(irRemoteCollection);
            mIrRemote = new Gson().fromJson(json, IrRemote.class);
        }
        remoteType = mIrRemote.getDeviceTypeId();
        // Both ids being "0" marks a learned remote; getRemoteId and getBrandId must be non-null
        // here.
        isLearnIrRemote = mIrRemote.getRemoteId().equals("0") && mIrRemote.getBrandId().equals("0");
    }

    /**
     * Sticky, so a DeviceData posted before this screen registered is still delivered; it
     * overwrites the device id chosen in initData.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventHandle(DeviceData deviceData) {
        mDeviceId = deviceData.getDeviceId();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onTimeMode(TimerConfig timerConfig) {

    }


    @Override
    public void initView(Bundle savedInstanceState, View v) {
        // Binds the @BindView fields first; the presenter then reports back through success and
        // fail on this activity.
        ButterKnife.bind(this);
        mRemotePresenter = new RemotePresenter(new RemoteModel(), this, SchedulerProvider.getInstance());
        // Learned remotes keep the learn-edit button and btn_toolbar_more visible; other remotes
        // hide both.
        if (!isLearnIrRemote) {
            btnToolbarBack2.setVisibility(View.GONE);
            btnLearnEdit.setVisibility(View.GONE);
        } else {
            btnLearnEdit.setOnClickListener(this);
        }

        // Timer mode only picks a key, so it hides all toolbar actions, including the collection
        // button, whatever kind of remote it is.
        if (isTimerMode) {
            btnToolbarBack2.setVisibility(View.GONE);
            btnLearnEdit.setVisibility(View.GONE);
            btnCollection.setVisibility(View.GONE);
        }
        tvToolbarTitle.setText(mIrRemote.getRemoteName());
        btnCollection.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the remote's keys on each resume so the enabled keys match the server; skipped
        // until doBusiness has found a user.
        if (user != null)
            mRemotePresenter.getIrRemote(RemoteManage.ParameterJson.getIrRemote(user.getUserId(), mDeviceId, mIrRemote.getIrId()), UserManage.getUserToken());
    }

    @Override
    public void doBusiness() {
        // unique() yields the single stored user, or null when there is none; with no user, none
        // of the server requests below start.
        user = GreenDaoManage.getInstance().getNewSession().getUserDao().
                queryBuilder().
                unique();
        // The answer arrives in success as a List, and that branch then issues the getIrRemote
        // request that enables the keys.
        if (user != null)
            mRemotePresenter.getIrRemoteUsed(RemoteManage.ParameterJson.getIrRemoteUsed(user.getUserId()), UserManage.getUserToken());

        // Both maps must exist before initTab and initLayoutClick register views into mViewMap.
        mViewMap = new HashMap<>();
        mBtnClickOddTimesMap = new HashMap<>();
        // Inflating the stub adds the device-type layout to the window, which is what lets
        // initLayoutClick find its key views below.
        mViewStub.setLayoutResource(RemoteHelper.getIrRemoteLayoutRes(mIrRemote.getDeviceTypeId()));
        mViewStub.inflate();

        // TV, Pro, STB and PA use the tabbed layout with number, menu and extended-key pages.
        if (remoteType == RemoteHelper.TV || remoteType == RemoteHelper.Pro || remoteType == RemoteHelper.STB || remoteType == RemoteHelper.PA) {
            initTab(findViewById(R.id.tbl_template), findViewById(R.id.vp_template));
        }

        // Only AC shows the grey bar and restyles the app bar and toolbar buttons to match.
        rllConditionBottomBar.setVisibility(View.GONE);
        if (remoteType == RemoteHelper.AC) {
            rllConditionBottomBar.setVisibility(View.VISIBLE);
            AppBarLayout appBarLayout = findViewById(R.id.app_bar_layout);
            if (appBarLayout != null) {
                appBarLayout.setBackgroundColor(getResources().getColor(R.color.grey200));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    StateListAnimator stateListAnimator = AnimatorInflater.loadStateListAnimator(this,
                            R.animator.appbar_elevation);
                    appBarLayout.setStateListAnimator(stateListAnimator);
                }
            }
            if (btnCollection != null)
                btnCollection.setBackgroundResource(R.drawable.bg_ripple_grey200);
            if (findViewById(R.id.btn_toolbar_back) != null)
                findViewById(R.id.btn_toolbar_back).setBackgroundResource(R.drawable.bg_ripple_grey200);
        }

        // Runs after the stub and the tabs are built so that the window walk sees their views.
        initLayoutClick();

        // Each toggle unboxes map.get(id), so every registered key must be seeded false here
        // before its first tap; the extended grid seeds its own keys when they are first pressed.
        for (String key : mViewMap.keySet()) {
            mBtnClickOddTimesMap.put(key, false);
        }
        // Navigation keys live in the circle view rather than in mViewMap, so they are seeded
        // separately whenever a circle exists, whether in the stub layout or in the tab menu page.
        if (findViewById(R.id.circle_direction_template_control) != null || mCircleDirectionView != null) {
            mBtnClickOddTimesMap.put(String.valueOf(RemoteHelper.NAVIGATE_UP_ID), false);
            mBtnClickOddTimesMap.put(String.valueOf(RemoteHelper.NAVIGATE_DOWN_ID), false);
            mBtnClickOddTimesMap.put(String.valueOf(RemoteHelper.NAVIGATE_LEFT_ID), false);
            mBtnClickOddTimesMap.put(String.valueOf(RemoteHelper.NAVIGATE_RIGHT_ID), false);
            mBtnClickOddTimesMap.put(String.valueOf(RemoteHelper.OK_ID), false);
        }
    }

    /**
     * Builds the three-page pager for tabbed device types: a number pad, a menu chosen by device
     * type, and either the extended-key grid or an empty page.
     */
    private void initTab(TabLayout tabLayout, ViewPager viewPager) {
        // titles[i] is read for each of the three pages, so the template_extends array needs at
        // least three entries.
        String[] titles = getResources().getStringArray(R.array.template_extends);
        // Pages are inflated with no parent, so their keys are wired directly through
        // initializeClick at the end of this method.
        NestedScrollView viewNums = (NestedScrollView) LayoutInflater.from(this).inflate(R.layout.item_grid_nums2, null, false);
        int layoutSrc = 0;
        // TV and Pro share one menu layout, PA has its own, and STB, the remaining tabbed type,
        // gets the generic one.
        if (remoteType == RemoteHelper.TV || remoteType == RemoteHelper.Pro)
            layoutSrc = R.layout.item_grid_tv_menu;
        else if (remoteType == RemoteHelper.PA) {
            layoutSrc = R.layout.item_grid_pa_menu;
        } else {
            layoutSrc = R.layout.item_grid_menu;
        }
        ConstraintLayout viewMenu = (ConstraintLayout) LayoutInflater.from(this).inflate(layoutSrc, null, false);
        List<View> treeViews = new ArrayList<>();
        treeViews.add(viewNums);
        treeViews.add(viewMenu);
        // A learned remote gets an empty placeholder page, so mExtendKeyAdapter is never created
        // for it.
        if (!isLearnIrRemote) {
            RecyclerView recyclerView = initializeExtend();
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            treeViews.add(recyclerView);
        } else
            treeViews.add(LayoutInflater.from(this).inflate(R.layout.item_empty_extends, null, false));
        TemplateViewPagerAdapter adapter = new TemplateViewPagerAdapter(treeViews, this);
        viewPager.setAdapter(adapter);

        // setupWithViewPager creates one tab per adapter page, so getTabAt(i) returns a tab for
        // each index below; the first custom view is marked selected by hand.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < treeViews.size(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            tabAt.setCustomView(adapter.getCustomView(i, titles[i]));
            tabAt.getCustomView().setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (i == 0) {
                tabAt.getCustomView().setSelected(true);
            }
        }
        ConstraintLayout containerNum = viewNums.findViewById(R.id.container_num);
        // Only the number container and the menu are scanned; the extended page's keys go through
        // the grid adapter's own listener.
        initializeClick(containerNum, viewMenu);
    }

    /**
     * Creates the extended-key grid page and its adapter, whose listener either sends a key or
     * opens the extended-key screen.
     */
    @NonNull
    private RecyclerView initializeExtend() {
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        List<IrRemoteKey> remoteKeys = new ArrayList<>();
        // Seeds a single "+/-" entry so the grid shows it before the server's key list arrives;
        // success rebuilds the list with the same entry last.
        remoteKeys.add(new IrRemoteKey(0L, "12", "", "", "+/-", "+/-", "", ""));
        mExtendKeyAdapter = new IrRemoteExtendKeyAdapter<IrRemoteKey>(remoteKeys, key -> {
            // A key with no remote id is sent as an IR key; a remote id of 0 opens
            // IRConditionExtendKeyActivity instead, except in timer mode.
            if (key.getRemoteId() == null) {
                if (isTimerMode) {
                    TimerConfig timerConfig = new TimerConfig();
                    timerConfig.setRemoteKeyId(key.getId());
                    timerConfig.setRemoteKeyName(key.getDisplayName());
                    timerConfig.setType("1");
                    // Posted sticky so that subscribers registering after this screen finishes
                    // still receive it.
                    EventBus.getDefault().postSticky(timerConfig);
                    finish();
                    return;
                }
                if (user == null) return;
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                // Extended keys are not in mViewMap, so each is seeded false on its first press;
                // for example, the first press reads false and sends true, the second sends false
                // and the third true.
                if (!mBtnClickOddTimesMap.containsKey(key.getId())) {
                    mBtnClickOddTimesMap.put(key.getId(), false);
                }
                boolean currentIsEven = !mBtnClickOddTimesMap.get(key.getId());
                mBtnClickOddTimesMap.put(key.getId(), currentIsEven);
                mRemotePresenter.sendIrcode(RemoteManage.ParameterJson.sendIrcode(user.getUserId(), mDeviceId, mIrRemote.getIrId(), key.getId(), false, currentIsEven), UserManage.getUserToken());
            } else if (key.getRemoteId() == 0) {
                if (isTimerMode) return;
                Bundle bundle = new Bundle();
                bundle.putSerializable("remote", mIrRemote);
                bundle.putString("deviceId", mDeviceId);
                // Passes the ids that the current layout already shows, taken from mViewMap.
                bundle.putStringArrayList("showKey", new ArrayList<>(mViewMap.keySet()));
                startActivity(IRConditionExtendKeyActivity.class, bundle);
            }
        });
        recyclerView.setAdapter(mExtendKeyAdapter);
        return recyclerView;
    }


    /**
     * Registers key views among the direct children of each group and wires any circle direction
     * control found in the group.
     */
    private void initializeClick(ViewGroup... viewGroups) {
        for (ViewGroup viewGroup : viewGroups) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View view_tmp = viewGroup.getChildAt(i);
                // Every child gets this listener, but only a child whose id maps to a non-zero key
                // id is disabled and registered; onClick ignores the others through the same
                // lookup.
                view_tmp.setOnClickListener(this);
                int layoutId = view_tmp.getId();
                int irKeyId = RemoteHelper.btnLayoutIdToId.get(layoutId);
                if (irKeyId != 0) {
                    view_tmp.setEnabled(false);
                    mViewMap.put(String.valueOf(irKeyId), view_tmp);
                }
            }
            // Reassigned for every group, so it ends up holding the circle found in the last group
            // passed (the menu page when called from initTab), or null.
            mCircleDirectionView = viewGroup.findViewById(R.id.circle_direction_template_control);
            initCircle(mCircleDirectionView);
        }
    }

    /**
     * Wires the five directions of a circle control; each acts only once initViewEnabled has found
     * that key in the server's list, and the cases differ only in the key id and the flag they
     * test.
     */
    private void initCircle(CircleDirectionView circleDirectionView) {
        if (circleDirectionView == null) return;
        circleDirectionView.setOnClickMenuListener((view, clickType) -> {
            if (ClickUtils.isFastDoubleClick()) {
                return;
            }
            switch (clickType) {
                case UP:
                    // Timer mode is checked before the user, so a direction can be picked for a
                    // timer with no stored user.
                    if (upKeyEnabled) {
                        if (isTimerMode) {
                            TimerConfig config = new TimerConfig();
                            config.setType("1");
                            config.setRemoteKeyId(String.valueOf(RemoteHelper.NAVIGATE_UP_ID));
                            config.setRemoteKeyName(getString(RemoteHelper.btnDescribe.get(RemoteHelper.NAVIGATE_UP_ID)));
                            EventBus.getDefault().postSticky(config);
                            finish();
                            return;
                        }
                        if (user == null) return;
                        // Reads the flag seeded in doBusiness, flips it and sends the new value
                        // along with the code.
                        boolean currentIsEven = !mBtnClickOddTimesMap.get(String.valueOf(RemoteHelper.NAVIGATE_UP_ID));
                        mBtnClickOddTimesMap.put(String.valueOf(RemoteHelper.NAVIGATE_UP_ID), currentIsEven);
                        mRemotePresenter.sendIrcode(RemoteManage.ParameterJson.sendIrcode(user.getUserId(), mDeviceId, mIrRemote.getIrId(), String.valueOf(RemoteHelper.NAVIGATE_UP_ID), false, currentIsEven), UserManage.getUserToken());
                    }
                    break;
                case DOWN:
                    if (downKeyEnabled) {
                        if (isTimerMode) {
                            TimerConfig config = new TimerConfig();
                            config.setType("1");
                            config.setRemoteKeyId(String.valueOf(RemoteHelper.NAVIGATE_DOWN_ID));
                            config.setRemoteKeyName(getString(RemoteHelper.btnDescribe.get(RemoteHelper.NAVIGATE_DOWN_ID)));
                            EventBus.getDefault().postSticky(config);
                            finish();
                            return;
                        }
                        if (user == null) return;
                        boolean currentIsEven = !mBtnClickOddTimesMap.get(String.valueOf(RemoteHelper.NAVIGATE_DOWN_ID));
                        mBtnClickOddTimesMap.put(String.valueOf(RemoteHelper.NAVIGATE_DOWN_ID), currentIsEven);
                        mRemotePresenter.sendIrcode(RemoteManage.ParameterJson.sendIrcode(user.getUserId(), mDeviceId, mIrRemote.getIrId(), String.valueOf(RemoteHelper.NAVIGATE_DOWN_ID), false, currentIsEven), UserManage.getUserToken());
                    }
                    break;
                case LEFT:
                    if (leftKeyEnabled) {
                        if (isTimerMode) {
                            TimerConfig config = new TimerConfig();
                            config.setType("1");
                            config.setRemoteKeyId(String.valueOf(RemoteHelper.NAVIGATE_LEFT_ID));
                            config.setRemoteKeyName(getString(RemoteHelper.btnDescribe.get(RemoteHelper.NAVIGATE_LEFT_ID)));
                            EventBus.getDefault().postSticky(config);
                            finish();
                            return;
                        }
                        if (user == null) return;
                        boolean currentIsEven = !mBtnClickOddTimesMap.get(String.valueOf(RemoteHelper.NAVIGATE_LEFT_ID));
                        mBtnClickOddTimesMap.put(String.valueOf(RemoteHelper.NAVIGATE_LEFT_ID), currentIsEven);
                        mRemotePresenter.sendIrcode(RemoteManage.ParameterJson.sendIrcode(user.getUserId(), mDeviceId, mIrRemote.getIrId(), String.valueOf(RemoteHelper.NAVIGATE_LEFT_ID), false, currentIsEven), UserManage.getUserToken());
                    }
                    break;
                case RIGHT:
                    if (rightKeyEnabled) {
                        if (isTimerMode) {
                            TimerConfig config = new TimerConfig();
                            config.setType("1");
                            config.setRemoteKeyId(String.valueOf(RemoteHelper.NAVIGATE_RIGHT_ID));
                            config.setRemoteKeyName(getString(RemoteHelper.btnDescribe.get(RemoteHelper.NAVIGATE_RIGHT_ID)));
                            EventBus.getDefault().postSticky(config);
                            finish();
                            return;
                        }
                        if (user == null) return;
                        boolean currentIsEven = !mBtnClickOddTimesMap.get(String.valueOf(RemoteHelper.NAVIGATE_RIGHT_ID));
                        mBtnClickOddTimesMap.put(String.valueOf(RemoteHelper.NAVIGATE_RIGHT_ID), currentIsEven);
                        mRemotePresenter.sendIrcode(RemoteManage.ParameterJson.sendIrcode(user.getUserId(), mDeviceId, mIrRemote.getIrId(), String.valueOf(RemoteHelper.NAVIGATE_RIGHT_ID), false, currentIsEven), UserManage.getUserToken());
                    }
                    break;
                case CENTER:
                    if (okKeyEnabled) {
                        if (isTimerMode) {
                            TimerConfig config = new TimerConfig();
                            config.setType("1");
                            config.setRemoteKeyId(String.valueOf(RemoteHelper.OK_ID));
                            config.setRemoteKeyName(getString(RemoteHelper.btnDescribe.get(RemoteHelper.OK_ID)));
                            EventBus.getDefault().postSticky(config);
                            finish();
                            return;
                        }
                        if (user == null) return;
                        boolean currentIsEven = !mBtnClickOddTimesMap.get(String.valueOf(RemoteHelper.OK_ID));
                        mBtnClickOddTimesMap.put(String.valueOf(RemoteHelper.OK_ID), currentIsEven);
                        mRemotePresenter.sendIrcode(RemoteManage.ParameterJson.sendIrcode(user.getUserId(), mDeviceId, mIrRemote.getIrId(), String.valueOf(RemoteHelper.OK_ID), false, currentIsEven), UserManage.getUserToken());
                    }
                    break;
            }
        });
        // Starts with every direction shown unselected until the key list arrives; the arguments
        // are up, left, right, down, ok, as in initViewEnabled.
        circleDirectionView.setSelectedState(false, false, false, false, false);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first; outside timer mode, a remote not opened from the
        // collection then also opens IRDeviceActivity with a slide-right transition, and every
        // other case calls finish.
        super.onBackPressed();
        if (!isFromCollection && !isTimerMode) {
            startActivity(IRDeviceActivity.class, null);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Same routing as onBackPressed, without the super call.
            case R.id.btn_toolbar_back:
                if (!isFromCollection && !isTimerMode) {
                    startActivity(IRDeviceActivity.class, null);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                } else {
                    finish();
                }
                break;
            // Reachable only for learned remotes outside timer mode, the only case where
            // btn_toolbar_more stays visible.
            case R.id.btn_toolbar_more:
                Bundle bundle = new Bundle();
                mIrRemote.setDeviceTypeId(remoteType);
                bundle.putSerializable("remote", mIrRemote);
                bundle.putString("deviceId", mDeviceId);
                startActivity(IRLearnTemplateActivity.class, bundle);
                break;
            // Sends 0 to drop the remote from the collection when it is collected and 1 to add it;
            // the flag and button change only when success gets the String reply.
            case R.id.btn_toolbar_more2:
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
            default:
                // Any other view is treated as a key view; an id that maps to 0 does nothing.
                int layoutId = v.getId();
                int irKeyId = RemoteHelper.btnLayoutIdToId.get(layoutId);
                if (irKeyId != 0) {
                    // Timer mode is checked before the user and debounce checks, so picking a key
                    // for a timer needs neither.
                    if (isTimerMode) {
                        TimerConfig config = new TimerConfig();
                        config.setRemoteKeyId(String.valueOf(irKeyId));
                        config.setType("1");
                        config.setRemoteKeyName(getString(RemoteHelper.btnDescribe.get(irKeyId)));
                        EventBus.getDefault().postSticky(config);
                        finish();
                        return;
                    }
                    if (user == null) return;
                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    // For example, after seeding, the first tap of a key reads false and sends
                    // true, and the next sends false.
                    boolean currentIsEven = !mBtnClickOddTimesMap.get(String.valueOf(irKeyId));
                    mBtnClickOddTimesMap.put(String.valueOf(irKeyId), currentIsEven);
                    mRemotePresenter.sendIrcode(RemoteManage.ParameterJson.sendIrcode(user.getUserId(), mDeviceId, mIrRemote.getIrId(), String.valueOf(irKeyId), false, currentIsEven), UserManage.getUserToken());
                }
                break;
        }
    }

    private void initLayoutClick() {
        // Walks every view under the window's decor view, so keys anywhere in the inflated stub
        // layout are found at any depth.
        List<View> childViews = getChildView(getWindow().getDecorView());
        for (View view : childViews) {
            int layoutId = view.getId();
            int irKeyId = RemoteHelper.btnLayoutIdToId.get(layoutId);
            if (irKeyId != 0) {
                mViewMap.put(String.valueOf(irKeyId), view);
                view.setOnClickListener(this);
                // Stays disabled until the server's key list enables it in initViewEnabled.
                view.setEnabled(false);
            }
        }
        // A circle in the stub layout is wired here; one in the tab menu page was already wired by
        // initializeClick.
        if (findViewById(R.id.circle_direction_template_control) != null) {
            initCircle(findViewById(R.id.circle_direction_template_control));
        }
    }

    /**
     * Returns the view itself followed by its descendants, gathered depth first; a leaf returns a
     * one-element list.
     */
    private List<View> getChildView(View view) {
        List<View> viewList = new ArrayList<View>();
        if (!viewList.contains(view)) {
            viewList.add(view);
        }
        if (!(view instanceof ViewGroup)) {
            return viewList;
        } else {
            ViewGroup parent = (ViewGroup) view;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (!viewList.contains(child)) {
                    viewList.add(child);
                }
                // Every descendant reaches the result; a repeated entry only makes initLayoutClick
                // repeat the same map put and listener calls.
                List<View> childlist = getChildView(child);
                for (View v : childlist)
                    if (!viewList.contains(v)) {
                        viewList.addAll(childlist);
                    }
            }
            return viewList;
        }
    }

    /**
     * Navigation directions reported by the server; all stay false until initViewEnabled runs, so
     * circle taps are ignored before the key list arrives.
     */
    private boolean upKeyEnabled = false;
    private boolean downKeyEnabled = false;
    private boolean leftKeyEnabled = false;
    private boolean rightKeyEnabled = false;
    private boolean okKeyEnabled = false;
    /**
     * Circle found in the tab pages by initializeClick; the stub layout's circle is looked up by
     * id instead.
     */
    private CircleDirectionView mCircleDirectionView;

    /**
     * Applies the server's key list: enables and selects each registered view whose id is listed
     * and turns on the matching navigation directions.
     */
    private void initViewEnabled(List<IrRemoteKey> irRemoteKeys) {
        for (IrRemoteKey key : irRemoteKeys) {
            // Matches key-id strings against every registered view; listed ids with no view are
            // skipped.
            for (String mKey : mViewMap.keySet()) {
                if (mKey.equals(key.getId())) {
                    mViewMap.get(mKey).setSelected(true);
                    mViewMap.get(mKey).setEnabled(true);
                }
            }
            // Flags are only ever set to true here, so a later key list adds directions but never
            // removes one.
            if (key.getId().equals(String.valueOf(RemoteHelper.NAVIGATE_UP_ID))) {
                upKeyEnabled = true;
            }
            if (key.getId().equals(String.valueOf(RemoteHelper.NAVIGATE_DOWN_ID))) {
                downKeyEnabled = true;
            }
            if (key.getId().equals(String.valueOf(RemoteHelper.NAVIGATE_LEFT_ID))) {
                leftKeyEnabled = true;
            }
            if (key.getId().equals(String.valueOf(RemoteHelper.NAVIGATE_RIGHT_ID))) {
                rightKeyEnabled = true;
            }
            if (key.getId().equals(String.valueOf(RemoteHelper.OK_ID))) {
                okKeyEnabled = true;
            }
        }
        // Both circles are updated, since one may sit in the stub layout and another in the tab
        // menu page.
        if (findViewById(R.id.circle_direction_template_control) != null) {
            CircleDirectionView circleDirectionView = findViewById(R.id.circle_direction_template_control);
            circleDirectionView.setSelectedState(upKeyEnabled, leftKeyEnabled, rightKeyEnabled, downKeyEnabled, okKeyEnabled);
        }
        if (mCircleDirectionView != null)
            mCircleDirectionView.setSelectedState(upKeyEnabled, leftKeyEnabled, rightKeyEnabled, downKeyEnabled, okKeyEnabled);
    }

    /**
     * Handles every presenter result, telling them apart by runtime type: the collected list, a
     * collection toggle reply, or the remote with its keys.
     */
    @Override
    public void success(Object result) {
        // Dismissed for every result type, not only toggle replies.
        if (baseDialogFragment != null)
            baseDialogFragment.dismiss();

        // A List is taken to be the collected remotes from getIrRemoteUsed; only the entry with
        // this remote's IR id counts, and its device id, when present, replaces mDeviceId.
        if (result instanceof List) {
            for (IrRemoteCollection irRemoteCollection : (List<IrRemoteCollection>) result) {
                if (!irRemoteCollection.getIrId().equals(mIrRemote.getIrId()))
                    continue;
                isCollected = true;
                btnCollection.setSelected(true);
                if (irRemoteCollection.getDeviceId() != null)
                    mDeviceId = irRemoteCollection.getDeviceId();
                break;
            }
            // Requested whether or not the remote is collected; user is non-null here because
            // getIrRemoteUsed is only sent when a user exists.
            mRemotePresenter.getIrRemote(RemoteManage.ParameterJson.getIrRemote(user.getUserId(), mDeviceId, mIrRemote.getIrId()), UserManage.getUserToken());
        } else if (result instanceof String) {
            if (isClickCollectionKey) {
                isClickCollectionKey = false;
                isCollected = !isCollected;
                btnCollection.setSelected(!btnCollection.isSelected());
                ToastUtils.showShort(R.string.device_auto_update_success);
            }
        } else if (result instanceof IrRemote) {
            // The server's copy replaces mIrRemote, and its keys then enable the matching views
            // and directions.
            IrRemote irRemote = (IrRemote) result;
            mIrRemote = irRemote;
            initViewEnabled(irRemote.getKeys());
            // Learned remotes have no extended grid to fill.
            if (isLearnIrRemote) return;
            // For example, showExpandKeysArray ["30","31"] yields entries for those ids, named
            // from the matching keys, plus the "+/-" entry: three items in one grid row; an id
            // with no matching key gets no display name.
            if (remoteType == RemoteHelper.TV || remoteType == RemoteHelper.Pro || remoteType == RemoteHelper.STB || remoteType == RemoteHelper.PA) {
                List<IrRemoteKey> remoteKeys = new ArrayList<>();
                if (mIrRemote.getShowExpandKeysArray() != null)
                    for (String showKey : mIrRemote.getShowExpandKeysArray()) {
                        IrRemoteKey irRemoteKey = new IrRemoteKey();
                        irRemoteKey.setId(showKey);
                        for (IrRemoteKey key : mIrRemote.getKeys()) {
                            if (key.getId().equals(showKey)) {
                                irRemoteKey.setDisplayName(key.getDisplayName());
                                break;
                            }
                        }
                        remoteKeys.add(irRemoteKey);
                    }
                remoteKeys.add(new IrRemoteKey(0L, "12", "", "", "+/-", "+/-", "", ""));
                mExtendKeyAdapter.setData(remoteKeys);
                mExtendKeyAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void fail(String messages) {
        // Dismisses any loading dialog from a collection toggle before showing the error; a failed
        // toggle is no longer pending, so a later String result does not flip the state.
        if (baseDialogFragment != null)
            baseDialogFragment.dismiss();
        isClickCollectionKey = false;
        ToastUtils.showShort(messages);
    }
}
