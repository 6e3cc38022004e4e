/*
 * Fills a BaseListActivity list from the url and title extras and shows each AwardBean as its
 * title, a plus-prefixed amount and a formatted time.
 */
package com.prirovik.jiedatuoche.activity;

import android.os.Bundle;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.feim.common.base.BaseListActivity;
import com.feim.common.utils.TimeUtil;
import com.prirovik.jiedatuoche.R;
import com.prirovik.jiedatuoche.bean.AwardBean;

/**
 * Money details list: loads the "url" extra's pages of award rows under the "title" extra.
 */
public class MingxiActivity extends BaseListActivity<AwardBean, BaseViewHolder> {
    String url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mingxi;
    }

    @Override
    protected String getURL() {
        return url;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        super.initView(savedInstanceState, extras);
        url = extras.getString("url");
        mTitleBar.getCenterTextView().setText(extras.getString("title"));
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.item_mingxi;
    }

    @Override
    protected void onBindData(BaseViewHolder holder, AwardBean bean) {
        holder.setText(R.id.tv_title, bean.getTitle());
        // The amount always gets a leading plus sign, e.g. money 5 shows as +5.
        holder.setText(R.id.tv_money, "+" + bean.getMoney());
        // getTime is multiplied by 1000 before formatting, so it is read as seconds; e.g.
        // 1600000000 becomes 1600000000000 ms. The long literal makes the product a long, which
        // matters if getTime returns an int.
        holder.setText(R.id.tv_time, TimeUtil.millis2String(bean.getTime() * 1000L));
    }
}
