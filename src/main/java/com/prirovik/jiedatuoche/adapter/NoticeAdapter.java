/*
 * Feeds UrlBean items to a rotating banner, inflating item_notice_roll for each holder and setting
 * its text to the item's title.
 */
package com.prirovik.jiedatuoche.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prirovik.jiedatuoche.R;
import com.prirovik.jiedatuoche.bean.UrlBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Rolling notice banner: one line of text (the notice title) per item.
 */
public class NoticeAdapter extends BannerAdapter<UrlBean, BaseViewHolder> {

    public NoticeAdapter(List<UrlBean> data) {
        super(data);
    }

    @Override
    public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the banner adds the holder's view to its parent itself;
        // adding it here as well would fail.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notice_roll, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindView(BaseViewHolder holder, UrlBean data, int position, int size) {
        holder.setText(R.id.tv_notice, data.getTitle());
    }
}
