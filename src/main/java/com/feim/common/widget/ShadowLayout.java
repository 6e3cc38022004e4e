/*
 * Draws a faint translucent stroke around the layout's edges after its children draw, so the
 * border sits on top of the content.
 */
package com.feim.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that draws a soft grey border around its content, like a shadow.
 */
public class ShadowLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The 4px stroke is centred on a rectangle inset by 2px, so it covers exactly the outer 0
        // to 4px band of the view.
        paint.setStrokeWidth(4);
        paint.setColor(0x22000000);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after super.dispatchDraw puts the border over the children rather than under
        // them.
        super.dispatchDraw(canvas);
        canvas.drawRect(2, 2, getWidth() - 2, getHeight() - 2, paint);
    }
}
