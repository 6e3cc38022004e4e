// Stand-in for FlycoTabLayout's SlidingTabLayout (com.flyco.tablayout).
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** Tabs named by a ViewPager's page titles, kept in step with the pager both ways. */
public class SlidingTabLayout extends SegmentTabLayout {
    private ViewPager pager;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        // A pager without an adapter fails with NullPointerException in this stub; the library
        // throws IllegalStateException.
        String[] titles = new String[viewPager.getAdapter().getCount()];
        for (int i = 0; i < titles.length; i++) titles[i] = String.valueOf(viewPager.getAdapter().getPageTitle(i));
        setTabData(titles);
        pager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentTab(position);
            }
        });
        setCurrentTab(viewPager.getCurrentItem());
    }

    @Override
    public void setCurrentTab(int index) {
        super.setCurrentTab(index);
        if (pager != null && pager.getCurrentItem() != index) pager.setCurrentItem(index);
    }
}
