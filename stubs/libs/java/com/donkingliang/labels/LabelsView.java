// Stand-in for the LabelsView library (com.donkingliang.labels).
package com.donkingliang.labels;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/** Text labels laid out in wrapping rows; one is selected at a time (the first after setLabels), a tap selects it. */
public class LabelsView extends ViewGroup {
    private final int gap;
    private OnLabelClickListener listener;

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One fixed 8dp gap for both spacings here; the library reads word and line margins from
        // XML attributes.
        gap = AutoSizeUtils.dp2px(context, 8);
    }

    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        removeAllViews();
        if (labels != null) for (int i = 0; i < labels.size(); i++) {
            T data = labels.get(i);
            int position = i;
            TextView t = new TextView(getContext());
            t.setPadding(gap * 2, gap, gap * 2, gap);
            t.setText(provider.getLabelText(t, i, data));
            t.setOnClickListener(v -> {
                setSelects(position);
                if (listener != null) listener.onLabelClick(t, data, position);
            });
            addView(t);
        }
        setSelects(0);
    }

    /** Single select: the first position given becomes the selected label. */
    public void setSelects(int... positions) {
        for (int i = 0; i < getChildCount(); i++) {
            boolean on = positions.length > 0 && positions[0] == i;
            TextView t = (TextView) getChildAt(i);
            t.setSelected(on);
            // Colours are fixed in this stub; the library takes label text colours and backgrounds
            // from its XML attributes.
            t.setTextColor(on ? 0xFFFFFFFF : 0xFF333333);
            t.setBackgroundColor(on ? 0xFF2D7BF6 : 0xFFF2F2F2);
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        measureChildren(widthSpec, heightSpec);
        int width = MeasureSpec.getSize(widthSpec);
        setMeasuredDimension(width, resolveSize(flow(width, false), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        flow(r - l, true);
    }

    /** Places the labels left to right, wrapping at width; returns the height used. */
    private int flow(int width, boolean layout) {
        int x = 0, y = 0, line = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            int w = c.getMeasuredWidth(), h = c.getMeasuredHeight();
            if (x > 0 && x + w > width) {
                x = 0;
                y += line + gap;
                line = 0;
            }
            if (layout) c.layout(x, y, x + w, y + h);
            x += w + gap;
            line = Math.max(line, h);
        }
        return y + line;
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }
}
