/*
 * Shows the user's expired coupons in a paged list. The base list activity requests
 * /api/coupon/couponInfo with an extra is_invalid=1 parameter. Each returned CouponBean is drawn
 * in item_coupon2 with disabled backgrounds and a button that reads "已失效" and can't be clicked.
 * The right title button opens HtmlTextActivity with the title "使用规则".
 */
package com.prirovik.jiedatuoche.activity;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.feim.common.base.BaseListActivity;
import com.feim.common.utils.ActivityRouter;
import com.feim.common.utils.TimeUtil;
import com.prirovik.jiedatuoche.R;
import com.prirovik.jiedatuoche.bean.CouponBean;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.text.SimpleDateFormat;
import java.util.Map;

//已失效
public class CouponDisableActivity extends BaseListActivity<CouponBean, BaseViewHolder> {
    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        super.initView(savedInstanceState, extras);
    }

    @Override
    protected void onTitleListener(View view, int index, String title) {
        super.onTitleListener(view, index, title);
        // Only the right title button opens the usage-rules page. Other indexes get just the base
        // handling.
        if (index==CommonTitleBar.ACTION_RIGHT_BUTTON) {//使用规则
            Bundle bundle = new Bundle();
            bundle.putString("title","使用规则");
            ActivityRouter.startActivity(mContext,HtmlTextActivity.class,bundle);
        }
    }

    @Override
    protected void onBindData(BaseViewHolder helper, CouponBean bean) {
        helper.setText(R.id.tv_money, String.valueOf(bean.getMoney()));//金额
        // The condition line joins the limit between fixed words; for example, a limit of 100
        // gives "满100可用".
        helper.setText(R.id.tv_detail,"满"+bean.getLimit()+"可用");
        // getTime is read as seconds and multiplied by 1000L. The L suffix keeps the product in
        // long, since seconds times 1000 goes past the int range. The result is formatted as
        // yyyy.MM.dd followed by "到期".
        helper.setText(R.id.tv_time, TimeUtil.millis2String(bean.getTime() * 1000L, new SimpleDateFormat("yyyy.MM.dd"))+"到期");
        //设置背景
        helper.setBackgroundResource(R.id.rl_item_coupon_backg,R.drawable.shape_item_coupon_unable);//背景
        helper.setBackgroundResource(R.id.tv_use, R.drawable.shape_my_coupon_btn_disable);//马上使用背景
        helper.setBackgroundResource(R.id.tv_tag,R.drawable.shape_my_coupon_btn_disable);//左路图标
        helper.setText(R.id.tv_use,"已失效");
        // Disabling the button makes taps on it do nothing, which matches the expired label set
        // just above.
        helper.setEnabled(R.id.tv_use,false);
    }

    @Override
    protected Map<String, String> getParamsMap(Map<String, String> map) {
        // is_invalid=1 is the only request parameter this screen adds. The map then goes through
        // the base implementation, whose result is returned.
        map.put("is_invalid","1");
        return super.getParamsMap(map);
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.item_coupon2;
    }

    @Override
    protected String getURL() {
        return "/api/coupon/couponInfo";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon;
    }
}
