/*
 * Binds each CouponBean to an item_coupon_popup row, turning its money, limit and expiry into
 * display text.
 */
package com.prirovik.jiedatuoche.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.feim.common.utils.TimeUtil;
import com.prirovik.jiedatuoche.R;
import com.prirovik.jiedatuoche.bean.CouponBean;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 80dp coupon rows of CouponPopup: amount, spending limit and expiry date.
 */
public class CouponAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {

    public CouponAdapter(List<CouponBean> data) {
        super(R.layout.item_coupon_popup, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CouponBean bean) {
        // For money "10" and limit "100" the row reads ¥10 and 满100可用. time is in seconds and is
        // multiplied by 1000L, as a long, to give milliseconds for the yyyy.MM.dd date, after
        // which 到期 is appended.
        holder.setText(R.id.tv_money, "¥" + bean.getMoney())
                .setText(R.id.tv_detail, "满" + bean.getLimit() + "可用")
                .setText(R.id.tv_time,
                        TimeUtil.millis2String(bean.getTime() * 1000L, new SimpleDateFormat("yyyy.MM.dd")) + "到期");
    }
}
