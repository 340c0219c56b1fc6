/*
 * The page follows the BaseActivity hooks. initData resolves the user, initView builds the
 * presenter and the settings list, and doBusiness shows the avatar and name. A nickname change
 * calls presenter.modify directly. An avatar change goes popup, then album or camera, then
 * onActivityResult, then uploadAvatar, and only then modify. Both end in the Contract.View
 * callbacks success or fail, which close the loading dialog. isModifyAvatar carries which kind of
 * change is pending from the request to success.
 */
package com.jalsadex.umsremote.ui.activities;

import android.Manifest.permission;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.signature.ObjectKey;
import com.jalsadex.intrecommomlib.util.ui.ToastUtils;
import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.BaseActivity;
import com.jalsadex.umsremote.base.BaseDialogFragment;
import com.jalsadex.umsremote.base.rv.RecyclerViewDecoration;
import com.jalsadex.umsremote.block.user.Contract;
import com.jalsadex.umsremote.block.user.Model;
import com.jalsadex.umsremote.block.user.Presenter;
import com.jalsadex.umsremote.data.SettingData;
import com.jalsadex.umsremote.data.User;
import com.jalsadex.umsremote.helper.DialogHelper;
import com.jalsadex.umsremote.helper.GlideHelper;
import com.jalsadex.umsremote.helper.PermissionHelper;
import com.jalsadex.umsremote.manage.DevicesManage;
import com.jalsadex.umsremote.manage.GreenDaoManage;
import com.jalsadex.umsremote.manage.UserManage;
import com.jalsadex.umsremote.network.schedulers.SchedulerProvider;
import com.jalsadex.umsremote.ui.adapter.PersonSettingListAdapter;
import com.jalsadex.umsremote.ui.widget.CameraOrAlbumPopupWindow;
import com.jalsadex.umsremote.ui.widget.ImageTextView;
import com.jalsadex.umsremote.utils.AzureImgUtil;
import com.jalsadex.umsremote.utils.SpUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Account page of the signed-in user, opened from the home page avatar with the user under
 * "user". Avatar and nickname are changed through user/modify; the avatar picture is uploaded to
 * Azure first and its address is sent. Log out deletes the stored user and returns home.
 */
public class PersonActivity extends BaseActivity implements Contract.View {

    /**
     * Filled in by ButterKnife.bind in initView.
     */
    ImageView btnToolbarBack;
    TextView tvToolbarTitle;
    ImageView btnToolbarMore;
    RoundedImageView imgPersonAvatar;
    ImageTextView tvPersonNickName;
    ImageView imgPersonArrow;
    RecyclerView rvPersonSettingList;
    TextView tvPersonLogOut;

    /**
     * Request codes that tell the album and camera results apart in onActivityResult; the
     * permission code is matched in onRequestPermissionsResult.
     */
    private static final int CODE_REQUEST_ALBUM = 0x01;
    private static final int CODE_REQUEST_CAMERA = 0x02;
    private static final int REQUEST_CAMERA_PERMISSION = 0x11;
    /**
     * The picked picture is copied here before the upload; the upload names the blob after the
     * user, so a new avatar replaces the old one at the same address.
     */
    private static final String AVATAR_FILE = "avatar.jpg";
    /**
     * The blob name is this prefix followed by the user id, so user 42 always uploads to
     * "UserAvatar42".
     */
    private static final String AVATAR_OBJECT_PREFIX = "UserAvatar";

    /**
     * Taken from the intent or the database, then replaced by each successful modify.
     */
    private User user;
    private Presenter mPresenter;
    /**
     * The loading dialog currently shown; success and fail both dismiss it.
     */
    private BaseDialogFragment baseDialogFragment;
    /**
     * The upload subscription, disposed in onDestroy so no result arrives after the page is gone.
     */
    private Disposable mDisposable;
    /**
     * Set while an avatar change is in flight, so success knows to renew the Glide signature.
     */
    private boolean isModifyAvatar;

    @Override
    public int bindLayout() {
        return R.layout.activity_person;
    }

