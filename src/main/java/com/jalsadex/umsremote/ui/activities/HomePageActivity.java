/*
 * Shows the signed-in user's rooms as swipeable pages under a tab strip, with a favourites page
 * always placed first. On each resume it reads the single stored user from the local database. If
 * there is one, it asks the presenter for home page data and, before the first result, verifies
 * the token. success rebuilds the fragment list, adapter and tabs from a HomePageData, or
 * re-stores a verified User. fail stops the spinner and, on a token error, signs the user out.
 * mRoomFragment backs the adapter, the tab texts and page selection, and the static position and
 * first-load flag outlive any one instance.
 */
package com.jalsadex.umsremote.ui.activities;

import android.Manifest.permission;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.signature.ObjectKey;
import com.jalsadex.intrecommomlib.util.ScreenUtils;
import com.jalsadex.intrecommomlib.util.ui.BarUtils;
import com.jalsadex.intrecommomlib.util.ui.ToastUtils;
import com.jalsadex.intrecommomlib.util.ui.widget.intab.InTabLayout;
import com.jalsadex.intrecommomlib.util.ui.widget.refresh.JellyRefreshLayout;
import com.jalsadex.intrecommomlib.util.ui.widget.refresh.PullToRefreshLayout;
import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.BaseActivity;
import com.jalsadex.umsremote.base.BaseDialogFragment;
import com.jalsadex.umsremote.base.BindEventBus;
import com.jalsadex.umsremote.block.user.Contract;
import com.jalsadex.umsremote.block.user.Model;
import com.jalsadex.umsremote.data.DeviceData;
import com.jalsadex.umsremote.data.HomePageData;
import com.jalsadex.umsremote.data.IrRemote;
import com.jalsadex.umsremote.data.IrRemoteCollection;
import com.jalsadex.umsremote.data.RoomData;
import com.jalsadex.umsremote.data.User;
import com.jalsadex.umsremote.data.event.EventMessage;
import com.jalsadex.umsremote.helper.DialogHelper;
import com.jalsadex.umsremote.helper.GlideHelper;
import com.jalsadex.umsremote.helper.PermissionHelper;
import com.jalsadex.umsremote.helper.RemoteHelper;
import com.jalsadex.umsremote.helper.RoomHelper;
import com.jalsadex.umsremote.manage.GreenDaoManage;
import com.jalsadex.umsremote.manage.UserManage;
import com.jalsadex.umsremote.network.schedulers.SchedulerProvider;
import com.jalsadex.umsremote.ui.fragment.room.BaseRoomFragment;
import com.jalsadex.umsremote.ui.fragment.room.IBaseDeviceData;
import com.jalsadex.umsremote.ui.fragment.room.RoomFragment;
import com.jalsadex.umsremote.utils.SpUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class HomePageActivity extends BaseActivity implements Contract.View, com.jalsadex.umsremote.block.remote.Contract.View {
    /*界面UI区*/
    InTabLayout mTabLayout;
    ViewPager mViewPager;
    TextView mTvRoomTitle;
    View mHeaderView;
    View mLayoutAccountEmpty;
    View mLayoutRoomEmpty;
    JellyRefreshLayout mRefreshLayout;
    RoundedImageView ivHomePageAvatar;

    /*数据区*/
    private static int mCurrentPosition = 0;
    /**
     * Set back to true in onNewIntent and cleared by the first HomePageData in success, which then
     * picks the starting page instead of keeping the old one.
     */
    private static boolean isFirstInit = true; // 默认第一次数据init，滑到有设备的位置

    private HomePageData mHomePageData;
    private List<RoomData> mRoomList;
    private List<IrRemoteCollection> mCollectionList;
    private RoomData mCollectionRoom;
    private User user;
    /**
     * Backs the pager adapter, so each index is one page and one tab. After success, index 0 is
     * the favourites page. instantiateItem swaps each entry for the fragment the FragmentManager
     * actually holds.
     */
    private List<BaseRoomFragment> mRoomFragment = new ArrayList<>();

    /**
     * Used for the scan permission request, and again as the request code when the app settings
     * screen is opened.
     */
    private static final int REQUEST_WIFI_PERMISSION = 1;
    private final String[] mPermissions = {
            permission.ACCESS_WIFI_STATE,
            permission.ACCESS_COARSE_LOCATION,
            permission.CAMERA
    };

    /*Presenter block*/
    private com.jalsadex.umsremote.block.user.Presenter mPresenter;

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this);
        // The presenter reports back through success and fail on this activity.
        mPresenter = new com.jalsadex.umsremote.block.user.Presenter(new Model(), this, SchedulerProvider.getInstance());
        View loadingView = LayoutInflater.from(this).inflate(R.layout.item_loading_ball, mRefreshLayout, false);
        mRefreshLayout.setLoadingView(loadingView, null);
        // tab 可用宽度：屏幕宽度减去两侧边距
        int width = ScreenUtils.getScreenWidth() - 2 * ScreenUtils.dp2px(8);
        mTabLayout.setScreen(width, 5);
        // Keeps every room page's fragment alive instead of destroying off-screen ones, so
        // onPageSelected can find each one among the FragmentManager's fragments.
        mViewPager.setOffscreenPageLimit(1000);
        // Starts with the empty list; success replaces this adapter with a new one once data
        // arrives.
        mPagerAdapter = new InnerHomePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        mRefreshLayout.setPullToRefreshListener(new PullToRefreshLayout.PullToRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // With no user no request is sent, so nothing would ever stop the spinner; it is
                // stopped here.
                if (user == null) {
                    mRefreshLayout.setRefreshing(false);
                    return;
                }
                mPresenter.getHomePageData(UserManage.relParameterJson(user.getUserId()), UserManage.getUserToken());
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Skips the placeholder tabs from initTab, where no fragments exist. The loop
                // below needs a fragment at every tab index.
                if (mRoomFragment.size() < 2) {
                    return;
                }

                // 更新tab选中状态文字
                for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                    InTabLayout.Tab tab = mTabLayout.getTabAt(i);
                    BaseRoomFragment fragment = mRoomFragment.get(i);
                    tab.setText(i == position ? fragment.getRoomSelectedIconSpan() : fragment.getRoomIconSpan());
                }

                // title
                mTvRoomTitle.setText(mRoomFragment.get(position).getRoomData().getRoomName());

                // 刷新选中的 Fragment
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (!(fragment instanceof BaseRoomFragment)) {
                        continue;
                    }
                    BaseRoomFragment baseRoomFragment = (BaseRoomFragment) fragment;
                    if (null != baseRoomFragment.getRoomData()
                            && baseRoomFragment.getRoomData().getRoomId().equals(mRoomFragment.get(position).getRoomData().getRoomId())) {
                        baseRoomFragment.onFragmentSelected();
                        break;
                    }
                }
                // Stored so that a later refresh in success restores this page.
                mCurrentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Placeholder tabs shown until the first data arrives.
        initTab();
        BarUtils.setStatusBarAlpha(this, 0);
        BarUtils.addMarginTopEqualStatusBarHeight(mHeaderView);
        mViewPager.setVisibility(View.VISIBLE);

    }

    @Override
    public void doBusiness() {
        // 隐私政策弹框
        boolean bPrivacyPolicy = SpUtils.getFromLocal(this, UserManage.USER_SP_NAME, UserManage.USER_SP_IS_FIRST_BOOT, true);
        if (bPrivacyPolicy) {
            DialogHelper.showPrivacyDialog(getSupportFragmentManager(), false, new BaseDialogFragment.OnDialogListener() {
                @Override
                public void onConfirm() {
                    // 申请存储和定位权限
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Results for request code 999 reach onRequestPermissionsResult, but only
                        // REQUEST_WIFI_PERMISSION is acted on there.
                        PermissionHelper.checkPermissionAndRequest(mActivity, new String[]{permission.READ_EXTERNAL_STORAGE, permission.WRITE_EXTERNAL_STORAGE, permission.ACCESS_COARSE_LOCATION}, 999);
                    }
                    // Saved on confirm whatever the permission outcome, so the dialog is not shown
                    // again.
                    SpUtils.saveToLocal(mActivity, UserManage.USER_SP_NAME, UserManage.USER_SP_IS_FIRST_BOOT, false);
                }

                @Override
                public void onCancel() {
                    // 关闭当前进程
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
        }
    }

    /**
     * Builds three fixed tabs with the middle one drawn selected and resets the title. Tabs stay
     * unclickable until success enables them.
     */
    private void initTab() {
        mTabLayout.setClickable(false);
        mTabLayout.removeAllTabs();
        mTabLayout.addTab(mTabLayout.newTab().setText(RoomHelper.getRoomIconSpan(0, false)));
        mTabLayout.addTab(mTabLayout.newTab().setText(RoomHelper.getRoomIconSpan(1, true)));
        mTabLayout.addTab(mTabLayout.newTab().setText(RoomHelper.getRoomIconSpan(2, false)));

        mTabLayout.updateScreenWidth(mTabLayout.getTabCount());
        // 3 / 2 = 1, so the strip scrolls to the middle tab, the one built with the selected span.
        mTabLayout.setScrollPosition(mTabLayout.getTabCount() / 2, 0, false);
        mTvRoomTitle.setText(R.string.home_page_title);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing "user" extra is treated as signed out.
        user = (User) intent.getSerializableExtra("user");
        if (user != null) {
            // Delete-then-insert keeps at most one stored user, which the unique() queries in
            // onResume and Onclick rely on.
            GreenDaoManage.getInstance().getSession().getUserDao().deleteAll();
            GreenDaoManage.getInstance().getSession().getUserDao().insertOrReplace(user);
            mPresenter.getHomePageData(UserManage.relParameterJson(user.getUserId()), UserManage.getUserToken());
            // Makes the next HomePageData choose the starting page again rather than keep a
            // position from the former account.
            isFirstInit = true;//重新加载的时候，默认进入首页
            // The stored timestamp is the Glide cache signature. A new value from success(User)
            // makes the avatar reload. If none is stored, the current time is used, giving a new
            // key on each call.
            String timeStamp = SpUtils.getFromLocal(this, UserManage.USER_SP_NAME, UserManage.USER_SP_FIELD_SIGNATURE, "" + System.currentTimeMillis());
            GlideHelper.showImage(ivHomePageAvatar, user.getUserPic(), GlideHelper.getRequestOptions(R.drawable.ico_avatar_default).signature(new ObjectKey(timeStamp)));
        } else {
            ivHomePageAvatar.setImageResource(R.drawable.ico_avatar_default);
            if (mRoomFragment != null) {
                mRoomFragment.clear();
                mPagerAdapter.notifyDataSetChanged();
            }
            // Rebuilds the placeholder tabs after the pages are dropped.
            initTab();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so a sign-in or sign-out done on another screen takes effect
        // here.
        user = GreenDaoManage.getInstance().getNewSession().getUserDao().queryBuilder().unique();
        if (user != null) {
            String timeStamp = SpUtils.getFromLocal(this, UserManage.USER_SP_NAME, UserManage.USER_SP_FIELD_SIGNATURE, "" + System.currentTimeMillis());
            GlideHelper.showImage(ivHomePageAvatar, user.getUserPic(), GlideHelper.getRequestOptions(R.drawable.ico_avatar_default).signature(new ObjectKey(timeStamp)));

            findViewById(R.id.layout_home_page_account_empty).setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
            // Stays on until success or fail stops it.
            mRefreshLayout.setRefreshing(true);
            mPresenter.getHomePageData(UserManage.relParameterJson(user.getUserId()), UserManage.getUserToken());
            // The token is checked only before the first HomePageData result. A valid reply
            // arrives in success as a User.
            if (isFirstInit) {
                if (null != user) {
                    mPresenter.tokenVerify(user.getToken());
                }
            }
        } else {
            ivHomePageAvatar.setImageResource(R.drawable.ico_avatar_default);
            findViewById(R.id.layout_home_page_account_empty).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_home_page_empty).setVisibility(View.GONE);
            mRefreshLayout.setRefreshing(false);
            // getItemPosition returns POSITION_NONE, so notifying after clearing drops every
            // existing page from the pager.
            mRoomFragment.clear();
            mPagerAdapter.notifyDataSetChanged();
            initTab();
            mViewPager.setVisibility(View.GONE);
        }
    }

    /**
     * Bound by HomePageActivity_ViewBinding to the avatar, add and empty-account login views.
     */
    public void Onclick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_home_page_avatar:

                // Queried again instead of using the field, so the choice between the profile and
                // sign-in screens follows what is stored right now.
                user = GreenDaoManage.getInstance().getNewSession().getUserDao().queryBuilder().unique();
                if (user != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("user", user);
                    startActivity(PersonActivity.class, bundle);
                } else {
                    startActivity(new Intent(this, PhoneBindActivity.class));
                }
                break;
            case R.id.iv_home_page_add:

                user = GreenDaoManage.getInstance().getNewSession().getUserDao().queryBuilder().unique();
                if (user != null) {
                    //点击扫描的时候申请权限
                    if (!PermissionHelper.checkPermissionAndRequest(this, mPermissions, REQUEST_WIFI_PERMISSION)) {
                        return;
                    }
                    startActivity(QrScanActivity.class, null);
                } else {
                    ToastUtils.showShort(R.string.login_first);
                }
                break;
            case R.id.btn_account_empty_login:

                startActivity(new Intent(this, PhoneBindActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_home_page;
    }

    @Override
    public void initData(Bundle bundle) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EventMessage<List<RoomData>> event) {
    }

    /**
     * Anything that is not a DeviceData is cast to IrRemoteCollection, so callers must pass one of
     * these two types.
     */
    public void handleDeviceItemClick(IBaseDeviceData data) {
        if (data instanceof DeviceData) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("device", (DeviceData) data);
            startActivity(IRDeviceActivity.class, bundle);
        } else {
            Bundle bundle = new Bundle();
            IrRemoteCollection remoteCollected = (IrRemoteCollection) data;
            bundle.putSerializable("remoteCollected", remoteCollected);
            if (remoteCollected.getDeviceTypeId() == RemoteHelper.AC) {
                // getType is compared as text against IrRemote.TYPE_STATEFUL to pick the air-conditioner
                // screen; other AC remotes use the common screen.
                if (TextUtils.equals("" + remoteCollected.getType(), IrRemote.TYPE_STATEFUL)) {
                    startActivity(IRConditionAirActivity.class, bundle);
                } else {
                    startActivity(IRConditionCommonActivity.class, bundle);
                }
            } else if (remoteCollected.getDeviceTypeId() == RemoteHelper.CUSTOM) {
                startActivity(IRRemoteCustomActivity.class, bundle);
            } else {
                startActivity(IRConditionCommonActivity.class, bundle);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_WIFI_PERMISSION) {
            // 校验权限
            if (PermissionHelper.verifyPermissions(grantResults)) {
                startActivity(QrScanActivity.class, null);
            } else {
                // 被禁止后引导用户到设置中去打开
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        // 用户选择了禁止不再询问
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                            ToastUtils.showShort(R.string.permissions_location);
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivityForResult(intent, REQUEST_WIFI_PERMISSION);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads mRoomFragment live, so the count and items always follow the current list.
     */
    class InnerHomePagerAdapter extends FragmentPagerAdapter {
        InnerHomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Called only when the FragmentManager holds no fragment for this position. Otherwise
            // an existing fragment is reused, which is why instantiateItem sets the room data
            // again.
            return mRoomFragment.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Requires every fragment in the list to be a RoomFragment. A reused fragment may
            // still hold another room's data from an earlier load.
            RoomFragment fragment = (RoomFragment) super.instantiateItem(container, position);
            fragment.setRoomData(mRoomFragment.get(position).getRoomData());
            // Storing the attached fragment lets onPageSelected and the tab texts reach the
            // instance that is actually shown.
            mRoomFragment.set(position, fragment);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The current page's tab gets the selected span.
            return position == mViewPager.getCurrentItem() ?
                    mRoomFragment.get(position).getRoomSelectedIconSpan() : mRoomFragment.get(position).getRoomIconSpan();
        }

        @Override
        public int getCount() {
            return mRoomFragment == null ? 0 : mRoomFragment.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // On notifyDataSetChanged every page counts as removed and is instantiated again, so
            // changed room lists do not keep stale pages.
            return POSITION_NONE;
        }
    }

    /**
     * Assigned in initView and replaced in each success with HomePageData.
     */
    private InnerHomePagerAdapter mPagerAdapter;

    @Override
    public void success(Object obj) {
        mViewPager.setVisibility(View.VISIBLE);
        mRefreshLayout.setRefreshing(false);
        if (obj instanceof HomePageData) {
            HomePageData homePageData = (HomePageData) obj;
            Log.i("Orin", "HomePageData  - " + homePageData.toString());
            mHomePageData = homePageData;

            mRoomList = mHomePageData.getRooms();
            mCollectionList = mHomePageData.getCollections();

            /*Send current room list to other page*/
            EventBus.getDefault().postSticky(new EventMessage<>(2, mRoomList));

            mTabLayout.removeAllTabs();
            if (mRoomFragment == null) {
                mRoomFragment = new ArrayList<>();
            }
            mRoomFragment.clear();

            // 收藏的遥控器加入到 viewpager 第一个tab去
            mCollectionRoom = new RoomData();
            mCollectionRoom.setRoomId("-1");
            mCollectionRoom.setRoomName(getString(R.string.collection_device));
            mCollectionRoom.setRoomType(RoomHelper.TYPE_COLLECTION);
            mCollectionRoom.setCollections(mCollectionList);
            // The favourites page always comes first, so real rooms start at index 1.
            mRoomFragment.add(RoomHelper.getCollectionRoomFragment(mCollectionRoom, mRefreshLayout));

            mRoomFragment.addAll(RoomHelper.getRoomFragments(mRoomList, mRefreshLayout));

            mTabLayout.setClickable(true);

            // Requires a non-null collection list. Example: a collection whose device id matches a
            // device in a room named "Bedroom" gets roomName "Bedroom". With no match
            // getRemoteRoom returns "" and the name is left unchanged.
            for (IrRemoteCollection collection : mCollectionList) {
                if (!TextUtils.isEmpty(getRemoteRoom(collection.getDeviceId()))) {
                    collection.setRoomName(getRemoteRoom(collection.getDeviceId()));
                }
            }
            // A fresh adapter is set instead of reusing the old one.
            mPagerAdapter = new InnerHomePagerAdapter(getSupportFragmentManager());
            mViewPager.setAdapter(mPagerAdapter);
            mPagerAdapter.notifyDataSetChanged();

            //第一次启动的时候，如果有收藏的默认进入收藏页，如果没有，默认进入第一个有设备的房间
            if (isFirstInit) {
                isFirstInit = false;
                if (mCollectionList.size() > 0) {
                    mCurrentPosition = 0;
                } else {
                    // The favourites page unless a room has devices; a position from the former
                    // account's pages is not kept.
                    mCurrentPosition = 0;
                    // Example: pages [favourites, A with 0 devices, B with 2] give i = 1 skipped
                    // and i = 2 chosen, so position 2. If no room has devices, the position stays
                    // 0.
                    if (mRoomFragment.size() > 0) {
                        // Starts at 1 to skip the favourites page.
                        for (int i = 1; i < mRoomFragment.size(); i++) {
                            if (mRoomFragment.get(i).getRoomData().getDisplayDevices().size() > 0) {
                                mCurrentPosition = i;
                                break;
                            }
                        }
                    }
                }
            } else {
                //下拉刷新数据的时候，维持原来viewpager的位置
                mCurrentPosition = mCurrentPosition < mRoomFragment.size() ? mCurrentPosition : mRoomFragment.size() - 1;
            }
            // ViewPager does not call onPageSelected when the item is unchanged, so the title is
            // set directly on the next line.
            mViewPager.setCurrentItem(mCurrentPosition, true);
            mTvRoomTitle.setText(mRoomFragment.get(mCurrentPosition).getRoomData().getRoomName());
        }

        if (obj instanceof User) {
            // Requires the current user to be non-null. The verified User's token is replaced by
            // the one held locally before it is stored.
            String tokenTemp = user.getToken();
            user = (User) obj;
            user.setToken(tokenTemp);
            System.out.println("Orin token验证登录：" + user);
            GreenDaoManage.getInstance().getSession().getUserDao().deleteAll();
            GreenDaoManage.getInstance().getSession().getUserDao().insertOrReplace(user);
            // Saving a new timestamp and reading it back changes the Glide signature, so the
            // avatar is fetched again instead of served from cache.
            SpUtils.saveToLocal(this, UserManage.USER_SP_NAME, UserManage.USER_SP_FIELD_SIGNATURE, "" + System.currentTimeMillis());
            String timeStamp = SpUtils.getFromLocal(this, UserManage.USER_SP_NAME, UserManage.USER_SP_FIELD_SIGNATURE, "" + System.currentTimeMillis());
            GlideHelper.showImage(ivHomePageAvatar, user.getUserPic(), GlideHelper.getRequestOptions(R.drawable.ico_avatar_default).signature(new ObjectKey(timeStamp)));
        }
    }

    @Override
    public void fail(String message) {
        // Stopped first, so every outcome, including the silent returns, ends the spinner.
        mRefreshLayout.setRefreshing(false);
        // Empty and unknown-error messages end silently after the spinner stops; the token error
        // additionally clears the stored user and opens login, once when several requests fail.
        if (TextUtils.isEmpty(message))
            return;
        if (TextUtils.equals(message, getString(R.string.unknown_error))) {
            return;
        }
        ToastUtils.showShort(message);
        // With user set to null, onResume later finds no stored user and shows the empty-account
        // layout.
        if (TextUtils.equals(message, getString(R.string.token_error)) && user != null) {
            user = null;
            GreenDaoManage.getInstance().getSession().getUserDao().deleteAll();
            ivHomePageAvatar.setImageResource(R.drawable.ico_avatar_default);
            startActivity(new Intent(this, PhoneBindActivity.class));
        }
    }

    /**
     * Scans every room's devices and returns the name of the first room holding a device with this
     * id. It returns "" when nothing matches or no room list is loaded yet, and needs each room's
     * device list to be non-null.
     */
    private String getRemoteRoom(String did) {
        if (mRoomList != null) {
            for (RoomData room : mRoomList) {
                List<DeviceData> devices = room.getDevices();
                for (DeviceData device : devices) {
                    if (device.getDeviceId().equals(did)) {
                        return room.getRoomName();
                    }
                }
            }
        }
        return "";
    }

}
