/*
 * Shows a centred dialog listing coupons; its close icon and OK button both just dismiss. onCreate
 * sizes the RecyclerView to show at most four rows with 10dp dividers between them, so longer
 * lists scroll inside a fixed height. The popup is 340dp wide with a 360dp maximum.
 */
package com.prirovik.jiedatuoche.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.feim.common.widget.Divider;
import com.lxj.xpopup.core.CenterPopupView;
import com.prirovik.jiedatuoche.R;
import com.prirovik.jiedatuoche.adapter.CouponAdapter;
import com.prirovik.jiedatuoche.bean.CouponBean;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class CouponPopup extends CenterPopupView {
    Context context;
    List<CouponBean> couponList;

    public CouponPopup(Context context,List<CouponBean> couponList) {
        super(context);
        this.context = context;
        this.couponList = couponList;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // The divider is 10dp high in the translate colour, and the height formula below counts
        // this gap once between each pair of rows.
        recyclerView.addItemDecoration(Divider.builder().color(getResources().getColor(R.color.translate)).height(AutoSizeUtils.dp2px(context,10)).build());
        CouponAdapter mAdapter = new CouponAdapter(couponList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        // Height allots 80dp per row plus 10dp per gap, capped at four rows. For example, 6
        // coupons give 4*80 + 3*10 = 350dp, and 2 coupons give 2*80 + 10 = 170dp.
        int size = couponList.size();
        if(size>4){
            size = 4;
        }
        params.height = size*AutoSizeUtils.dp2px(context,80)+AutoSizeUtils.dp2px(context,10)*(size-1);
        // The height is set before the adapter so the list is laid out at its final size.
        recyclerView.setLayoutParams(params);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected int getPopupWidth() {
        return AutoSizeUtils.dp2px(context,340);
    }

    @Override
    protected int getMaxWidth() {
        return AutoSizeUtils.dp2px(context,360);
    }

    @Override
    protected int getPopupHeight() {
        return super.getPopupHeight();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.view_popup_coupon;
    }
}
