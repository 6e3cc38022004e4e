/*
 * Binds LeftMenuBean rows into item_left_menu views for a list-style drawer, reusing the recycled
 * row when one is passed in. The service number is kept in keFu and set through setKeFu, which
 * redraws every row. getView writes that number only into the row whose name is exactly 联系客服 and
 * clears tv_phone on every other row, so a recycled row never keeps an old number.
 */
package com.feim.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.feim.common.bean.LeftMenuBean;
import com.prirovik.jiedatuoche.R;

import java.util.List;

/**
 * Rows of the left drawer menu: icon and name; the 联系客服 row also shows the service number.
 */
public class MyLeftMenuAdapter extends BaseAdapter {
    private final Context context;
    private final List<LeftMenuBean> list;
    /**
     * Empty until setKeFu runs, so the service row shows no number before then.
     */
    private String keFu = "";

    public MyLeftMenuAdapter(Context context, List<LeftMenuBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setKeFu(String phone) {
        keFu = phone;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_left_menu, parent, false);
        }
        LeftMenuBean bean = list.get(position);
        ((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(bean.getIcon());
        ((TextView) view.findViewById(R.id.tv_name)).setText(bean.getName());
        ((TextView) view.findViewById(R.id.tv_phone)).setText("联系客服".equals(bean.getName()) ? keFu : "");
        return view;
    }
}