    @Override
    public void initData(Bundle bundle) {
        user = (User) bundle.getSerializable(UserManage.DefaultValue.KEY_USER);
        // Falls back to the stored user. unique() gives null when there is no row and throws when
        // there is more than one, which the deleteAll before each insert in success prevents.
        if (user == null) {
            user = GreenDaoManage.getInstance().getNewSession().getUserDao().queryBuilder().unique();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this);
        // This activity is the presenter's view, so its replies come back through success and
        // fail.
        mPresenter = new Presenter(new Model(), this, SchedulerProvider.getInstance());

        List<SettingData> list = new ArrayList<>();
        list.add(new SettingData(R.string.my_room));
        list.add(new SettingData(R.string.help_advice));
        list.add(new SettingData(R.string.about_intre));
        // The callback receives the tapped row's string resource, which selects the page to open.
        PersonSettingListAdapter<SettingData> adapter = new PersonSettingListAdapter<>(list, res -> {
            switch (res) {
                case R.string.my_room:
                    startActivity(RoomListActivity.class, null);
                    break;
                case R.string.help_advice:
                    startActivity(HelpAdviceActivity.class, null);
                    break;
                case R.string.about_intre:
                    AboutActivity.start(this);
                    break;
                default:
                    break;
            }
        });
        rvPersonSettingList.setLayoutManager(new LinearLayoutManager(this));
        rvPersonSettingList.setAdapter(adapter);
        // The list uses a linear layout, so the decoration adds only a 1 px gap under each row.
        rvPersonSettingList.addItemDecoration(new RecyclerViewDecoration(1));
    }

    @Override
    public void doBusiness() {
        // Nothing to show without a signed-in user.
        if (user == null) {
            finish();
            return;
        }
        showUser();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover a page destroyed before initView or before any upload.
        if (mPresenter != null) {
            mPresenter.dispose();
        }
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    private void showUser() {
        // The saved timestamp is the avatar's Glide signature, as on the home page.
        String timeStamp = SpUtils.getFromLocal(this, UserManage.USER_SP_NAME, UserManage.USER_SP_FIELD_SIGNATURE, "" + System.currentTimeMillis());
        // The avatar URL does not change between uploads, so a changed signature is what makes
        // Glide load it again. ico_avatar_default is the image shown by the request options.
        GlideHelper.showImage(imgPersonAvatar, user.getUserPic(), GlideHelper.getRequestOptions(R.drawable.ico_avatar_default).signature(new ObjectKey(timeStamp)));
        // Falls back to the phone number when the user has no name.
        tvPersonNickName.setText(TextUtils.isEmpty(user.getUserName()) ? user.getPhone() : user.getUserName());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_toolbar_back:
                finish();
                break;
            case R.id.img_person_avatar:
                new CameraOrAlbumPopupWindow(this, new CameraOrAlbumPopupWindow.ItemClickCallback() {
                    @Override
                    public void openAlbum() {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        startActivityForResult(intent, CODE_REQUEST_ALBUM);
                    }

                    @Override
                    public void openCamera() {
                        // When this returns false, the camera is started later from
                        // onRequestPermissionsResult, once the permission is granted.
                        if (PermissionHelper.checkPermissionAndRequest(PersonActivity.this, permission.CAMERA, REQUEST_CAMERA_PERMISSION)) {
                            startCamera();
                        }
                    }
                }).show();
                break;
            case R.id.tv_person_nick_name:
                // The input starts from the current name and is limited to
                // DEFAULT_USER_NAME_LENGTH characters.
                DialogHelper.showInputDialog(getSupportFragmentManager(), getString(R.string.rename), user.getUserName(),
                        DevicesManage.DefaultValue.DEFAULT_USER_NAME_LENGTH, name -> {
                            // Cleared so that the reply to a name change does not renew the avatar
                            // signature.
                            isModifyAvatar = false;
                            mPresenter.modify(UserManage.modifyParameterJson(user.getUserId(), UserManage.DefaultValue.FIELD_USER_NAME, name), UserManage.getUserToken());
                            // The dialog is shown after the request starts; success or fail
                            // dismisses it.
                            baseDialogFragment = DialogHelper.showLoadingDialog(getSupportFragmentManager());
                        });
                break;
            case R.id.tv_person_log_out:
                GreenDaoManage.getInstance().getSession().getUserDao().deleteAll();
                // HomePageActivity is single-task: with no user in the intent it drops the rooms
                // and shows the signed-out state.
                startActivity(HomePageActivity.class, null);
                // Finishing keeps Back from returning to an account page with no user.
                finish();
                break;
            default:
                break;
        }
    }

