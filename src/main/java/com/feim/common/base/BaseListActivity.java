/*
 * Every fetch goes through load, which sets page, calls onLoadStart, builds the reply type and
 * posts the map from getParamsMap. The reply replaces the adapter list on the first load, on a
 * pull refresh and on a reload after an error, and it is appended on load more. initView must run
 * before initData, because initData uses loadService, and initList sets up the adapter and
 * listeners that load's callbacks write into. A subclass adds its own form fields by overriding
 * getParamsMap and putting them into the map.
 */
package com.feim.common.base;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.feim.common.bean.ListBean;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.feim.common.widget.state.ErrorCallback;
import com.feim.common.widget.state.LoadingCallback;
import com.google.gson.reflect.TypeToken;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.prirovik.jiedatuoche.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * List screen template: POSTs getURL() with page (from 1) and number (10) and shows the
 * ResponseBean&lt;ListBean&lt;T&gt;&gt; pages in a BRVAH adapter inside the refreshLayout /
 * recyclerView of the layout, with pull to refresh, load more until page reaches allPage, LoadSir
 * loading and error states and the base_empty view. T is read from the subclass's declaration.
 */
public abstract class BaseListActivity<T, VH extends BaseViewHolder> extends BaseActivity {
    protected BaseQuickAdapter<T, VH> mAdapter;
    protected SmartRefreshLayout mRefreshLayout;
    /**
     * Page last requested: 1 after any refresh, one higher after each load more, and lowered again
     * when that load fails.
     */
    protected int page = 1;
    protected int number = 10;
    private RecyclerView mRecyclerView;
    private LoadService loadService;

    protected abstract String getURL();

    protected abstract int getItemLayoutID();

    protected abstract void onBindData(VH holder, T item);

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRecyclerView = findViewById(R.id.recyclerView);
        // LoadSir wraps the refresh layout so the loading and error views cover the list; tapping
        // the error view shows loading again and fetches page 1.
        loadService = LoadSir.getDefault().register(mRefreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadService.showCallback(LoadingCallback.class);
                load(false, false);
            }
        });
        initList();
    }

    @Override
    protected void initData() {
        loadService.showCallback(LoadingCallback.class);
        load(false, true);
    }

    protected void initList() {
        // The adapter gets only the item layout; convert hands each row to the subclass's
        // onBindData.
        mAdapter = new BaseQuickAdapter<T, VH>(getItemLayoutID()) {
            @Override
            protected void convert(VH holder, T item) {
                onBindData(holder, item);
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // The adapter shows this whenever its list is empty, e.g. after a page 1 reply with no
        // infos.
        mAdapter.setEmptyView(R.layout.base_empty);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                onListItemClick(mAdapter, view, position);
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                load(false, false);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                load(true, false);
            }
        });
    }

    /** Adds the paging parameters to the subclass's map. */
    protected Map<String, String> getParamsMap(Map<String, String> map) {
        map.put("page", String.valueOf(page));
        map.put("number", String.valueOf(number));
        return map;
    }

    protected void onListItemClick(BaseQuickAdapter<T, VH> adapter, View view, int position) {
    }

    /** isFirst is true only for the load from initData. */
    protected void onLoadStart(boolean isFirst) {
    }

    /** Page 1 has loaded; data is never null. */
    protected void onRefreshFinish(List<T> data) {
    }

    /**
     * Called after any reply that reaches the last page; subclasses may override it, and the
     * default marks the footer as having no more data.
     */
    protected void loadNoMoreData() {
        mRefreshLayout.setNoMoreData(true);
    }

    private void load(final boolean more, boolean first) {
        // Example: page 3 and load more gives 4; a refresh or reload resets it to 1 before
        // getParamsMap reads it.
        page = more ? page + 1 : 1;
        onLoadStart(first);
        // Reads T from the direct superclass of the runtime class, so the subclass must name a
        // concrete item type there, e.g. BaseListActivity<String, BaseViewHolder>; Gson needs that
        // type because T is erased at run time.
        Type item = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        Type listType = TypeToken.getParameterized(ListBean.class, item).getType();
        // JsonCallback's default getType would only see the type variable T on this anonymous
        // class, so the concrete type built here is returned below instead.
        final Type type = TypeToken.getParameterized(ResponseBean.class, listType).getType();
        OkUtil.post(getURL(), getParamsMap(new HashMap<>()), new JsonCallback<ResponseBean<ListBean<T>>>() {
            @Override
            protected Type getType() {
                return type;
            }

            @Override
            public void onSuccess(ResponseBean<ListBean<T>> r) {
                // A null infos is turned into an empty list, so setList and addData always get a
                // list.
                List<T> list = r.getData().getInfos() == null ? new ArrayList<>() : r.getData().getInfos();
                // Paging ends when this page is the last one or beyond; e.g. page 2 with allPage
                // 2, or page 1 with allPage 0 on an empty result.
                boolean end = page >= r.getData().getAllPage();
                if (more) {
                    mAdapter.addData(list);
                    if (end) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                } else {
                    loadService.showSuccess();
                    mAdapter.setList(list);
                    onRefreshFinish(list);
                    if (end) {
                        mRefreshLayout.finishRefreshWithNoMoreData();
                    } else {
                        mRefreshLayout.finishRefresh();
                    }
                }
                if (end) {
                    loadNoMoreData();
                }
            }

            @Override
            protected void onError(Exception e) {
                if (more) {
                    // Undoes the increment from load, so the next load more asks for the same page
                    // again.
                    page--;
                    mRefreshLayout.finishLoadMore(false);
                } else {
                    // Only a failed first page shows the full error view; a failed load more keeps
                    // the rows already shown.
                    loadService.showCallback(ErrorCallback.class);
                    mRefreshLayout.finishRefresh(false);
                }
            }
        });
    }
}
