/*
 * Shows a paged list of coupon packages for sale from /api/coupon/couponSellList. The chosen sort
 * is sent as the "order" parameter. Picking an option in CouponBuyTypePop updates the order label,
 * stores the option's type and triggers a refresh, so later requests carry the new type through
 * getParamsMap. Tapping a package opens CouponBuyDetail with that bean, and liebiao opens
 * CouponBuyList.
 */
package com.prirovik.jiedatuoche.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.feim.common.base.BaseListActivity;
import com.feim.common.utils.ActivityRouter;
import com.prirovik.jiedatuoche.R;
import com.prirovik.jiedatuoche.bean.CouponBuyBean;
import com.prirovik.jiedatuoche.widget.CouponBuyTypePop;

import java.util.Map;

public class CouponBuy extends BaseListActivity<CouponBuyBean, BaseViewHolder> {
    @BindView(R.id.order)
    TextView order;
    /**
     * Starts as "", so requests made before any sort is picked send an empty order parameter.
     */
    String ordertype = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_couponbuy;
    }

    @Override
    protected String getURL() {
        return "/api/coupon/couponSellList";
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        super.initView(savedInstanceState, extras);

    }

    @OnClick({R.id.liebiao, R.id.order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.liebiao:
                ActivityRouter.startActivity(mContext, CouponBuyList.class);
                break;
            case R.id.order:
                // A new popup is built on every tap of the order label.
                CouponBuyTypePop typePop = new CouponBuyTypePop(this);
                typePop.setItemListener(new CouponBuyTypePop.OnNoticeListener() {
                    @Override
                    public void setNoticeListener(String text, String type) {
                        order.setText(text);
                        // ordertype is stored before autoRefresh so that the refresh's request can
                        // pick it up in getParamsMap.
                        ordertype = type;
                        mRefreshLayout.autoRefresh();
                    }
                });
                typePop.showPopupWindow();
                break;
        }
    }

    @Override
    protected void initList() {
        super.initList();
        // The whole row is registered as a child-click view, so the switch below matches only that
        // id.
        mAdapter.addChildClickViewIds(R.id.item);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item:
                        Bundle bundle = new Bundle();
                        // The key "couponBean" must match what CouponBuyDetail reads with
                        // getSerializable.
                        bundle.putSerializable("couponBean", (CouponBuyBean) adapter.getItem(position));
                        ActivityRouter.startActivity(mContext, CouponBuyDetail.class, bundle);
                        break;
                }
            }
        });
    }

    @Override
    protected void onTitleListener(View v, int action, String extra) {
        super.onTitleListener(v, action, extra);
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.item_couponbuy;
    }

    @Override
    protected void onBindData(BaseViewHolder holder, CouponBuyBean couponBean) {
        holder.setText(R.id.tv_money, "" + couponBean.getMoney());
        holder.setText(R.id.tv_detail, "满" + couponBean.getLimit() + "可用");
        // Here the time is a number of days counted from purchase, not a date.
        holder.setText(R.id.tv_time, "购买后" + couponBean.getTime() + "天内到期");
        holder.setText(R.id.money, couponBean.getPrice() + "元");
        holder.setText(R.id.num, "套餐内包含" + couponBean.getAmount() + "张券");
    }

    @Override
    protected Map<String, String> getParamsMap(Map<String, String> params) {
        // Adds the current sort type to every list request before the base class handles the map.
        params.put("order", ordertype);
        return super.getParamsMap(params);
    }
}
