package com.prirovik.jiedatuoche.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.feim.common.base.BaseActivity;
import com.prirovik.jiedatuoche.R;
import com.prirovik.jiedatuoche.bean.FeeBean;

import java.util.List;

/**
 * Shows the price standard of the chosen vehicle type: one row per entry of the "fee_set" extra.
 */
public class PriceStandardActivity extends BaseActivity {
    @BindView(R.id.ll_fee)
    LinearLayout ll_fee;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_price_standard;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        addRows(ll_fee, (List<FeeBean>) extras.getSerializable("fee_set"));
    }

    @Override
    protected void initData() {
    }

    /**
     * Appends an item_fee row (name, value) to the list for each fee. FeeActivity uses it too.
     */
    static void addRows(LinearLayout list, List<FeeBean> fees) {
        for (FeeBean fee : fees) {
            View row = View.inflate(list.getContext(), R.layout.item_fee, null);
            ((TextView) row.findViewById(R.id.tv_title)).setText(fee.getName());
            ((TextView) row.findViewById(R.id.tv_value)).setText(fee.getVal());
            list.addView(row, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }
}
