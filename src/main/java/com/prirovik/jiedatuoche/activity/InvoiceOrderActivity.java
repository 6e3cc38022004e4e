/*
 * Keeps a set of picked order numbers that outlives the list rows. initView seeds it from the
 * incoming comma list, each row tap toggles one number, and each bind redraws the checkbox from
 * the set. 确定 turns the set into a string and a count. An empty set blocks leaving with a warning,
 * and because row views hold no selection state, recycled rows never show a stale tick.
 */
package com.prirovik.jiedatuoche.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.feim.common.base.BaseListActivity;
import com.feim.common.utils.ActivityRouter;
import com.feim.common.utils.ToastUtil;
import com.prirovik.jiedatuoche.R;
import com.prirovik.jiedatuoche.bean.InvoiceOrderBean;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Picks the finished, not yet invoiced orders to invoice, starting from the "order_ids" extra;
 * 确定 hands the ordernos (comma-joined "order_ids") and their count ("num") to InvoiceActivity.
 */
public class InvoiceOrderActivity extends BaseListActivity<InvoiceOrderBean, BaseViewHolder> {
    /**
     * LinkedHashSet drops duplicates and keeps first-seen order; seeding with "A,B,A" gives {A,B},
     * later joined as "A,B" with num "2".
     */
    final Set<String> picked = new LinkedHashSet<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invoice_order;
    }

    @Override
    protected String getURL() {
        return "/api/invoice/orderList";
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        super.initView(savedInstanceState, extras);
        String ids = extras.getString("order_ids");
        if (!TextUtils.isEmpty(ids)) {
            picked.addAll(Arrays.asList(ids.split(",")));
        }
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.item_invoice_order;
    }

    @Override
    protected void onBindData(BaseViewHolder holder, InvoiceOrderBean bean) {
        // The tick is recomputed from picked on every bind, so it follows the set even when a row
        // view is reused for another order.
        holder.<CheckBox>getView(R.id.cb_check).setChecked(picked.contains(bean.getOrderno()));
        holder.setText(R.id.tv_orderno, "订单号：" + bean.getOrderno());
        holder.setText(R.id.tv_route, bean.getOrigin_city() + " → " + bean.getDestination_city());
        holder.setText(R.id.tv_money, "¥" + bean.getTotal());
    }

    @Override
    protected void onListItemClick(BaseQuickAdapter<InvoiceOrderBean, BaseViewHolder> adapter, View view,
                                   int position) {
        String no = adapter.getItem(position).getOrderno();
        // remove returns false when the number was absent, so one call both unticks a picked order
        // and lets an unpicked one fall through to add.
        if (!picked.remove(no)) {
            picked.add(no);
        }
        // Rebinds only this row, which makes onBindData redraw its checkbox from the updated set.
        adapter.notifyItemChanged(position);
    }

    @OnClick(R.id.tv_ok)
    public void onClick() {
        if (picked.isEmpty()) {
            ToastUtil.warning("请选择开票订单");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("order_ids", TextUtils.join(",", picked));
        bundle.putString("num", String.valueOf(picked.size()));
        ActivityRouter.startActivity(mContext, InvoiceActivity.class, bundle);
        // Closing here means backing out of InvoiceActivity does not return to this picker.
        finish();
    }
}
