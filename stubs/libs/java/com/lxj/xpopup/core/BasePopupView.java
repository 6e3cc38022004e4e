// Stand-in for XPopup's BasePopupView (com.lxj.xpopup.core).
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A popup: on the first show() it inflates getImplLayoutId() into itself, calls onCreate() and puts
 * itself in a Dialog on the activity, sized by getPopupWidth/getMaxWidth/getPopupHeight (0 = fit).
 */
public class BasePopupView extends FrameLayout {
    /** Set by XPopup.Builder: dim behind the popup, and the view it hangs under. */
    public boolean hasShadowBg = true;
    public View atView;
    int gravity = Gravity.CENTER;
    private Dialog dialog;

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    protected int getPopupWidth() {
        return 0;
    }

    protected int getMaxWidth() {
        return 0;
    }

    protected int getPopupHeight() {
        return 0;
    }

    public BasePopupView show() {
        if (dialog == null) {
            if (getImplLayoutId() != 0) LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this);
            onCreate();
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(this);
            Window w = dialog.getWindow();
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int width = getPopupWidth();
            if (getMaxWidth() > 0 && width > getMaxWidth()) width = getMaxWidth();
            w.setLayout(width > 0 ? width
                    : gravity == Gravity.BOTTOM ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
                    getPopupHeight() > 0 ? getPopupHeight() : LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams lp = w.getAttributes();
            lp.gravity = gravity;
            if (atView != null) {
                int[] xy = new int[2];
                atView.getLocationOnScreen(xy);
                int sw = getResources().getDisplayMetrics().widthPixels;
                boolean right = xy[0] > sw / 2;
                lp.gravity = Gravity.TOP | (right ? Gravity.END : Gravity.START);
                lp.x = right ? sw - xy[0] - atView.getWidth() : xy[0];
                // The popup always opens below the anchor in this stub; the library opens it above
                // when there is too little room below.
                lp.y = xy[1] + atView.getHeight();
            }
            if (!hasShadowBg) lp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            w.setAttributes(lp);
        }
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
