/*
 * Lets the user pick a driver and hands the choice back to the caller. The list has two modes,
 * tracked by isHistory. History mode sends a GET to /api/orderdriver/info; search mode sends a
 * POST to /api/search/driver with the trimmed keyword. Search clicks and text edits switch modes
 * and reload page 1. Pull-to-refresh and load-more both go through getData(boolean), which owns
 * the page counter and the loading, error and refresh state. Tapping a row finishes the activity
 * with RESULT_OK and the chosen DriverBean.
 */
package com.prirovik.jiedatuoche.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.feim.common.base.BaseActivity;
import com.feim.common.bean.ListBean;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.feim.common.utils.ToastUtil;
import com.feim.common.widget.Divider;
import com.feim.common.widget.state.ErrorCallback;
import com.feim.common.widget.state.LoadingCallback;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.prirovik.jiedatuoche.R;
import com.prirovik.jiedatuoche.adapter.DriverAdapter;
import com.prirovik.jiedatuoche.bean.DriverBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//司机 选择
public class DriverActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.et_keyword)
    EditText et_keyword;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    @BindView(R.id.tv_list_title)
    TextView tv_list_title;
    RecyclerView.LayoutManager layoutManager;
    BaseQuickAdapter<DriverBean, BaseViewHolder> mAdapter;

    /**
     * The page counter is 1-based and shared by both modes. getData(boolean) resets or advances
     * it, and the request builder reads it.
     */
    int page = 1;
    /**
     * The number of rows asked for in each request.
     */
    int pageSize = 10;
    boolean isHistory=true;//true: 历史记录  false:搜索

    @OnClick({R.id.iv_clear, R.id.tv_search})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                et_keyword.setText("");
                break;
            case R.id.tv_search:

                String key = et_keyword.getText().toString().trim();
                // In history mode with a keyword, the list switches to search. In search mode with
                // an empty keyword, it switches back to history. In search mode with a keyword, it
                // searches again with the current text. In history mode with an empty keyword, a
                // click does nothing.
                if (isHistory && !TextUtils.isEmpty(key)) {
                    isHistory = false;
                    tv_list_title.setText("从搜索中选择");
                    getData(false);
                } else if (!isHistory && TextUtils.isEmpty(key)) {
                    isHistory = true;
                    tv_list_title.setText("从历史记录中选择");
                    getData(false);
                } else if (!isHistory && !TextUtils.isEmpty(key)) {
                    getData(false);
                }



                break;
        }
    }


    /**
     * Wraps the list so it can show loading, error or content. Its reload listener shows loading
     * and fetches page 1 again.
     */
    protected LoadService loadService;

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        // If there is no refresh layout, the recycler view is registered instead.
        loadService = LoadSir.getDefault().register(mRefreshLayout == null ? mRecyclerView : mRefreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadService.showCallback(LoadingCallback.class);
                getData(false);
            }
        });
        et_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                //搜索的时候,如果文字被删除掉,自动切换历史记录.
                if (!isHistory && TextUtils.isEmpty(et_keyword.getText().toString().trim())) {
                    isHistory = true;
                    tv_list_title.setText("从历史记录中选择");
                    getData(false);
                }


                // The clear button shows only while the trimmed text is non-empty, so text that is
                // only spaces hides it.
                if (TextUtils.isEmpty(et_keyword.getText().toString().trim())) {
                    iv_clear.setVisibility(View.GONE);
                } else {
                    iv_clear.setVisibility(View.VISIBLE);
                }
            }
        });
        // initList creates mAdapter, which every getData callback writes to.
        initList();
    }

    @Override
    protected void initData() {
        getData(false);
    }

    protected void initList() {
        layoutManager = new LinearLayoutManager(this);
        mAdapter = new DriverAdapter(new ArrayList<>());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(Divider.builder()
                .color(getResources().getColor(R.color.colorDivider))
                .height(1)
                .build());
        mAdapter.setEmptyView(R.layout.base_empty);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("driverBean", (DriverBean) adapter.getItem(position));
                // The caller reads the chosen driver from the "driverBean" extra.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Load-more is allowed even when the first page doesn't fill the screen, and it starts by
        // itself when the list end is reached.
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData(false);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData(true);
            }
        });
    }

    /**
     * A refresh resets page to 1 and replaces the list; a load-more increments page first and
     * appends. For example, after pages 1 and 2, a load-more asks for page 3. If that fails,
     * onError puts page back to 2, so the next attempt asks for page 3 again.
     */
    protected void getData(boolean isLoadMore) {
        if (isLoadMore) {
            page++;
        } else {
            page = 1;
        }
        getData(new JsonCallback<ResponseBean<ListBean<DriverBean>>>() {
            @Override
            public void onSuccess(ResponseBean<ListBean<DriverBean>> data) {

                if (isLoadMore) {
                    mAdapter.addData(data.getData().getInfos());
                    mRefreshLayout.finishLoadMore();
                } else {
                    // Only a first-page success removes the loading or error overlay; load-more
                    // never shows that overlay.
                    loadService.showSuccess();
                    mAdapter.setList(data.getData().getInfos());
                    mRefreshLayout.finishRefresh();
                }

                // This check also runs for load-more pages, so an empty later page of a search
                // warns too.
                if (!isHistory) {//搜索
                    if (data.getData().getInfos().size()==0) {
                        ToastUtil.warning("没有搜索到相关司机");
                    }
                }


                // Further loading stops once page reaches getAllPage. For example, page 3 of 3
                // ends it, and so does page 1 when the total is 0.
                mRefreshLayout.setNoMoreData(page >= data.getData().getAllPage());
            }

            @Override
            protected void onError(Exception e) {
                if (isLoadMore) {
                    // Undoes the increment made before the failed request, so the counter still
                    // names the last page that loaded.
                    page--;
                    mRefreshLayout.finishLoadMore(false);
                } else {
                    // A failed first-page load replaces the list with the error view, whose reload
                    // listener retries page 1.
                    loadService.showCallback(ErrorCallback.class);
                    mRefreshLayout.finishRefresh(false);
                }
            }
        });
    }

    /**
     * Builds the page and pageSize parameters and picks the endpoint from isHistory at the moment
     * of sending. The keyword is read from the field whenever a request is built, including
     * load-more pages.
     */
    private void getData(JsonCallback<ResponseBean<ListBean<DriverBean>>> jsonCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));


        if (isHistory) {
            OkUtil.get("/api/orderdriver/info", map, jsonCallback);
        } else {
            map.put("keyword", et_keyword.getText().toString().trim());
            OkUtil.post("/api/search/driver", map, jsonCallback);
        }


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_driver;
    }
}
