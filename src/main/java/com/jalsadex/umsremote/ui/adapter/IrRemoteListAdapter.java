/*
 * Lists saved remotes by name with an icon chosen from the device type, clears the weak text, and
 * reports the tapped IrRemote to ItemClickCallback. Positions passed to setCutApartRow get a
 * 50-pixel top gap, the rest get none.
 */
package com.jalsadex.umsremote.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.rv.BaseViewHolder;
import com.jalsadex.umsremote.base.rv.adapter.BaseAdapter;
import com.jalsadex.umsremote.data.IrRemote;
import com.jalsadex.umsremote.helper.RemoteHelper;

import java.util.List;

public class IrRemoteListAdapter<M> extends BaseAdapter<M> {

    private ItemClickCallback mCallback;
    private int[] cutApartRow;

    public IrRemoteListAdapter(List<M> data, ItemClickCallback callback) {
        mCallback = callback;
        setData(data);
    }

    /**
     * Stored only; the positions apply as each row is next bound.
     */
    public void setCutApartRow(int... cutApartRow) {
        this.cutApartRow = cutApartRow;
    }

    @Override
    protected int bindLayout(int viewType) {
        return R.layout.item_setting_list_large_row;
    }

    @Override
    protected void bind(BaseViewHolder holder, M itemBean, int position) {
        TextView tvContent = holder.getView(R.id.tv_setting_content);
        tvContent.setText(((IrRemote) itemBean).getRemoteName());

        // Custom remotes get a fixed icon; other types index REMOTE_ICON at type id minus one, so
        // type id 1 maps to the first icon and the id must be at least 1.
        if (((IrRemote) itemBean).getDeviceTypeId() == RemoteHelper.CUSTOM) {
            ((ImageView) holder.getView(R.id.img_setting_icon)).setImageResource(R.drawable.ico_custom);
        } else {
            ((ImageView) holder.getView(R.id.img_setting_icon)).setImageResource(RemoteHelper.REMOTE_ICON[((IrRemote) itemBean).getDeviceTypeId() - 1]);
        }

        ((TextView) holder.getView(R.id.tv_setting_weak)).setText("");

        // A reused row may still hold a group gap, so the margin is cleared before the listed
        // positions get theirs.
        ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).topMargin = 0;
        if (cutApartRow != null) {
            for (int index : cutApartRow) {
                if (position == index) {
                    // Copying the params keeps the size and other margins while only the top
                    // margin becomes 50 pixels.
                    ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                    RecyclerView.LayoutParams sub = new RecyclerView.LayoutParams(layoutParams);
                    sub.topMargin = 50;
                    holder.itemView.setLayoutParams(sub);
                }
            }
        }
        // The whole IrRemote is passed, not its position.
        holder.itemView.setOnClickListener(v -> {
            // 点击事件 回调
            mCallback.operate(((IrRemote) itemBean));
        });
    }

    public interface ItemClickCallback {
        void operate(IrRemote remote);
    }

}
