/*
 * Shows an IR remote layout for one device type and lets the user learn its keys one at a time,
 * then saves the learned keys through the presenter. initData decides between building a new
 * remote from the "device" type id and editing a remote passed in as "remote". doBusiness inflates
 * that type's layout into the ViewStub, maps key ids to their views and marks the keys the remote
 * already has as selected. Tapping a key stores its id in currentKeyId and opens
 * IRRemoteLearnActivity; a sticky String event with a key id then marks the current key's view and
 * adds or replaces that key in mLearnedKeys. The save button sends mLearnedKeys as a new remote or
 * as a relearn, and success either moves on to the condition screen or closes.
 */
package com.jalsadex.umsremote.ui.activities;

import android.animation.AnimatorInflater;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.jalsadex.intrecommomlib.util.ui.ToastUtils;
import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.BaseActivity;
import com.jalsadex.umsremote.base.BindEventBus;
import com.jalsadex.umsremote.block.learn.Contract;
import com.jalsadex.umsremote.block.learn.Model;
import com.jalsadex.umsremote.block.learn.Presenter;
import com.jalsadex.umsremote.data.DeviceData;
import com.jalsadex.umsremote.data.IrLearnKey;
import com.jalsadex.umsremote.data.IrRemote;
import com.jalsadex.umsremote.data.IrRemoteKey;
import com.jalsadex.umsremote.data.User;
import com.jalsadex.umsremote.helper.DialogHelper;
import com.jalsadex.umsremote.helper.RemoteHelper;
import com.jalsadex.umsremote.manage.GreenDaoManage;
import com.jalsadex.umsremote.manage.RemoteManage;
import com.jalsadex.umsremote.manage.UserManage;
import com.jalsadex.umsremote.network.schedulers.SchedulerProvider;
import com.jalsadex.umsremote.ui.adapter.TemplateViewPagerAdapter;
import com.jalsadex.umsremote.ui.widget.CircleDirectionView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class IRLearnTemplateActivity extends BaseActivity implements Contract.View {
    /**
     * Compared with the RemoteHelper type constants (TV, Pro, STB, PA, AC) to pick the layout, the
     * tabs and the bottom bar.
     */
    private int deviceTypeId;
    //遥控器布局map
    private Map<String, View> mViewMap;
    /**
     * For a new remote this is built locally with remote and brand ids of "0"; otherwise it is the
     * remote passed in the bundle.
     */
    private IrRemote mIrRemote;
    //区分是否是新建盒子，false是编辑盒子
    private boolean isNewAdd;
    /**
     * Holds at most one entry per learn id, because onKeyEvent replaces a matching entry instead
     * of adding another; this list is the payload sent on save.
     */
    private List<IrLearnKey> mLearnedKeys = new ArrayList<>();
    /**
     * Loaded in doBusiness; while it is null, the save button does nothing once keys have been
     * learned.
     */
    private User user;
    private Presenter mPresenter;
    private CircleDirectionView mCircleDirectionView;
    /**
     * Set just before the learn screen is opened, so onKeyEvent knows which view to mark when the
     * result comes back.
     */
    private String currentKeyId;
    /**
     * Taken from the bundle when editing, and replaced whenever a sticky DeviceData event arrives.
     */
    private String mDeviceId;
    /**
     * These view fields are assigned by the generated binding when initView calls
     * ButterKnife.bind.
     */
    AppCompatImageView btnToolbarBack;
    AppCompatImageView btnToolbarBack2;
    AppCompatImageView btnLearnEdit;
    AppCompatImageView btnCollection;
    ViewStub mViewStub;
    TextView tvToolbarTitle;
    RelativeLayout rllConditionBottomBar;

    @Override
    public void initData(Bundle bundle) {

        // A missing "remote" entry means a new remote; its type then comes from the "device" int.
        mIrRemote = (IrRemote) bundle.getSerializable("remote");
        if (mIrRemote == null) {
            isNewAdd = true;
            deviceTypeId = bundle.getInt("device");
            mIrRemote = new IrRemote();
            mIrRemote.setDeviceTypeId(deviceTypeId);
            // The default name puts the type's description string into the default_learn_name
            // format.
            String remoteName = String.format(getString(R.string.default_learn_name), getString(RemoteHelper.remoteDescribe.get(deviceTypeId)));
            mIrRemote.setRemoteName(remoteName);
            mIrRemote.setRemoteId("0");
            mIrRemote.setBrandId("0");
        } else {
            deviceTypeId = mIrRemote.getDeviceTypeId();
            // Only the edit path reads "deviceId" from the bundle; for a new remote mDeviceId
            // comes from the DeviceData event.
            mDeviceId = bundle.getString("deviceId");
        }

    }

    /**
     * Because the subscription is sticky, a DeviceData posted before this activity registered is
     * still delivered. It is not removed here, unlike the key event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventHandle(DeviceData device) {
        mDeviceId = device.getDeviceId();
    }

    /**
     * currentKeyId holds the key tapped last; its view, when it has one (the direction wheel's keys
     * have none), is marked selected before the list is updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onKeyEvent(String keyId) {
        if (mViewMap.get(currentKeyId) != null) {
            mViewMap.get(currentKeyId).setSelected(true);
        }
        // Linear search for an entry whose learn id equals keyId; index stays -1 if there is none.
        int index = -1;
        if (mLearnedKeys.size() > 0) {
            for (int i = 0; i < mLearnedKeys.size(); i++) {
                if (mLearnedKeys.get(i).getRemoteLearnId().equals(keyId)) {
                    index = i;
                    break;
                }
            }
        }
        if (index != -1) {
            // Relearning a key replaces its entry in place, so the list keeps its order and has no
            // duplicates.
            mLearnedKeys.set(index, new IrLearnKey(keyId));
        } else {
            mLearnedKeys.add(new IrLearnKey(keyId));
        }

        // Removing the sticky String stops the same key id from being delivered again to later
        // subscribers.
        EventBus.getDefault().removeStickyEvent(keyId);
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Must run before the toolbar fields below are used, since it is what assigns them.
        ButterKnife.bind(this);
        mPresenter = new Presenter(new Model(), this, SchedulerProvider.getInstance());
        btnCollection.setVisibility(View.GONE);
        btnToolbarBack2.setVisibility(View.GONE);
        // The save button uses R.id.btn_toolbar_more, so its clicks reach the save branch of
        // onClick.
        btnLearnEdit.setOnClickListener(this);
        btnLearnEdit.setImageResource(R.drawable.ico_save_unchecked);
        tvToolbarTitle.setText(mIrRemote.getRemoteName());
    }


    @Override
    public void doBusiness() {

        // Created here, before initTab and initLayoutClick write to it.
        mViewMap = new HashMap<>();
        // After inflate the stub is replaced by the type's layout, so the findViewById calls below
        // find views inside it.
        mViewStub.setLayoutResource(RemoteHelper.getIrRemoteLayoutRes(deviceTypeId));
        mViewStub.inflate();
        //加载遥控器布局
        if (deviceTypeId == RemoteHelper.TV || deviceTypeId == RemoteHelper.Pro || deviceTypeId == RemoteHelper.STB || deviceTypeId == RemoteHelper.PA) {
            TabLayout tabLayout = findViewById(R.id.tbl_template);
            ViewPager viewPager = findViewById(R.id.vp_template);
            initTab(tabLayout, viewPager);
        }
        // The bottom bar is hidden first and shown again only for the AC type, which also gets a
        // grey app bar.
        rllConditionBottomBar.setVisibility(View.GONE);
        if (deviceTypeId == RemoteHelper.AC) {
            rllConditionBottomBar.setVisibility(View.VISIBLE);
            AppBarLayout appBarLayout = findViewById(R.id.app_bar_layout);
            if (appBarLayout != null) {
                appBarLayout.setBackgroundColor(getResources().getColor(R.color.grey200));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // State list animators exist only from Lollipop on, so older devices keep the
                    // default app bar.
                    appBarLayout.setStateListAnimator(AnimatorInflater.loadStateListAnimator(IRLearnTemplateActivity.this, R.animator.appbar_elevation));
                }
            }
            if (btnCollection != null) {
                btnCollection.setBackgroundResource(R.drawable.bg_ripple_grey200);
            }
            if (findViewById(R.id.btn_toolbar_back) != null) {
                findViewById(R.id.btn_toolbar_back).setBackgroundResource(R.drawable.bg_ripple_grey200);
            }
        }
        // Registers key views found anywhere in the window; keys on the pager pages were
        // registered by initTab.
        initLayoutClick();

        //改变遥控器按键的选中状态
        for (IrRemoteKey key : mIrRemote.getKeys()) {
            if (mViewMap.get(key.getId()) != null) {
                mViewMap.get(key.getId()).setSelected(true);
            }
        }
        // Reads the single stored user row, or null when there is none.
        user = GreenDaoManage.getInstance().getNewSession().getUserDao().queryBuilder().unique();
        // Called last because the guide looks up the power key's view in mViewMap.
        initGuideView();
    }

    /**
     * Builds three pager pages: a number grid, a menu grid chosen by device type, and an empty
     * page.
     */
    private void initTab(TabLayout tabLayout, ViewPager vpTemplate) {

        // Supplies tab titles by index, so the array needs at least as many entries as there are
        // pages (three).
        String[] templateExtends = getResources().getStringArray(R.array.template_extends);
        NestedScrollView layoutNums = (NestedScrollView) LayoutInflater.from(this).inflate(R.layout.item_grid_nums2, null, false);
        int menuView;
        if (deviceTypeId == RemoteHelper.TV || deviceTypeId == RemoteHelper.Pro)
            menuView = R.layout.item_grid_tv_menu;
        else if (deviceTypeId == RemoteHelper.PA)
            menuView = R.layout.item_grid_pa_menu;
        else
            menuView = R.layout.item_grid_menu;
        ConstraintLayout layoutMenu = (ConstraintLayout) LayoutInflater.from(this).inflate(menuView, null, false);
        List<View> listViews = new ArrayList<>();
        listViews.add(layoutNums);
        listViews.add(layoutMenu);
        listViews.add(LayoutInflater.from(this).inflate(R.layout.item_empty_extends, null, false));
        TemplateViewPagerAdapter adapter = new TemplateViewPagerAdapter(listViews, this);
        vpTemplate.setAdapter(adapter);
        tabLayout.setupWithViewPager(vpTemplate);
        // Each tab gets a custom view that fills it; only the first tab's view starts out
        // selected.
        for (int i = 0; i < listViews.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(adapter.getCustomView(i, templateExtends[i]));
            tab.getCustomView().setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            if (i == 0)
                tab.getCustomView().setSelected(true);

        }
        // Only the number container and the menu layout get key wiring; the empty third page gets
        // none.
        initializeClick(layoutNums.findViewById(R.id.container_num), layoutMenu);
    }

    /**
     * Looks only at the direct children of each group, not at deeper descendants.
     */
    private void initializeClick(ViewGroup... groups) {
        int keyId;
        for (ViewGroup container : groups) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View view = container.getChildAt(i);
                // Every child gets the listener, key or not; onClick ignores views whose id maps
                // to 0.
                view.setOnClickListener(this);
                int id = view.getId();
                // A result of 0 means the view is not a learnable key, so it is not put in
                // mViewMap.
                keyId = RemoteHelper.btnLayoutIdToId.get(id);
                if (keyId != 0) {
                    view.setSelected(false);
                    mViewMap.put(String.valueOf(keyId), view);
                }
            }
            //初始化四周方向键
            mCircleDirectionView = container.findViewById(R.id.circle_direction_template_control);
            initCircle(mCircleDirectionView);
        }
    }

    /**
     * 设置方向点击事件的监听
     */
    private void initCircle(CircleDirectionView circleDirectionView) {
        if (circleDirectionView == null) {
            return;
        }
        // Each direction sets currentKeyId and the "showKey" value to its navigation key id (the
        // centre maps to OK), then opens the same learn screen as a key tap.
        circleDirectionView.setOnClickMenuListener((circleView, direction) -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("remote", mIrRemote);
            bundle.putString("deviceId", mDeviceId);
            switch (direction) {
                case UP:
                    currentKeyId = String.valueOf(RemoteHelper.NAVIGATE_UP_ID);
                    bundle.putString("showKey", String.valueOf(RemoteHelper.NAVIGATE_UP_ID));
                    break;
                case DOWN:
                    currentKeyId = String.valueOf(RemoteHelper.NAVIGATE_DOWN_ID);
                    bundle.putString("showKey", String.valueOf(RemoteHelper.NAVIGATE_DOWN_ID));
                    break;
                case LEFT:
                    currentKeyId = String.valueOf(RemoteHelper.NAVIGATE_LEFT_ID);
                    bundle.putString("showKey", String.valueOf(RemoteHelper.NAVIGATE_LEFT_ID));
                    break;
                case RIGHT:
                    currentKeyId = String.valueOf(RemoteHelper.NAVIGATE_RIGHT_ID);
                    bundle.putString("showKey", String.valueOf(RemoteHelper.NAVIGATE_RIGHT_ID));
                    break;
                case CENTER:
                    currentKeyId = String.valueOf(RemoteHelper.OK_ID);
                    bundle.putString("showKey", String.valueOf(RemoteHelper.OK_ID));
                    break;
                // Any other direction still opens the learn screen, but without "showKey" and
                // without changing currentKeyId.
                default:
                    break;
            }
            startActivity(IRRemoteLearnActivity.class, bundle);
        });
        // All five segments start out unselected.
        circleDirectionView.setSelectedState(false, false, false, false, false);
    }


    @Override
    public void onBackPressed() {
        // The superclass runs first. For a new remote the user is then sent to IRDeviceActivity
        // with a slide animation; when editing, finish is called.
        super.onBackPressed();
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
            // Does the same as the back press, but without calling the superclass.
            case R.id.btn_toolbar_back:
                if (isNewAdd) {
                    startActivity(IRDeviceActivity.class, null);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                } else {
                    finish();
                }
                break;
            case R.id.btn_toolbar_more:
                // Saving with no learned keys only shows a tip dialog.
                if (mLearnedKeys == null || mLearnedKeys.size() == 0) {
                    DialogHelper.showTipDialog(getSupportFragmentManager(),
                            getString(R.string.confirm), getString(R.string.with_out_keys), true, null);
                    return;
                }
                if (user != null) {
                    if (isNewAdd) {
                        // For a new remote the user is asked for a name, prefilled with the
                        // current one, and the typed name goes into the add request.
                        DialogHelper.showInputDialog(getSupportFragmentManager(), getString(R.string.enter_remote_name),
                                mIrRemote.getRemoteName(), remoteName ->
                                        mPresenter.addLearningRemote(RemoteManage.ParameterJson.addLearningRemote(user.getUserId(), mDeviceId,
                                                deviceTypeId, remoteName, mLearnedKeys), UserManage.getUserToken()));
                    } else {
                        // For an existing remote the keys are sent as a relearn under its irId,
                        // keeping its current name.
                        mPresenter.relearnRemote(RemoteManage.ParameterJson.relearnRemote(user.getUserId(), mDeviceId,
                                mIrRemote.getIrId(), mIrRemote.getRemoteName(), mLearnedKeys), UserManage.getUserToken());
                    }
                }
                break;
            default:
                // Any other clicked view opens the learn screen for its key, if its id maps to a
                // nonzero key id.
                int keyId = RemoteHelper.btnLayoutIdToId.get(v.getId());
                if (keyId != 0) {
                    currentKeyId = String.valueOf(keyId);
                    Bundle bundle = new Bundle();
                    bundle.putString("showKey", String.valueOf(keyId));
                    bundle.putSerializable("remote", mIrRemote);
                    bundle.putString("deviceId", mDeviceId);
                    startActivity(IRRemoteLearnActivity.class, bundle);
                }
                break;
        }
    }

    private void initLayoutClick() {
        int keyId;
        // Includes the decor view itself and every descendant in the window.
        List<View> views = getChildView(getWindow().getDecorView());
        for (View view : views) {
            int id = view.getId();
            keyId = RemoteHelper.btnLayoutIdToId.get(id);
            // Unlike initializeClick, only views that map to a key get the listener and are reset
            // to unselected.
            if (keyId != 0) {
                mViewMap.put(String.valueOf(keyId), view);
                view.setOnClickListener(this);
                view.setSelected(false);
            }
        }
        //初始化四周方向键
        if (findViewById(R.id.circle_direction_template_control) != null) {
            initCircle(findViewById(R.id.circle_direction_template_control));
        }
    }

    /**
     * 获取component，其中包含该父节点下的所有子节点
     *
     * @param component component
     * @return 该节点下的所有子节点
     */
    private List<View> getChildView(View component) {
        // Walks the tree depth-first in pre-order. Each call builds its own list, and a child's
        // subtree is appended whole as soon as any of its views is missing from the list.
        List<View> viewList = new ArrayList<>();
        if (!viewList.contains(component)) {
            viewList.add(component);
        }
        if (component instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) component;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View view = viewGroup.getChildAt(i);
                if (!viewList.contains(view)) {
                    viewList.add(view);
                }
                List<View> childViewList = getChildView(view);
                for (View view1 : childViewList) {
                    if (!viewList.contains(view1)) {
                        viewList.addAll(childViewList);
                    }
                }
            }
        }
        return viewList;
    }

    @Override
    public void success(Object data) {
        // Only an IrRemote result acts; any other success data is ignored.
        if (data instanceof IrRemote) {
            if (isNewAdd) {
                ToastUtils.showShort(R.string.custom_remote_add_success);
                Bundle bundle = new Bundle();
                // The remote returned by the server, not mIrRemote, is passed on to the condition
                // screen; this activity is not finished here.
                bundle.putSerializable("remote", (IrRemote) data);
                //启动条件添加界面
                startActivity(IRConditionCommonActivity.class, bundle);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            } else {
                // When editing, a successful save shows a toast and closes the screen.
                ToastUtils.showShort(R.string.ir_save_success);
                finish();
            }
        }
    }

    @Override
    public void fail(String msg) {
        // A null or empty message shows nothing.
        if (TextUtils.isEmpty(msg))
            return;

        ToastUtils.showShort(msg);
    }


    @Override
    public int bindLayout() {
        return R.layout.activity_irremote_template;
    }

    private void initGuideView() {
        // The first guide page highlights the power key; tapping the highlight opens learning for
        // POWER_ID, just as a normal tap on that key would.
        HighlightOptions options1 = new HighlightOptions.Builder()
                .setRelativeGuide(new RelativeGuide(R.layout.item_guide_learn_btn, Gravity.BOTTOM))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentKeyId = String.valueOf(RemoteHelper.POWER_ID);
                        Bundle bundle = new Bundle();
                        bundle.putString("showKey", String.valueOf(RemoteHelper.POWER_ID));
                        bundle.putSerializable("remote", mIrRemote);
                        bundle.putString("deviceId", mDeviceId);
                        startActivity(IRRemoteLearnActivity.class, bundle);
                    }
                })
                .build();

        // The second page points at the save button; tapping it does nothing beyond what the guide
        // library does itself.
        HighlightOptions options2 = new HighlightOptions.Builder()
                .setRelativeGuide(new RelativeGuide(R.layout.item_guide_learn_save, Gravity.LEFT))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .build();

        // The label names this guide inside NewbieGuide, separately from the "learnGuide" shown on
        // the clone screen.
        NewbieGuide.with(IRLearnTemplateActivity.this)
                .setLabel("learnSaveGuide")
                .addGuidePage(GuidePage.newInstance()
                        .addHighLightWithOptions(mViewMap.get(String.valueOf(RemoteHelper.POWER_ID)), HighLight.Shape.CIRCLE, options1)
                )
                .addGuidePage(GuidePage.newInstance()
                        .addHighLightWithOptions(btnLearnEdit, HighLight.Shape.CIRCLE, options2)
                )
                .show();
    }
}
