/*
 * Binds the brand list activity's search box, its two RecyclerViews, the letter side bar and the
 * empty-result text from a root view. It also attaches a TextWatcher whose onTextChanged calls
 * onSearchContentChange, so every edit reruns the search. The single-argument constructor uses the
 * window decor view as the root. unbind clears the fields and removes that watcher, and a second
 * call throws.
 */
package com.jalsadex.umsremote.ui.activities;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsadex.intrecommomlib.util.ui.widget.IntreSideBarView;
import com.jalsadex.umsremote.R;

/**
 * Activity类 ViewBinding
 */
public class IRBrandListActivity_ViewBinding implements Unbinder {
    private IRBrandListActivity target;

    /**
     * The view and watcher are kept so unbind can remove this exact watcher after
     * target.editSearch has been nulled.
     */
    private View editSearchView;
    private TextWatcher editSearchTextWatcher;

    public IRBrandListActivity_ViewBinding(IRBrandListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public IRBrandListActivity_ViewBinding(final IRBrandListActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.edit_search, "field 'editSearch' and method 'onSearchContentChange'");
        target.editSearch = Utils.castView(view, R.id.edit_search, "field 'editSearch'", EditText.class);
        editSearchView = view;
        // Only onTextChanged acts. The before and after callbacks do nothing.
        editSearchTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                target.onSearchContentChange();
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        ((TextView) view).addTextChangedListener(editSearchTextWatcher);
        target.rvBrandList = Utils.findRequiredViewAsType(source, R.id.rv_brand_list, "field 'rvBrandList'", RecyclerView.class);
        target.rvSearchList = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'rvSearchList'", RecyclerView.class);
        target.mSideBar = Utils.findRequiredViewAsType(source, R.id.side_bar_letter_list, "field 'mSideBar'", IntreSideBarView.class);
        // The empty-result TextView is looked up by the id nocity.
        target.tvBrandEmpty = Utils.findRequiredViewAsType(source, R.id.nocity, "field 'tvBrandEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        IRBrandListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared first. The watcher is then removed through the saved editSearchView,
        // which does not depend on the cleared field.
        target.editSearch = null;
        target.rvBrandList = null;
        target.rvSearchList = null;
        target.mSideBar = null;
        target.tvBrandEmpty = null;

        ((TextView) editSearchView).removeTextChangedListener(editSearchTextWatcher);
        editSearchTextWatcher = null;
        editSearchView = null;
    }
}
