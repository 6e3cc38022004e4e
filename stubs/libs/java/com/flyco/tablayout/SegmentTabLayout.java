// Stand-in for FlycoTabLayout's SegmentTabLayout (com.flyco.tablayout).
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.jessyan.autosize.utils.AutoSizeUtils;

/** A row of equal tabs; a tap makes a tab current, which is shown highlighted. */
public class SegmentTabLayout extends LinearLayout {
    private int current;

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An empty array gives no tabs and a current tab of -1 in this stub; the library throws
     * IllegalStateException.
     */
    public void setTabData(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            int at = i;
            TextView t = new TextView(getContext());
            t.setText(titles[i]);
            t.setGravity(Gravity.CENTER);
            int padding = AutoSizeUtils.dp2px(getContext(), 8);
            t.setPadding(0, padding, 0, padding);
            t.setOnClickListener(v -> setCurrentTab(at));
            addView(t, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setCurrentTab(Math.min(current, titles.length - 1));
    }

    public void setCurrentTab(int index) {
        current = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView t = (TextView) getChildAt(i);
            t.setSelected(i == index);
            t.setTextColor(i == index ? 0xFFFFFFFF : 0xFF333333);
            t.setBackgroundColor(i == index ? 0xFF2D7BF6 : Color.TRANSPARENT);
        }
    }

    public int getCurrentTab() {
        return current;
    }
}
