/*
 * Splash screen that plays a scale animation on the logo and shows the app version. When the
 * animation ends, it opens HomePageActivity and closes itself. initData loads the animation before
 * initView uses it, and the listener attached in initView drives the hand-off.
 */
package com.jalsadex.umsremote.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalsadex.intrecommomlib.util.AppUtils;
import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.BaseActivity;

public class WelcomeActivity extends BaseActivity {

    @Override
    public void initData(Bundle bundle) {
        // Loaded here because initView needs it ready.
        mAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_in_1000);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        //被带到前台时直接结束
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Returning before binding also skips the animation, so the end callback never starts
            // HomePageActivity again.
            finish();
            return;
        }
        ButterKnife.bind(this);
        mImageLogo.setAnimation(mAnimation);
        mAnimation.start();
        // Only the end callback acts, starting the home page and finishing so the splash does not
        // stay in the back stack.
        mAnimation.setAnimationListener(animationListener);
        mTvVersion.setText(AppUtils.getAppVersionName());
    }


    /**
     * Kept as a field so initView can attach it to the animation.
     */
    Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            startActivity(HomePageActivity.class, null);
            finish();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    @Override
    public void doBusiness() {
    }

    /**
     * Filled in by WelcomeActivity_ViewBinding during ButterKnife.bind.
     */
    ImageView mImageLogo;
    TextView mTvVersion;
    private Animation mAnimation;
}
