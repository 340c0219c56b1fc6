/*
 * Lets the user pick which extra keys of a remote to show. The list holds the remote's keys minus
 * the navigation keys, OK and the keys already shown; "finish" sends the selection through
 * RemotePresenter. start packs the remote, deviceId and showKey into the intent, and initData
 * reads them back. initView builds the list and the finish handler. That handler does nothing
 * until doBusiness has loaded the stored user. The presenter answers through success or fail, and
 * both close the loading dialog.
 */
package com.jalsadex.umsremote.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalsadex.intrecommomlib.util.ui.ToastUtils;
import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.BaseActivity;
import com.jalsadex.umsremote.base.BaseDialogFragment;
import com.jalsadex.umsremote.block.remote.Contract;
import com.jalsadex.umsremote.block.remote.RemoteModel;
import com.jalsadex.umsremote.block.remote.RemotePresenter;
import com.jalsadex.umsremote.data.IrRemote;
import com.jalsadex.umsremote.data.IrRemoteKey;
import com.jalsadex.umsremote.data.User;
import com.jalsadex.umsremote.helper.DialogHelper;
import com.jalsadex.umsremote.helper.RemoteHelper;
import com.jalsadex.umsremote.manage.GreenDaoManage;
import com.jalsadex.umsremote.manage.RemoteManage;
import com.jalsadex.umsremote.manage.UserManage;
import com.jalsadex.umsremote.network.schedulers.SchedulerProvider;
import com.jalsadex.umsremote.ui.adapter.ExtendKeyListAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IRConditionExtendKeyActivity extends BaseActivity implements Contract.View {
    RecyclerView rvIrExtend;
    TextView tvToolbarTitle;
    TextView tvToolbarRight;
    private ExtendKeyListAdapter<IrRemoteKey> mAdapter;
    private IrRemote mIrRemote;
    private String mDeviceId;
    private User user;
    private List<IrRemoteKey> mShowExtendKeyList;
    /**
     * Ids of the keys the remote screen already shows; getSelectExtendKeyList leaves these out of
     * the list.
     */
    private List<String> mKeyList;
    private RemotePresenter mRemotePresenter;
    private BaseDialogFragment baseDialogFragment;

    /**
     * The intent carries what initData reads: the remote, its device and the ids of the keys the
     * remote's screen already shows.
     */
    public static void start(Context context, IrRemote remote, String deviceId, ArrayList<String> showKey) {
        Intent starter = new Intent(context, IRConditionExtendKeyActivity.class);
        starter.putExtra("remote", remote).putExtra("deviceId", deviceId).putStringArrayListExtra("showKey", showKey);
        context.startActivity(starter);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_ircondition_extend_key;
    }

    @Override
    public void initData(Bundle bundle) {
        mIrRemote = (IrRemote) bundle.getSerializable("remote");
        mDeviceId = bundle.getString("deviceId");
        // The showKey extra is required: getSelectExtendKeyList passes this list to addAll, which
        // throws on null.
        mKeyList = bundle.getStringArrayList("showKey");
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this);
        mRemotePresenter = new RemotePresenter(new RemoteModel(), this, SchedulerProvider.getInstance());
        // mIrRemote must be present, since its name, keys and expand-key array are all read here.
        tvToolbarTitle.setText(mIrRemote.getRemoteName());
        mShowExtendKeyList = new ArrayList<>();
        // The adapter receives the filtered keys together with the remote's getShowExpandKeysArray
        // value.
        mAdapter = new ExtendKeyListAdapter<>(getSelectExtendKeyList(), mIrRemote.getShowExpandKeysArray());
        rvIrExtend.setLayoutManager(new LinearLayoutManager(this));
        rvIrExtend.setAdapter(mAdapter);
        // Up to 50 off-screen rows keep their views instead of being rebound.
        rvIrExtend.setItemViewCacheSize(50);
        tvToolbarRight.setText(R.string.finish);
        tvToolbarRight.setOnClickListener(v -> {
            // user stays null until doBusiness finds a stored user; until then, or if none exists,
            // the tap is ignored.
            if (user == null) return;
            // The request is built from the user id, the device id, the remote's IR id and the
            // adapter's current selection, and the user token is sent with it.
            mRemotePresenter.setShowExpandKeys(
                    RemoteManage.ParameterJson.setShowExpandKeys(
                            user.getUserId(),
                            mDeviceId,
                            mIrRemote.getIrId(),
                            mAdapter.getSelectedExtendKeys()), UserManage.getUserToken());
            // The dialog is kept in a field so that success or fail can dismiss it.
            baseDialogFragment = DialogHelper.showLoadingDialog(getSupportFragmentManager());
        });
    }

    @Override
    public void doBusiness() {
        // unique() returns the single stored user, or null if there is none; it throws if more
        // than one user is stored.
        user = GreenDaoManage.getInstance().getNewSession().getUserDao().queryBuilder().unique();
    }

    /**
     * Returns the remote's keys without those whose id matches left, up, right, down, OK or any
     * showKey id. Example: key ids A, OK, B with showKey [B] leave only A.
     */
    private List<IrRemoteKey> getSelectExtendKeyList() {
        List<String> originalList = new ArrayList<>();
        originalList.add(String.valueOf(RemoteHelper.NAVIGATE_LEFT_ID));
        originalList.add(String.valueOf(RemoteHelper.NAVIGATE_UP_ID));
        originalList.add(String.valueOf(RemoteHelper.NAVIGATE_RIGHT_ID));
        originalList.add(String.valueOf(RemoteHelper.NAVIGATE_DOWN_ID));
        originalList.add(String.valueOf(RemoteHelper.OK_ID));
        originalList.addAll(mKeyList);
        // Copying into a new list keeps the removals off mIrRemote's own key list.
        List<IrRemoteKey> extendKeyList = new ArrayList<>(mIrRemote.getKeys());
        // Removing through the iterator avoids the ConcurrentModificationException that
        // extendKeyList.remove would cause during the loop.
        for (Iterator<IrRemoteKey> iterator = extendKeyList.iterator(); iterator.hasNext(); ) {
            IrRemoteKey next = iterator.next();
            for (String key : originalList) {
                // Each key needs a non-null id, since equals is called on it.
                if (next.getId().equals(key)) {
                    iterator.remove();
                    // the element is gone; removing it again would throw
                    break;
                }
            }
        }
        return extendKeyList;
    }

    @Override
    public void success(Object data) {
        if (baseDialogFragment != null) baseDialogFragment.dismiss();

        // Only an IrRemote result counts as a saved selection and closes the screen; any other
        // result only closes the dialog.
        if (data instanceof IrRemote) {
            ToastUtils.showShort(R.string.ir_save_success);
            finish();
        }
    }

    @Override
    public void fail(String errorMsg) {
        if (baseDialogFragment != null) baseDialogFragment.dismiss();
        // The presenter's error text is shown as is.
        ToastUtils.showShort(errorMsg);
    }
}
