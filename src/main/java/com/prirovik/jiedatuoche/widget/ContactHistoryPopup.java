/*
 * Attaches a popup that lists the given contacts in a vertical RecyclerView through a
 * ContactAdapter. The constructor only stores the list; it is bound in onCreate, after the layout
 * from getImplLayoutId is inflated.
 */
package com.prirovik.jiedatuoche.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.feim.common.utils.LogUtil;
import com.lxj.xpopup.core.AttachPopupView;
import com.prirovik.jiedatuoche.R;
import com.prirovik.jiedatuoche.adapter.ContactAdapter;
import com.prirovik.jiedatuoche.bean.ContactBean;

import java.util.List;

public class ContactHistoryPopup extends AttachPopupView {
    private Context context;
    private RecyclerView recyclerView;
    private ContactAdapter mAdapter;
    private List<ContactBean> list;

    public ContactHistoryPopup(Context context, List<ContactBean> list) {
        super(context);
        this.context = context;
        this.list = list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        LogUtil.d("aaaaa");
        recyclerView = findViewById(R.id.recyclerView);
        // The adapter receives the same list reference that was passed to the constructor.
        mAdapter = new ContactAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.view_contact_history;
    }
}
