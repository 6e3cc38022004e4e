/*
 * Lists notices from /api/message/messageInfo through BaseListActivity's paging. Notices newer
 * than a stored read mark are drawn in bold. onLoadStart reads the mark from SpUtil on each
 * first-page load, and onRefreshFinish then saves the first returned notice's time as the next
 * mark. Tapping a notice opens the gopage_android screen if one is named; otherwise, for certain
 * types, it opens the order detail for the notice's orderno.
 */
package com.prirovik.jiedatuoche.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.feim.common.base.BaseListActivity;
import com.feim.common.utils.ActivityRouter;
import com.feim.common.utils.SpUtil;
import com.feim.common.utils.TimeUtil;
import com.prirovik.jiedatuoche.R;
import com.prirovik.jiedatuoche.bean.NoticeBean;

import java.util.List;

public class NoticeActivity extends BaseListActivity<NoticeBean, BaseViewHolder> {
    /**
     * Seconds, matching getTime(); 0 while no mark is stored, so every notice then shows bold.
     */
    long readTime = 0;

    @Override
    protected void onListItemClick(BaseQuickAdapter<NoticeBean, BaseViewHolder> adapter, View view, int position) {
        super.onListItemClick(adapter, view, position);
        NoticeBean item = adapter.getItem(position);
        int type = item.getType();
        // A gopage_android value takes priority and becomes a class name under this package's
        // activity folder, e.g. "OrderListActivity" becomes
        // "<package>.activity.OrderListActivity".
        if (!TextUtils.isEmpty(item.getGopage_android())) {
            ActivityRouter.toPoint(this, getPackageName() + ".activity." + item.getGopage_android());
        } else if (!TextUtils.isEmpty(item.getOrderno())) {
            // Only these eight type codes open the order detail. A notice with an order number but
            // any other type does nothing on tap.
            if (type == 10 || type == 11 || type == 12 || type == 7 || type == 4 || type == 5 || type == 15 || type == 20) {
                Bundle bundle = new Bundle();
                bundle.putString("orderno", item.getOrderno());
                ActivityRouter.startActivity(mContext, OrderDetailActivity.class, bundle);
            }
        }
    }

    @Override
    protected void onBindData(BaseViewHolder holder, NoticeBean bean) {
        holder.setText(R.id.tv_title, bean.getTitle());
        holder.setText(R.id.tv_content, bean.getContent());
        // The seconds value is scaled to milliseconds. The 1000L keeps the product in long, so
        // e.g. 1,700,000,000 s becomes 1,700,000,000,000 ms without int overflow.
        holder.setText(R.id.tv_time, TimeUtil.millis2String(bean.getTime() * 1000L));
        // Only strictly newer notices are bold, and an equal time counts as read. Both branches
        // set the typeface because recycled holders keep the previous item's style.
        if (bean.getTime() > readTime) {
            ((TextView) holder.getView(R.id.tv_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            ((TextView) holder.getView(R.id.tv_content)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            ((TextView) holder.getView(R.id.tv_title)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ((TextView) holder.getView(R.id.tv_content)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.item_notice;
    }

    @Override
    protected String getURL() {
        return "/api/message/messageInfo";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice;
    }

    @Override
    protected void onLoadStart(boolean isFirst) {
        super.onLoadStart(isFirst);
        // Read on each first-page load, before onRefreshFinish stores the newest time, so this holds
        // the previous visit's or refresh's mark; later pages compare with the same mark.
        if (page == 1) {
            readTime = SpUtil.getInstance().getLongValue("KEY_READ_TIME");
        }
    }

    @Override
    protected void onRefreshFinish(List<NoticeBean> data) {
        super.onRefreshFinish(data);
        // An empty result keeps the old mark. Otherwise the first item's time is stored, whatever
        // the times of the later items.
        if (data.size() > 0) {
            SpUtil.getInstance().setLongValue("KEY_READ_TIME", data.get(0).getTime());
        }
    }
}
