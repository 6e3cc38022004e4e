// Stand-in for the CommonTitleBar library (com.wuhenzhizao.titlebar): a plain title bar built from the XML attributes.
package com.wuhenzhizao.titlebar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.wuhenzhizao.titlebar.R;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Title bar: left image button (action 2), centre text, and on the right a text (action 3), an image
 * button (action 4) or a custom layout, chosen by app:leftType / app:rightType.
 */
public class CommonTitleBar extends FrameLayout {
    public static final int ACTION_LEFT_BUTTON = 2;
    public static final int ACTION_RIGHT_TEXT = 3;
    public static final int ACTION_RIGHT_BUTTON = 4;

    private final TextView centerText;
    private ImageButton leftButton, rightButton;
    private View rightCustomView;
    private OnTitleBarListener listener;

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);
        // The white background, the 48dp minimum height and the centre text's 17sp size and grey
        // colour are fixed here, while the library takes such styling from the bar's XML
        // attributes; from the XML this stub reads only the left and right types, their images,
        // the right text or layout, and the centre text.
        setBackgroundColor(0xFFFFFFFF);
        setMinimumHeight(dp(48));
        if (a.getInt(R.styleable.CommonTitleBar_leftType, 1) == 1) {
            leftButton = button(a.getResourceId(R.styleable.CommonTitleBar_leftImageResource,
                    androidx.appcompat.R.drawable.abc_ic_ab_back_material), Gravity.START, ACTION_LEFT_BUTTON);
        }
        centerText = new TextView(context);
        centerText.setTextSize(17);
        centerText.setTextColor(0xFF333333);
        centerText.setText(a.getString(R.styleable.CommonTitleBar_centerText));
        addView(centerText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        int right = a.getInt(R.styleable.CommonTitleBar_rightType, 0);
        if (right == 1) {
            TextView t = new TextView(context);
            t.setText(a.getString(R.styleable.CommonTitleBar_rightText));
            t.setTextSize(15);
            t.setPadding(dp(12), 0, dp(12), 0);
            t.setOnClickListener(v -> click(v, ACTION_RIGHT_TEXT, t.getText().toString()));
            addView(t, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.END | Gravity.CENTER_VERTICAL));
        } else if (right == 2) {
            rightButton = button(a.getResourceId(R.styleable.CommonTitleBar_rightImageResource, 0), Gravity.END, ACTION_RIGHT_BUTTON);
        } else if (right == 3) {
            rightCustomView = LayoutInflater.from(context).inflate(a.getResourceId(R.styleable.CommonTitleBar_rightCustomView, 0), this, false);
            addView(rightCustomView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.END | Gravity.CENTER_VERTICAL));
        }
        a.recycle();
    }

    private ImageButton button(int image, int side, int action) {
        ImageButton b = new ImageButton(getContext());
        b.setImageResource(image);
        b.setBackgroundColor(Color.TRANSPARENT);
        b.setPadding(dp(12), dp(12), dp(12), dp(12));
        b.setOnClickListener(v -> click(v, action, null));
        addView(b, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                side | Gravity.CENTER_VERTICAL));
        return b;
    }

    private void click(View v, int action, String extra) {
        if (listener != null) listener.onClicked(v, action, extra);
    }

    private int dp(int dp) {
        return AutoSizeUtils.dp2px(getContext(), dp);
    }

    public void setListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    public TextView getCenterTextView() {
        return centerText;
    }

    public ImageButton getLeftImageButton() {
        return leftButton;
    }

    public ImageButton getRightImageButton() {
        return rightButton;
    }

    public View getRightCustomView() {
        return rightCustomView;
    }

    /** Gets the bar's clicks with the action codes above; extra is the right text for action 3. */
    public interface OnTitleBarListener {
        void onClicked(View v, int action, String extra);
    }
}