    private void startCamera() {
        // Without EXTRA_OUTPUT the camera returns a small bitmap under "data".
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CODE_REQUEST_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // Starts the camera only when the grant results allow it; otherwise a toast explains
            // the denial.
            if (PermissionHelper.verifyPermissions(grantResults)) {
                startCamera();
            } else {
                ToastUtils.showShort(R.string.permission_denied_forever_message);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty pick returns before any dialog is shown.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // Exactly one of uri or bitmap is passed: the album gives a uri and the camera gives a
        // bitmap.
        if (requestCode == CODE_REQUEST_ALBUM && data.getData() != null) {
            uploadAvatar(data.getData(), null);
        } else if (requestCode == CODE_REQUEST_CAMERA && data.getExtras() != null
                && data.getExtras().get("data") instanceof Bitmap) {
            uploadAvatar(null, (Bitmap) data.getExtras().get("data"));
        }
    }

    /**
     * Writes the picture (from the album uri or the camera bitmap) to the cache, uploads it off the
     * main thread and sends the returned address as the new userPic.
     */
    private void uploadAvatar(Uri uri, Bitmap bitmap) {
        // Shown before the work starts; every failure path reaches fail, which dismisses it.
        baseDialogFragment = DialogHelper.showLoadingDialog(getSupportFragmentManager());
        // The same cache file is overwritten on each pick.
        File file = new File(getCacheDir(), AVATAR_FILE);
        String objectName = AVATAR_OBJECT_PREFIX + user.getUserId();
        // Runs on the io scheduler, so an IOException from the file or the stream goes to the
        // error handler and then to fail.
        mDisposable = Observable.fromCallable(() -> {
            try (OutputStream out = new FileOutputStream(file)) {
                if (bitmap != null) {
                    // JPEG at quality 90.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } else {
                    try (InputStream in = getContentResolver().openInputStream(uri)) {
                        byte[] buffer = new byte[8192];
                        int length;
                        // read returns -1 at the end of the stream, which ends the copy.
                        while ((length = in.read(buffer)) > 0) {
                            out.write(buffer, 0, length);
                        }
                    }
                }
            }
            // The returned address becomes the new userPic; an empty one counts as a failed upload
            // below.
            return AzureImgUtil.uploadImageToAzure(file.getPath(), objectName);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(url -> {
                    // An empty address means the upload failed.
                    if (TextUtils.isEmpty(url)) {
                        fail(getString(R.string.network_error));
                        return;
                    }
                    // Set just before the request so that success renews the avatar signature.
                    isModifyAvatar = true;
                    mPresenter.modify(UserManage.modifyParameterJson(user.getUserId(), UserManage.DefaultValue.FIELD_USER_AVATAR, url), UserManage.getUserToken());
                }, throwable -> fail(getString(R.string.network_error)));
    }

    @Override
    public void success(Object data) {
        // Dismissed for any reply, but only a User reply updates the page.
        if (baseDialogFragment != null) {
            baseDialogFragment.dismiss();
        }
        if (data instanceof User) {
            // The returned User replaces the stored one but keeps the locally held token.
            String token = user.getToken();
            user = (User) data;
            user.setToken(token);
            // Deleting before the insert keeps a single user row, which the unique() query in
            // initData depends on.
            GreenDaoManage.getInstance().getSession().getUserDao().deleteAll();
            GreenDaoManage.getInstance().getSession().getUserDao().insertOrReplace(user);
            if (isModifyAvatar) {
                isModifyAvatar = false;
                // A new signature makes this page and the home page load the new picture.
                SpUtils.saveToLocal(this, UserManage.USER_SP_NAME, UserManage.USER_SP_FIELD_SIGNATURE, "" + System.currentTimeMillis());
            }
            // Redraws the avatar and name from the new user.
            showUser();
            ToastUtils.showShort(R.string.modify_success);
        }
    }

    @Override
    public void fail(String msg) {
        if (baseDialogFragment != null) {
            baseDialogFragment.dismiss();
        }
        // Reset so that a later name change does not renew the signature.
        isModifyAvatar = false;
        // An empty message closes the dialog without a toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
    }
}
