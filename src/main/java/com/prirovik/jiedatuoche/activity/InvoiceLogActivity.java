/*
 * BaseListActivity supplies the list handling. This subclass gives only the screen layout, the
 * /api/invoice/invoiceLog endpoint, the row layout, and how one InvoiceLogBean fills its row.
 */
package com.prirovik.jiedatuoche.activity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.feim.common.base.BaseListActivity;
import com.feim.common.utils.TimeUtil;
import com.prirovik.jiedatuoche.R;
import com.prirovik.jiedatuoche.bean.InvoiceLogBean;

/**
 * The user's invoice applications, newest first: title, amount, state and time.
 */
public class InvoiceLogActivity extends BaseListActivity<InvoiceLogBean, BaseViewHolder> {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_invoice_log;
    }

    @Override
    protected String getURL() {
        return "/api/invoice/invoiceLog";
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.item_invoice_log;
    }

    @Override
    protected void onBindData(BaseViewHolder holder, InvoiceLogBean bean) {
        holder.setText(R.id.tv_title, bean.getTitle());
        // The amount is shown as returned, after a yuan sign, without formatting.
        holder.setText(R.id.tv_money, "¥" + bean.getMoney());
        holder.setText(R.id.tv_status, bean.getStatus_text());
        // ctime is multiplied by 1000L in long arithmetic, so seconds such as 1700000000 become
        // 1700000000000 milliseconds without int overflow.
        holder.setText(R.id.tv_time, TimeUtil.millis2String(bean.getCtime() * 1000L));
    }
}
