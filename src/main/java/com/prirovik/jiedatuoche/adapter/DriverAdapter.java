/*
 * Binds each DriverBean to an item_driver row with its name, phone and a type label.
 */
package com.prirovik.jiedatuoche.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prirovik.jiedatuoche.R;
import com.prirovik.jiedatuoche.bean.DriverBean;

import java.util.List;

/**
 * Driver rows: name, phone and the type tag (3 VIP, 1 内部, else 普通).
 */
public class DriverAdapter extends BaseQuickAdapter<DriverBean, BaseViewHolder> {

    public DriverAdapter(List<DriverBean> data) {
        super(R.layout.item_driver, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DriverBean bean) {
        // The label checks 3 first, then 1; any other type, such as 0 or 2, falls through to 普通.
        holder.setText(R.id.tv_name, bean.getName()).setText(R.id.tv_phone, bean.getPhone())
                .setText(R.id.tv_type, bean.getType() == 3 ? "VIP" : bean.getType() == 1 ? "内部" : "普通");
    }
}
