/*
 * Connects PersonActivity's toolbar, avatar, nickname, arrow, settings list and log-out views to
 * its fields, and sends taps on four of them to the activity. The constructor finds each view
 * under source, checks its type and stores it in the matching target field. The back button,
 * avatar, nickname and log-out views also get a click listener that calls target.onClick. Each of
 * these four views is kept in a private field so unbind can detach its listener later. unbind
 * clears everything once; a second call throws.
 */
package com.jalsadex.umsremote.ui.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.ui.widget.ImageTextView;
import com.makeramen.roundedimageview.RoundedImageView;

public class PersonActivity_ViewBinding implements Unbinder {
    private PersonActivity target;
    /**
     * view7f090133 holds the back button view so unbind can remove its listener; the next three
     * fields do the same for the avatar, nickname and log-out views, in that order.
     */
    private View view7f090133;
    private View view7f09012a;
    private View view7f090126;
    private View view7f09012c;

    public PersonActivity_ViewBinding(PersonActivity target) {
        // Searches from the window's decor view, so every bound id must exist somewhere in the
        // activity's window.
        this(target, target.getWindow().getDecorView());
    }

    public PersonActivity_ViewBinding(final PersonActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent; the string only labels the binding in
        // that error.
        view = Utils.findRequiredView(source, R.id.btn_toolbar_back, "field 'btnToolbarBack' and method 'onClick'");
        target.btnToolbarBack = Utils.castView(view, R.id.btn_toolbar_back, "field 'btnToolbarBack'", ImageView.class);
        view7f090133 = view;
        // The debouncing listener drops repeated taps that arrive before the first has been
        // handled, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four listeners call the same target.onClick, which has to tell the views
                // apart by id.
                target.onClick(p0);
            }
        });
        // Title and more button are bound with no listener attached.
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.btnToolbarMore = Utils.findRequiredViewAsType(source, R.id.btn_toolbar_more, "field 'btnToolbarMore'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.img_person_avatar, "field 'imgPersonAvatar' and method 'onClick'");
        target.imgPersonAvatar = Utils.castView(view, R.id.img_person_avatar, "field 'imgPersonAvatar'", RoundedImageView.class);
        view7f09012a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_person_nick_name, "field 'tvPersonNickName' and method 'onClick'");
        target.tvPersonNickName = Utils.castView(view, R.id.tv_person_nick_name, "field 'tvPersonNickName'", ImageTextView.class);
        view7f090126 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.imgPersonArrow = Utils.findRequiredViewAsType(source, R.id.img_person_arrow, "field 'imgPersonArrow'", ImageView.class);
        target.rvPersonSettingList = Utils.findRequiredViewAsType(source, R.id.rv_person_setting_list, "field 'rvPersonSettingList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_person_log_out, "field 'tvPersonLogOut' and method 'onClick'");
        target.tvPersonLogOut = Utils.castView(view, R.id.tv_person_log_out, "field 'tvPersonLogOut'", TextView.class);
        view7f09012c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PersonActivity target = this.target;
        // A null target means unbind already ran, so a repeat call fails here instead of reaching
        // the nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnToolbarBack = null;
        target.tvToolbarTitle = null;
        target.btnToolbarMore = null;
        target.imgPersonAvatar = null;
        target.tvPersonNickName = null;
        target.imgPersonArrow = null;
        target.rvPersonSettingList = null;
        target.tvPersonLogOut = null;

        // Removing each listener drops the anonymous class that still refers to the activity
        // through the final target.
        view7f090133.setOnClickListener(null);
        view7f090133 = null;
        view7f09012a.setOnClickListener(null);
        view7f09012a = null;
        view7f090126.setOnClickListener(null);
        view7f090126 = null;
        view7f09012c.setOnClickListener(null);
        view7f09012c = null;
    }
}
