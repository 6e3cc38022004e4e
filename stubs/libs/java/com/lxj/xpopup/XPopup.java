// Stand-in for the XPopup library (com.lxj.xpopup): its Builder.
package com.lxj.xpopup;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;

import me.jessyan.autosize.utils.AutoSizeUtils;

/** Entry point: new XPopup.Builder(activity)...asX(..).show(). */
public class XPopup {
    /** Sets the options, then builds a confirm or list popup, or takes a custom one. */
    public static class Builder {
        private final Context context;
        private boolean shadow = true;
        private View atView;
        private BasePopupView popup;

        public Builder(Context context) {
            this.context = context;
        }

        /** Each Builder makes a new popup, so there is nothing kept to destroy. */
        public Builder isDestroyOnDismiss(boolean destroy) {
            return this;
        }

        public Builder hasShadowBg(boolean shadow) {
            this.shadow = shadow;
            return this;
        }

        public Builder atView(View view) {
            atView = view;
            return this;
        }

        public BasePopupView asCustom(BasePopupView p) {
            p.hasShadowBg = shadow;
            // Every popup kind keeps atView in this stub and hangs under it; the library uses
            // atView only for attach popups.
            p.atView = atView;
            return popup = p;
        }

        public BasePopupView asConfirm(CharSequence title, CharSequence content, OnConfirmListener confirm) {
            return asConfirm(title, content, null, null, confirm, null, false);
        }

        public BasePopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelText, CharSequence confirmText,
                                       OnConfirmListener confirm, OnCancelListener cancel, boolean isHideCancel) {
            LinearLayout box = box(new CenterPopupView(context), title);
            row(box, content, null);
            LinearLayout buttons = new LinearLayout(context);
            box.addView(buttons);
            if (!isHideCancel) row(buttons, cancelText == null ? "取消" : cancelText, () -> {
                if (cancel != null) cancel.onCancel();
            });
            row(buttons, confirmText == null ? "确定" : confirmText, () -> {
                if (confirm != null) confirm.onConfirm();
            }).setTextColor(0xFF2D7BF6);
            return popup;
        }

        public BasePopupView asCenterList(CharSequence title, String[] data, OnSelectListener listener) {
            return list(new CenterPopupView(context), title, data, null, listener);
        }

        public BasePopupView asAttachList(String[] data, int[] iconIds, OnSelectListener listener) {
            return list(new AttachPopupView(context), null, data, iconIds, listener);
        }

        private BasePopupView list(BasePopupView p, CharSequence title, String[] data, int[] icons, OnSelectListener listener) {
            LinearLayout box = box(p, title);
            for (int i = 0; i < data.length; i++) {
                int at = i;
                // A null listener throws on tap in this stub; the library checks it for null
                // first.
                TextView t = row(box, data[i], () -> listener.onSelect(at, data[at]));
                if (icons != null && i < icons.length) t.setCompoundDrawablesWithIntrinsicBounds(icons[i], 0, 0, 0);
            }
            return popup;
        }

        private LinearLayout box(BasePopupView p, CharSequence title) {
            asCustom(p);
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setBackgroundColor(0xFFFFFFFF);
            if (p instanceof CenterPopupView) box.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels * 3 / 4);
            p.addView(box);
            if (!TextUtils.isEmpty(title)) row(box, title, null).setTypeface(Typeface.DEFAULT_BOLD);
            return box;
        }

        /** A text row; a tap closes the popup, then runs click. */
        private TextView row(LinearLayout parent, CharSequence text, Runnable click) {
            TextView t = new TextView(context);
            t.setText(text);
            t.setTextSize(16);
            t.setTextColor(0xFF333333);
            t.setGravity(Gravity.CENTER);
            int padding = AutoSizeUtils.dp2px(context, 14);
            t.setPadding(padding, padding, padding, padding);
            if (click != null) {
                BasePopupView p = popup;
                // Dismissing before the click runs is this stub's order; the library runs the
                // listener first, then dismisses.
                t.setOnClickListener(v -> {
                    p.dismiss();
                    click.run();
                });
            }
            parent.addView(t, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            return t;
        }
    }
}
