/*
 * Shows a scan page and a select page in a ViewPager tied to a bottom navigation bar. initData
 * puts both fragments into mFragments, and the adapter reads that list on each call. initView sets
 * the adapter, so the list must be filled first or the pager would show no pages.
 */
package com.jalsadex.umsremote.ui.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.jalsadex.intrecommomlib.util.ui.widget.InBottomView;
import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.BaseBackActivity;
import com.jalsadex.umsremote.ui.fragment.qr.QrScanFragment;
import com.jalsadex.umsremote.ui.fragment.qr.QrSelectFragment;

import java.util.ArrayList;
import java.util.List;

public class QrScanActivity extends BaseBackActivity {

    ViewPager mViewPager;
    InBottomView mBottomView;

    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * getCount follows the list size live, which is 2 after initData.
     */
    FragmentPagerAdapter mFragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    };

    @Override
    public int bindLayout() {
        return R.layout.activity_qr;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mFragments.add(new QrScanFragment());
        mFragments.add(new QrSelectFragment());
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this);
        mViewPager.setAdapter(mFragmentPagerAdapter);
        // A limit of 2 is more than the one other page, so both fragments stay created while the
        // user switches pages.
        mViewPager.setOffscreenPageLimit(2);
        mBottomView.setupWithViewPager(mViewPager, true);
        setToolbarTitle(getString(R.string.device_category));
    }

    @Override
    public void doBusiness() {

    }

}
