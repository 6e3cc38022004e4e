/*
 * Reserves a strip of height pixels under every row and fills it with a solid colour. Instances
 * come only from the Builder, because the constructor is private.
 */
package com.feim.common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView divider: a line of the given colour and height (px) below each row.
 */
public class Divider extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int height;

    private Divider(int color, int height) {
        paint.setColor(color);
        this.height = height;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set, so the last row also gets a strip below it.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Paints each attached child's strip from its left to its right edge, starting at its
        // bottom and extending down height pixels, into the space that getItemOffsets reserved.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            c.drawRect(v.getLeft(), v.getBottom(), v.getRight(), v.getBottom() + height, paint);
        }
    }

    public static class Builder {
        private int color;
        private int height;

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        /**
         * Fields not set stay 0: colour 0 is fully transparent and height 0 reserves no space at
         * all.
         */
        public Divider build() {
            return new Divider(color, height);
        }
    }
}
