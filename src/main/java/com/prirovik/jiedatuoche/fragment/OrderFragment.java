/*
 * Shows one order-status tab as a paged list from /api/order/customerOrderList. newInstance puts
 * the status filter into the arguments, onCreate reads it and registers on EventBus, and
 * onCreateView builds the adapter and refresh callbacks and then loads page 1. load shares the
 * page counter between pull-to-refresh and load-more and either replaces or appends rows.
 * WXPayEntryActivity posts 3005 after a successful WeChat payment, which reloads the list.
 */
package com.prirovik.jiedatuoche.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.feim.common.bean.MessageEvent;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.feim.common.utils.ActivityRouter;
import com.feim.common.utils.TimeUtil;
import com.prirovik.jiedatuoche.R;
import com.prirovik.jiedatuoche.activity.MainActivity;
import com.prirovik.jiedatuoche.activity.OrderDetailActivity;
import com.prirovik.jiedatuoche.activity.PayActivity;
import com.prirovik.jiedatuoche.bean.OrderBean;
import com.prirovik.jiedatuoche.bean.OrderResp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/**
 * One tab of the order list: the user's orders with the given status filter, paged by pull and
 * load-more. A row opens the order; 待付款 rows offer pay, 已完成/已取消 rows 再来一单.
 * Reloads on 3004/3005.
 */
public class OrderFragment extends Fragment {
    /**
     * Indexed directly by an order's status code, so a status must lie between 0 and 7; index 0
     * has no label.
     */
    private static final String[] STATUS = {
            "", "待付款", "待接单", "待装车", "运送中", "已送达", "已完成", "已取消"};
    private String status;
    /**
     * The page last requested; load sets it before the request goes out, and onError takes back a
     * failed load-more.
     */
    private int page;
    private SmartRefreshLayout refreshLayout;
    private BaseQuickAdapter<OrderBean, BaseViewHolder> adapter;

    /**
     * The filter goes into the arguments rather than a field, so it is still there when the system
     * recreates the fragment.
     */
    public static OrderFragment newInstance(String status) {
        OrderFragment f = new OrderFragment();
        Bundle b = new Bundle();
        b.putString("status", status);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        status = getArguments().getString("status");
        // Registered in onCreate and unregistered in onDestroy, so events keep arriving while the
        // view is torn down and rebuilt.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_order, container, false);
        refreshLayout = v.findViewById(R.id.refreshLayout);
        RecyclerView rv = v.findViewById(R.id.recyclerView);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<OrderBean, BaseViewHolder>(R.layout.item_order) {
            @Override
            protected void convert(BaseViewHolder h, OrderBean o) {
                int s = o.getStatus();
                // carload_time_start is in seconds; multiplying by 1000L in long arithmetic gives
                // milliseconds, e.g. 2000000000 becomes 2000000000000.
                h.setText(R.id.tv_route, o.getOrigin() + " → " + o.getDestination())
                        .setText(R.id.tv_time, TimeUtil.millis2String(o.getCarload_time_start() * 1000L))
                        .setText(R.id.tv_price, "¥" + o.getTotal())
                        .setText(R.id.tv_status, STATUS[s])
                        .setText(R.id.tv_action, s == 1 ? "去支付" : "再来一单")
                        .setGone(R.id.tv_action, s != 1 && s != 6 && s != 7);
            }
        };
        rv.setAdapter(adapter);
        adapter.setEmptyView(R.layout.base_empty);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseAdapter, View view, int position) {
                Bundle b = new Bundle();
                b.putString("orderno", adapter.getItem(position).getOrderno());
                b.putInt("status", adapter.getItem(position).getStatus());
                ActivityRouter.startActivity(getActivity(), OrderDetailActivity.class, b);
            }
        });
        // Child clicks are delivered only for ids registered here, so without this line tv_action
        // taps would not reach the listener below.
        adapter.addChildClickViewIds(R.id.tv_action);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> baseAdapter, View view, int position) {
                Bundle b = new Bundle();
                b.putString("orderno", adapter.getItem(position).getOrderno());
                // Status 1 goes to payment; any other status, which can only be 6 or 7 because the
                // button is hidden otherwise, opens the main screen with the order number.
                Class<?> target = adapter.getItem(position).getStatus() == 1 ? PayActivity.class : MainActivity.class;
                ActivityRouter.startActivity(getActivity(), target, b);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                load(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                load(true);
            }
        });
        load(false);
        return v;
    }

    private void load(final boolean more) {
        // A refresh starts over at page 1; a load-more asks for the next page, e.g. page 2 after
        // page 1.
        page = more ? page + 1 : 1;
        Map<String, String> map = new HashMap<>();
        map.put("status", status);
        map.put("page", String.valueOf(page));
        map.put("number", "10");
        OkUtil.post("/api/order/customerOrderList", map, new JsonCallback<ResponseBean<OrderResp>>() {
            @Override
            public void onSuccess(ResponseBean<OrderResp> bean) {
                if (more) {
                    // Load-more appends to the rows already shown, while a refresh replaces them
                    // all.
                    adapter.addData(bean.getData().getInfos());
                    refreshLayout.finishLoadMore();
                } else {
                    adapter.setList(bean.getData().getInfos());
                    refreshLayout.finishRefresh();
                }
                // With allPage 3, pages 1 and 2 leave load-more on and page 3 turns it off; a
                // refresh back to page 1 turns it on again.
                refreshLayout.setNoMoreData(page >= bean.getData().getAllPage());
            }

            @Override
            protected void onError(Exception e) {
                super.onError(e);
                if (more) {
                    // Undoes the increment made at the start of load, so the next load-more asks
                    // for the same page again instead of skipping it.
                    page--;
                    refreshLayout.finishLoadMore(false);
                } else {
                    refreshLayout.finishRefresh(false);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent e) {
        // Any other code is ignored; a matching one reloads from page 1 and replaces the list.
        if (e.getCode() == 3004 || e.getCode() == 3005) {
            load(false);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
