/*
 * Lists contacts with the item_contact layout, filling in the name and phone of each row. A tap is
 * reported through the default EventBus rather than a callback, so any subscriber handling code
 * 3017 receives the chosen ContactBean.
 */
package com.prirovik.jiedatuoche.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.feim.common.bean.MessageEvent;
import com.prirovik.jiedatuoche.R;
import com.prirovik.jiedatuoche.bean.ContactBean;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Past contacts (name, phone); a tapped row is posted on the event bus as 3017.
 */
public class ContactAdapter extends BaseQuickAdapter<ContactBean, BaseViewHolder> {

    public ContactAdapter(List<ContactBean> data) {
        super(R.layout.item_contact, data);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // getItem(position) picks the tapped row's bean, so the event carries the data
                // object rather than its index.
                EventBus.getDefault().post(new MessageEvent<>(3017, getItem(position)));
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, ContactBean bean) {
        holder.setText(R.id.tv_name, bean.getName()).setText(R.id.tv_phone, bean.getPhone());
    }
}
