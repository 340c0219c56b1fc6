/*
 * Binds a list of media path strings to rows, loading each into the row's image through
 * GlideHelper and showing a play badge on entries that ImageUtils does not treat as an image.
 */
package com.jalsadex.umsremote.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.jalsadex.intrecommomlib.util.ImageUtils;
import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.rv.BaseViewHolder;
import com.jalsadex.umsremote.base.rv.adapter.SingleAdapter;
import com.jalsadex.umsremote.helper.GlideHelper;

import java.util.List;

public class AdvicePicAdapter extends SingleAdapter<String> {

    public AdvicePicAdapter(List<String> data, int layoutId) {
        super(data, layoutId);
    }

    @Override
    protected void bind(BaseViewHolder holder, String itemBean, int position) {
        ImageView imageView = holder.getView(R.id.img_pic_row_icon);
        ImageView imgPlay = holder.getView(R.id.img_pic_row_play);
        // Both branches set the badge's visibility because rows are reused, so a recycled row
        // never keeps the badge of its last item.
        if (ImageUtils.isImage(itemBean)) {
            imgPlay.setVisibility(View.GONE);
        } else {
            imgPlay.setVisibility(View.VISIBLE);
        }
        GlideHelper.showImage(imageView, itemBean);
    }

}
