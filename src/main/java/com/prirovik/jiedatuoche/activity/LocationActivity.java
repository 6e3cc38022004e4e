/*
 * Shows a search box scoped to one city, a row of stored recent cities and a result list. initView
 * sets the title from the "flag" extra, picks the starting city, builds one tappable label per
 * stored city and wires the adapter. The search button reads the keyword and the shown city, and
 * search fills the adapter from the map search service. Tapping a result turns it into a
 * LocationBean and ends the screen.
 */
package com.prirovik.jiedatuoche.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.feim.common.base.BaseActivity;
import com.feim.common.utils.SpUtil;
import com.feim.common.utils.ToastUtil;
import com.prirovik.jiedatuoche.R;
import com.prirovik.jiedatuoche.bean.LocationBean;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject.SearchResultData;

/**
 * Place search: a keyword within the typed city (prefilled with the passed place's city, else the
 * latest recent city of LOCAL_CITY_ARRAY; recent cities can be tapped). A tapped place is returned
 * as the "locationBean" extra with RESULT_OK, its city always set.
 */
public class LocationActivity extends BaseActivity {
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.et_keyword)
    EditText et_keyword;
    @BindView(R.id.ll_city)
    LinearLayout ll_city;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * City that scopes the search; it stays empty when neither the passed bean nor the stored list
     * supplies one.
     */
    String city = "";
    BaseQuickAdapter<SearchResultData, BaseViewHolder> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_location;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        // Any "flag" other than 1, including a missing extra read as 0, gives the start-point
        // title.
        mTitleBar.getCenterTextView().setText(extras.getInt("flag") == 1 ? "选择终点" : "选择起点");
        LocationBean bean = (LocationBean) extras.getSerializable("locationBean");
        if (bean != null) {
            city = bean.getCity();
        }
        // If the stored value is empty, split yields a single empty string that the check below
        // skips, leaving no labels.
        for (final String c : SpUtil.getInstance().getStringValue("LOCAL_CITY_ARRAY").split(",")) {
            if (c.isEmpty()) {
                continue;
            }
            // Only the first non-empty stored city fills in, and only when the passed bean gave
            // none; with "Xi,Yi" and no bean, city becomes "Xi".
            if (city.isEmpty()) {
                city = c;
            }
            TextView label = new TextView(mContext);
            label.setText(c);
            // setPadding takes raw pixels, so these gaps do not scale with screen density.
            label.setPadding(24, 12, 24, 12);
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // c is final, so each label's listener keeps its own city; tapping only
                    // changes the scope and does not rerun the search.
                    setCity(c);
                }
            });
            ll_city.addView(label);
        }
        tv_city.setText(city);
        mAdapter = new BaseQuickAdapter<SearchResultData, BaseViewHolder>(R.layout.item_location) {
            @Override
            protected void convert(BaseViewHolder holder, SearchResultData d) {
                holder.setText(R.id.tv_title, d.title).setText(R.id.tv_address, d.address);
            }
        };
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The address goes into snippet, and the city comes from the result's district
                // info rather than from the city that was searched.
                SearchResultData d = mAdapter.getItem(position);
                LocationBean b = new LocationBean();
                b.setTitle(d.title);
                b.setSnippet(d.address);
                b.setCity(d.ad_info.city);
                b.setLon(d.latLng.longitude);
                b.setLat(d.latLng.latitude);
                setResult(RESULT_OK, new Intent().putExtra("locationBean", b));
                finish();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
    }

    private void setCity(String c) {
        city = c;
        tv_city.setText(c);
    }

    @OnClick(R.id.tv_search)
    public void onClick(View v) {
        String keyword = et_keyword.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.warning("请输入地点");
            return;
        }
        // The city is read back from tv_city here, so the search uses whatever that view shows at
        // tap time, trimmed.
        city = tv_city.getText().toString().trim();
        search(keyword);
    }

    private void search(String keyword) {
        // Region limits matches to the given city name.
        SearchParam param = new SearchParam(keyword, new SearchParam.Region(city));
        new TencentSearch(mContext).search(param, new HttpResponseListener<SearchResultObject>() {
            @Override
            public void onSuccess(int statusCode, SearchResultObject o) {
                // setList replaces the whole list, so each search discards the previous results.
                mAdapter.setList(o.data);
            }

            @Override
            public void onFailure(int statusCode, String message, Throwable error) {
                // On failure the old results stay and only the service message is shown.
                ToastUtil.warning(message);
            }
        });
    }
}
