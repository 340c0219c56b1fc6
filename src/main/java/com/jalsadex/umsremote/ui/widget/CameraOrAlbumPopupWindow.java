/*
 * Presents camera, gallery and cancel buttons in a popup, dimming the host activity to half
 * opacity while it is visible. Camera and gallery taps run the matching callback method, then
 * close the popup through a guard that ignores repeat taps. Whatever way the popup closes, its
 * dismiss listener restores full opacity. The context passed in must be an Activity, because the
 * dimming writes to that Activity's window attributes.
 */
package com.jalsadex.umsremote.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.jalsadex.umsremote.R;

/**
 * 相机或相册下拉底部对话框
 */
public class CameraOrAlbumPopupWindow extends PopupWindow {
    private Button btnCamera;
    private Button btnGallery;
    private Button btnCancel;

    private View mView;
    private Context mContext;
    /**
     * Invoked before the popup is dismissed, so the callback runs while the window is still
     * showing.
     */
    private ItemClickCallback mClickCallback;

    /**
     * Set by the first dismissPopupWindow call and cleared when the window is shown, so later calls
     * to that method do nothing until it shows again.
     */
    private boolean isClick = false;

    public CameraOrAlbumPopupWindow(Context context, ItemClickCallback itemsOnClick){
        super(context);
        mContext = context;
        mClickCallback = itemsOnClick;
        // Inflated with no parent; the popup's own width and height settings govern its size.
        mView = LayoutInflater.from(context).inflate(R.layout.popup_window_album_or_camera, null, false);
        btnCamera = mView.findViewById(R.id.btn_avatar_camera);
        btnGallery = mView.findViewById(R.id.btn_avatar_gallery);
        btnCancel = mView.findViewById(R.id.btn_avatar_cancel);

        initClickListener();
        setContentView(mView);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // A fully transparent color drawable (alpha byte 00), so only the inflated layout is
        // visible.
        setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        setAnimationStyle(R.style.popup_anim_style);
        // Restores full opacity on every dismissal, including outside touches and back presses
        // that bypass dismissPopupWindow.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    private void initClickListener(){
        // Each action button runs its callback first, then dismisses. Cancel only dismisses.
        btnGallery.setOnClickListener(v -> {
            mClickCallback.openAlbum();
            dismissPopupWindow();
        });
        btnCamera.setOnClickListener(v ->{
            mClickCallback.openCamera();
            dismissPopupWindow();
        });
        btnCancel.setOnClickListener(v ->{
            dismissPopupWindow();
        });
    }


    public void show() {
        // Cleared on every show so the buttons can dismiss the popup again after it reopens.
        isClick = false;
        showAtLocation(mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        backgroundAlpha(0.5f);
    }

    public void showAsDropDown(View v) {
        // From API 24 the height is set to the space below the anchor's visible bottom. With a
        // screen 1920 px high and an anchor ending at 400 px, the popup gets 1520 px. Below 24,
        // the existing height setting stays.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            v.getGlobalVisibleRect(rect);
            int h = v.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }

        isClick = false;
        super.showAsDropDown(v);
        backgroundAlpha(0.5f);
    }

    /**
     * 设置添加屏幕的背景透明度0.0-1.0
     *
     * @params bgAlpha
     */
    private void backgroundAlpha(float bgAlpha) {
        // Casts mContext to Activity, so a non-Activity context throws ClassCastException on show
        // or dismiss. Writing the attributes back applies the new alpha to the whole activity
        // window.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    private void dismissPopupWindow(){
        // Dismissals by outside touch or back do not pass through here, so the flag stays false in
        // those cases; show resets it regardless.
        if (isClick) {
            return;
        }
        isClick = true;
        dismiss();
    }

    public interface ItemClickCallback{
        void openAlbum();
        void openCamera();
    }
}
