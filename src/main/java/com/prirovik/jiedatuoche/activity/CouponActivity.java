/*
 * Shows a paged coupon list loaded from /api/coupon/couponInfo, sending the caller's "fee" extra
 * as a request parameter. The fee decides the mode. With an empty fee, tapping a coupon's use
 * button opens OrderListActivity. With a non-empty fee, tapping it returns that CouponBean to the
 * caller with RESULT_OK. The quxiao button returns a null coupon instead. A footer link to expired
 * coupons is hidden whenever loading starts and shown only when the base list reports that there
 * is no more data.
 */
package com.prirovik.jiedatuoche.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.feim.common.base.BaseListActivity;
import com.feim.common.utils.ActivityRouter;
import com.feim.common.utils.TimeUtil;
import com.prirovik.jiedatuoche.R;
import com.prirovik.jiedatuoche.bean.CouponBean;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.text.SimpleDateFormat;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class CouponActivity extends BaseListActivity<CouponBean, BaseViewHolder> implements View.OnClickListener {


    /**
     * An empty string when the extra is absent, which selects the browsing mode in the item-click
     * listener.
     */
    String fee;
    /**
     * Created in initFootView, which initList calls; onLoadStart and loadNoMoreData both assume it
     * already exists.
     */
    RelativeLayout footView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected String getURL() {
        return "/api/coupon/couponInfo";
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        super.initView(savedInstanceState, extras);
        fee = extras.getString("fee", "");
    }

    @Override
    protected void initList() {
        super.initList();
        // Only taps on tv_use reach the child-click listener below.
        mAdapter.addChildClickViewIds(R.id.tv_use);
        mAdapter.removeEmptyView();
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The mode switch: no fee means the screen was opened just to view coupons, so
                // using one leads to the order list instead of returning a result.
                if (TextUtils.isEmpty(fee)) {
                    ActivityRouter.startActivity(mContext, OrderListActivity.class);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("couponBean", (CouponBean) adapter.getItem(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        initFootView();
    }

    @Override
    protected void onTitleListener(View v, int action, String extra) {
        super.onTitleListener(v, action, extra);
        switch (action) {
            // The right title button opens the usage-rules text page.
            case CommonTitleBar.ACTION_RIGHT_BUTTON:
                Bundle bundle = new Bundle();
                bundle.putString("title", "使用规则");
                ActivityRouter.startActivity(mContext, HtmlTextActivity.class, bundle);
                break;
        }
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.item_coupon2;
    }


    @Override
    protected void onBindData(BaseViewHolder holder, CouponBean couponBean) {

        holder.setText(R.id.tv_money, String.valueOf(couponBean.getMoney()));
        holder.setText(R.id.tv_detail, "满" + couponBean.getLimit() + "可用");
        // The time is in seconds; multiplying by 1000L gives milliseconds in long arithmetic, e.g.
        // 1600000000 becomes 1600000000000, which is then formatted as yyyy.MM.dd followed by the
        // expiry suffix.
        holder.setText(R.id.tv_time, TimeUtil.millis2String(couponBean.getTime() * 1000L, new SimpleDateFormat("yyyy.MM.dd")) + "到期");

        // An is_usable of 0 grays out the card and disables tv_use, so a disabled button takes no
        // taps; any other value shows the normal, enabled styling.
        if (couponBean.getIs_usable() == 0) {
            holder.setBackgroundResource(R.id.rl_item_coupon_backg, R.drawable.shape_item_coupon_unable);
            holder.setBackgroundResource(R.id.tv_use, R.drawable.shape_my_coupon_btn_disable);
            holder.setBackgroundResource(R.id.tv_tag, R.drawable.shape_my_coupon_btn_disable);
            holder.setEnabled(R.id.tv_use, false);
        } else {
            holder.setBackgroundResource(R.id.rl_item_coupon_backg, R.drawable.shape_item_coupon_enable);
            holder.setBackgroundResource(R.id.tv_use, R.drawable.shape_my_coupon_btn);
            holder.setBackgroundResource(R.id.tv_tag, R.drawable.shape_my_coupon_btn);
            holder.setEnabled(R.id.tv_use, true);
        }
    }

    @Override
    protected Map<String, String> getParamsMap(Map<String, String> map) {
        // fee is added before the map is passed to the base class; an empty fee is still sent as
        // an empty string.
        map.put("fee", fee);
        return super.getParamsMap(map);
    }

    /**
     * This method serves both as the View.OnClickListener implementation and as the ButterKnife
     * target for quxiao, and only quxiao is handled.
     */
    @Override
    @OnClick(R.id.quxiao)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quxiao:
                Intent intent = new Intent();
                // An explicit null coupon with RESULT_OK lets the caller tell a cleared selection
                // apart from a chosen coupon.
                intent.putExtra("couponBean", (CouponBean) null);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    private void initFootView() {
        footView = new RelativeLayout(mContext);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        footView.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParamsTV = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsTV.addRule(RelativeLayout.CENTER_HORIZONTAL);

        TextView textView = new TextView(mContext);
        textView.setLayoutParams(layoutParamsTV);
        textView.setText("查看已失效优惠券");
        // Horizontal padding is 10 raw pixels, while vertical padding is 10dp converted to pixels.
        textView.setPadding(10, AutoSizeUtils.dp2px(mContext, 10), 10, AutoSizeUtils.dp2px(mContext, 10));
        textView.setTextColor(getResources().getColor(R.color.colorPrimary));
        textView.setTextSize(14);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityRouter.startActivity(mContext, CouponDisableActivity.class);
            }
        });
        footView.addView(textView);
        // The footer starts hidden and becomes visible only through loadNoMoreData.
        footView.setVisibility(View.GONE);
        mAdapter.addFooterView(footView);
    }

    @Override
    protected void onLoadStart(boolean isFirst) {
        super.onLoadStart(isFirst);
        // Hiding the footer at every load start keeps the expired-coupon link out of view while a
        // reload is in progress.
        footView.setVisibility(View.GONE);
    }

    @Override
    protected void loadNoMoreData() {
        super.loadNoMoreData();
        footView.setVisibility(View.VISIBLE);
    }
}
