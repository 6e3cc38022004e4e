/*
 * Offers three coupon sort orders in a bottom PopupWindow; each choice sends a display title and a
 * sort key ("money", "price" or "time") to the OnNoticeListener and then dismisses.
 * showPopupWindow dims the host Activity's window to 0.5 alpha, and the dismiss listener restores
 * it to 1, so the context must be an Activity. setItemListener must be called before any option is
 * tapped, because the handlers call the listener without a null check.
 */
package com.prirovik.jiedatuoche.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.feim.common.utils.AllUtils;
import com.prirovik.jiedatuoche.R;

public class CouponBuyTypePop extends PopupWindow {
    private Context context;
    private View conentView;
    private OnNoticeListener mItemSelectListener;

    public CouponBuyTypePop(Context context) {
        this.context = context;
        LayoutInflater mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = mLayoutInflater.inflate(R.layout.pop_couponbuy, null);
        setContentView(conentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable, together with the transparent background set
        // below, lets a tap outside or Back dismiss the window.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.dialogAnim);
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // This runs on every dismissal path, whether cancel, an option, an outside tap or
                // Back, so the dimming is undone each time.
                AllUtils.backgroundAlpha(1f, ((Activity) context).getWindow());
            }

        });
        // Cancel dismisses without notifying the listener.
        conentView.findViewById(R.id.tv_cancel)
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dismiss();
                    }
                });
        conentView.findViewById(R.id.youhui)
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        mItemSelectListener.setNoticeListener("按照优惠额度排列",
                                "money");
                        dismiss();
                    }
                });
        conentView.findViewById(R.id.jiage)
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        mItemSelectListener.setNoticeListener("按照价格排列",
                                "price");
                        dismiss();
                    }
                });
        conentView.findViewById(R.id.time)
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        mItemSelectListener.setNoticeListener("按照有效时间排列",
                                "time");
                        dismiss();
                    }
                });
    }

    public void setItemListener(OnNoticeListener mItemSelectListener) {
        this.mItemSelectListener = mItemSelectListener;
    }

    public void showPopupWindow() {
        // The isShowing check stops a second call from showing the window again or re-dimming the
        // screen.
        if (!this.isShowing()) {
            this.showAtLocation(conentView, Gravity.BOTTOM, 0, 0);
            AllUtils.backgroundAlpha(0.5f, ((Activity) context).getWindow());
        }
    }

    public interface OnNoticeListener {
        /**
         * title is the Chinese caption of the chosen order, and solt is its key: money, price or
         * time.
         */
        void setNoticeListener(String title, String solt);
    }
}
