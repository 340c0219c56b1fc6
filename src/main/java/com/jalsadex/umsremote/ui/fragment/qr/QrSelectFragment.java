/*
 * Shows the list of devices that can be added in a three-column grid, with a header row across the
 * full width. Views are bound in initView, and doBusiness then attaches the adapter and the grid
 * layout to the bound RecyclerView. onDestroyView releases the binding.
 */
package com.jalsadex.umsremote.ui.fragment.qr;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.BaseFragment;
import com.jalsadex.umsremote.ui.adapter.DeviceAddRowListAdapter;

public class QrSelectFragment extends BaseFragment {

    @BindView(R.id.rv_qr_u_list)
    RecyclerView rvQrUList;

    Unbinder unbinder;

    @Override
    public int bindLayout() {
        return R.layout.fragment_qr_select;
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // The binding must happen before doBusiness, which uses the bound rvQrUList.
        unbinder                                        = ButterKnife.bind(this, view);

    }

    @Override
    public void doBusiness() {
        DeviceAddRowListAdapter adapter                 = new DeviceAddRowListAdapter(getContext());
        rvQrUList.setAdapter(adapter);

        // Item 0 takes all three spans and every other item takes one. Items 1 to 3 fill the first
        // row under the header, and item 4 starts the next row.
        GridLayoutManager       classifyView            = new GridLayoutManager(getContext(), 3);
        classifyView.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override  // 头部通栏 其它3列
            public int getSpanSize(int position) {
                return  position == 0 ? 3 : 1;
            }
        });
        rvQrUList.setLayoutManager(classifyView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view reference when the view is destroyed.
        unbinder.unbind();
    }
}
