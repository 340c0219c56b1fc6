/*
 * Lists remote keys with a check box each and keeps the ids of checked keys in selectedExtendKeys.
 * Rows read that list when bound and clicks add or remove ids in it, so getSelectedExtendKeys
 * returns the current choice.
 */
package com.jalsadex.umsremote.ui.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.rv.BaseViewHolder;
import com.jalsadex.umsremote.base.rv.adapter.BaseAdapter;
import com.jalsadex.umsremote.data.IrRemoteKey;

import java.util.ArrayList;
import java.util.List;

public class ExtendKeyListAdapter<M> extends BaseAdapter<M> {

    private List<String> selectedExtendKeys;
    private ItemClickCallback mCallback;

    public ExtendKeyListAdapter(List<M> data, List<String> selectedExtendKeys) {
        setData(data);
        // A given list is stored by reference, so the caller's list sees every change; null starts
        // an empty list.
        if (selectedExtendKeys != null) {
            this.selectedExtendKeys = selectedExtendKeys;
        } else {
            this.selectedExtendKeys = new ArrayList<>();
        }
    }

    @Override
    protected int bindLayout(int viewType) {
        return R.layout.item_select_row;
    }

    @Override
    protected void bind(BaseViewHolder holder, M itemBean, int position) {
        TextView tvContent = holder.getView(R.id.tv_item_tag_title);
        IrRemoteKey key = (IrRemoteKey) itemBean;
        tvContent.setText(key.getDisplayName());

        ((CheckBox) holder.getView(R.id.cb_show)).setChecked(false);
        // The box is checked if any stored id equals this key's id; it was unchecked just before,
        // so a recycled row drops its old state.
        if (selectedExtendKeys != null) {
            for (String extendId : selectedExtendKeys) {
                if (extendId.equals(key.getId())) {
                    ((CheckBox) holder.getView(R.id.cb_show)).setChecked(true);
                }
            }
        }
        ((CheckBox) holder.getView(R.id.cb_show)).setClickable(false);
        holder.itemView.setOnClickListener(v -> {
            // The box itself is not clickable, so the click decides from the list, not the box,
            // then adds the id or removes its first copy.
            boolean itemIsChecked = false;
            if (selectedExtendKeys != null) {
                for (String extendId : selectedExtendKeys) {
                    if (extendId.equals(((IrRemoteKey) itemBean).getId())) {
                        itemIsChecked = true;
                    }
                }
            }
            ((CheckBox) holder.getView(R.id.cb_show)).setChecked(!itemIsChecked);
            if (!itemIsChecked) {
                selectedExtendKeys.add(((IrRemoteKey) itemBean).getId());
            } else {
                selectedExtendKeys.remove(((IrRemoteKey) itemBean).getId());
            }
        });
    }

    public List<String> getSelectedExtendKeys() {
        return selectedExtendKeys;
    }

    public interface ItemClickCallback {
        void operate(IrRemoteKey key, boolean isSelect);
    }

}
