/*
 * Shows the user's coupon purchase records from /api/coupon/buyRecords in a paged list, one row
 * per order. Each row shows the package's money and price, the order number, an expired marker,
 * the use time, the pay time and the count. The overrides of initView, initList, onTitleListener
 * and getParamsMap only call the base class, so requests carry no extra parameters.
 */
package com.prirovik.jiedatuoche.activity;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.feim.common.base.BaseListActivity;
import com.prirovik.jiedatuoche.R;
import com.prirovik.jiedatuoche.bean.CouponBuyListBean;

import java.util.Map;

public class CouponBuyList extends BaseListActivity<CouponBuyListBean, BaseViewHolder> {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_couponlist;
    }

    @Override
    protected String getURL() {
        return "/api/coupon/buyRecords";
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        super.initView(savedInstanceState, extras);
    }

    @Override
    protected void initList() {
        super.initList();
    }

    @Override
    protected void onTitleListener(View v, int action, String extra) {
        super.onTitleListener(v, action, extra);
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.item_couponbuylist;
    }


    @Override
    protected void onBindData(BaseViewHolder holder, CouponBuyListBean bean) {
        holder.setText(R.id.tv_money, "杰达拖车" + bean.getMoney() + "元打车优惠券");
        holder.setText(R.id.price, bean.getPrice() + "元");
        holder.setText(R.id.bianhao, "订单编号：" + bean.getOrder_no());
        // setGone(id, true) hides the view, so the expired marker is shown only when isExpired
        // returns true.
        holder.setGone(R.id.guoqi, !bean.isExpired());
        holder.setText(R.id.youxiaoqi, "有效时间：" + bean.getUse_time());
        holder.setText(R.id.tv_time, "交易时间：" + bean.getPay_time());
        // The count of packages bought is shown with an "x" prefix, e.g. x2.
        holder.setText(R.id.shuliang, "x" + bean.getCount());
    }

    @Override
    protected Map<String, String> getParamsMap(Map<String, String> params) {
        return super.getParamsMap(params);
    }

}
