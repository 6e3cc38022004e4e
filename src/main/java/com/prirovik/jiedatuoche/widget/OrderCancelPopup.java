/*
 * Shows a centred popup with a tip and a reason field, and passes the typed reason to the caller's
 * listener when the user confirms.
 */
package com.prirovik.jiedatuoche.widget;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.prirovik.jiedatuoche.R;

/**
 * Centered popup for cancelling an order: shows the tip, takes a reason and hands it to the
 * listener on 确定; 取消 only closes.
 */
public class OrderCancelPopup extends CenterPopupView {
    private final String tip;
    private final OnInputConfirmListener listener;

    public OrderCancelPopup(Context context, String tip, OnInputConfirmListener listener) {
        super(context);
        this.tip = tip;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.view_popup_order_cancel;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_tip)).setText(tip);
        // Final so that the confirm handler below can read the field when it is clicked.
        final EditText et = findViewById(R.id.et_reason);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without calling the listener, so no reason is delivered.
                dismiss();
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text goes out as typed, even when empty; the listener runs before the popup
                // is dismissed.
                listener.onConfirm(et.getText().toString());
                dismiss();
            }
        });
    }
}
