/*
 * Shows the user's orders as five tabs, each an OrderFragment created with a status filter string.
 * The tabs are paged by a ViewPager that the SlidingTabLayout follows. initData builds the title
 * and fragment lists, attaches the adapter, links the tab layout and selects the page named by the
 * "index" intent extra.
 */
package com.prirovik.jiedatuoche.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.feim.common.adapter.FragmentAdapter;
import com.feim.common.base.BaseActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.prirovik.jiedatuoche.R;
import com.prirovik.jiedatuoche.fragment.OrderFragment;

import java.util.ArrayList;

public class OrderListActivity extends BaseActivity {

    @BindView(R.id.mTabLayout)
    SlidingTabLayout mTabLayout;

    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    private ArrayList<String> mTitleList = new ArrayList<>(3);
    private ArrayList<Fragment> mFragments = new ArrayList<>(3);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle persistentState) {

    }

    @Override
    protected void initData() {
        initFragmentList();
        FragmentAdapter pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragments, mTitleList);
        mViewPager.setAdapter(pagerAdapter);
        // With five pages, a limit of 5 keeps every fragment alive once created, so switching tabs
        // does not rebuild them.
        mViewPager.setOffscreenPageLimit(5);
        // The tab layout builds its tabs from the pager's adapter, so the adapter has to be set
        // first.
        mTabLayout.setViewPager(mViewPager);
        int index = getIntent().getIntExtra("index", 0);
        // Defaults to the first tab. ViewPager clamps an out-of-range index to the nearest page.
        mViewPager.setCurrentItem(index);
    }

    private void initFragmentList() {
        // Titles and fragments pair by position, e.g. index 3 pairs "进行中" with the filter "8".
        mTitleList.clear();
        mTitleList.add("全部");
        mTitleList.add("待付款");
        mTitleList.add("待接单");
        mTitleList.add("进行中");
        mTitleList.add("已完成");

        // The first tab uses an empty filter, unlike the four numbered ones.
        mFragments.add(OrderFragment.newInstance(""));
        mFragments.add(OrderFragment.newInstance("1"));
        mFragments.add(OrderFragment.newInstance("2"));
        mFragments.add(OrderFragment.newInstance("8"));
        mFragments.add(OrderFragment.newInstance("6"));
    }
}
