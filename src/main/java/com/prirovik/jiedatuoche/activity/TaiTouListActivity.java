/*
 * Lists the user's invoice titles from the server and lets the user add and delete them in place.
 * initData fills the adapter and is called again after each successful add or delete, so the list
 * shows what the server holds rather than local changes. The add form in ll_add is shown or hidden
 * by the title bar's right text. Its radio group swaps the field hints and shows the
 * enterprise-only bank fields, and save builds a request whose keys depend on the chosen type.
 * Tapping a row passes the whole TaiTouBean to InvoiceActivity and closes this screen, while the
 * delete button asks for confirmation first.
 */
package com.prirovik.jiedatuoche.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.feim.common.base.BaseActivity;
import com.feim.common.bean.ListBean;
import com.feim.common.bean.MessageEvent;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.feim.common.utils.ActivityRouter;
import com.feim.common.utils.ToastUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.prirovik.jiedatuoche.R;
import com.prirovik.jiedatuoche.bean.TaiTouAddBean;
import com.prirovik.jiedatuoche.bean.TaiTouBean;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.HashMap;
import java.util.Map;

/**
 * Invoice titles. A tap hands the title to InvoiceActivity; 新增 opens the form for a personal or
 * enterprise title; 删除 removes one after a confirm and posts event 3016 with its id.
 */
public class TaiTouListActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_add)
    LinearLayout ll_add;
    @BindView(R.id.rg_type)
    RadioGroup rg_type;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.ll_qiye)
    LinearLayout ll_qiye;
    @BindView(R.id.et_bank)
    EditText et_bank;
    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.et_phone)
    EditText et_phone;

    /**
     * Created in initView; initData and the listeners rely on it existing before they run.
     */
    BaseQuickAdapter<TaiTouBean, BaseViewHolder> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_taitou_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        adapter = new BaseQuickAdapter<TaiTouBean, BaseViewHolder>(R.layout.item_taitou) {
            @Override
            protected void convert(BaseViewHolder holder, TaiTouBean bean) {
                // Type 1 is a personal title. Any other type is shown as an enterprise, reading
                // the enterprise name and tax number instead of the personal name and id number.
                boolean person = bean.getType() == 1;
                holder.setText(R.id.tv_type, person ? "个人" : "企业");
                holder.setText(R.id.tv_name, person ? bean.getPersonname() : bean.getEnterprisename());
                holder.setText(R.id.tv_code, person ? bean.getNumber() : bean.getTax_number());
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Shown while the adapter has no items, including before the first load returns.
        adapter.setEmptyView(R.layout.base_empty);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseAdapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The item is passed whole as a Serializable, and finish means pressing back from
                // InvoiceActivity skips this list.
                bundle.putSerializable("taiTouBean", adapter.getItem(position));
                ActivityRouter.startActivity(mContext, InvoiceActivity.class, bundle);
                finish();
            }
        });
        // Registering the delete view's id is what sends taps on it to the child listener below;
        // taps elsewhere on the row go to the item listener.
        adapter.addChildClickViewIds(R.id.tv_delete);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> baseAdapter, View view, int position) {
                // The id is read before the dialog opens, so the confirm callback deletes the
                // title that was tapped even if the list reloads in the meantime.
                final int id = adapter.getItem(position).getId();
                new XPopup.Builder(mContext).asConfirm("", "确定删除该抬头？", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        delete(id);
                    }
                }).show();
            }
        });
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Anything other than the company button counts as personal. Checking rb_company
                // sets the 企业名称 and 税号 hints and shows the bank block; any other choice sets the
                // personal hints and hides the block.
                boolean company = checkedId == R.id.rb_company;
                et_name.setHint(company ? "企业名称" : "个人姓名");
                et_code.setHint(company ? "税号" : "身份证号");
                ll_qiye.setVisibility(company ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void initData() {
        // Each call replaces the adapter's whole list with the server's, which is why refreshing
        // after an add or a delete is just another call to this method.
        OkUtil.get("/api/invoice/riseList", new HashMap<>(), new JsonCallback<ResponseBean<ListBean<TaiTouBean>>>() {
            @Override
            public void onSuccess(ResponseBean<ListBean<TaiTouBean>> bean) {
                adapter.setList(bean.getData().getInfos());
            }
        });
    }

    @Override
    protected void onTitleListener(View v, int action, String extra) {
        if (action == CommonTitleBar.ACTION_RIGHT_TEXT) {
            // The right title text toggles the add form between shown and gone. The base handler
            // still runs afterwards for every action, including this one.
            ll_add.setVisibility(ll_add.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
        super.onTitleListener(v, action, extra);
    }

    @OnClick(R.id.tv_save)
    public void onClick() {
        // With no button checked the title counts as personal, so type 1 is sent unless the
        // company button is checked.
        boolean company = rg_type.getCheckedRadioButtonId() == R.id.rb_company;
        Map<String, String> map = new HashMap<>();
        map.put("type", company ? "2" : "1");
        // The same two inputs go under different keys. For a company, et_name goes as
        // enterprisename and et_code as tax_number; for a person, they go as personname and
        // number.
        map.put(company ? "enterprisename" : "personname", et_name.getText().toString().trim());
        map.put(company ? "tax_number" : "number", et_code.getText().toString().trim());
        // The bank and business fields are sent only for companies; for a person they are left out
        // even if they were filled in earlier.
        if (company) {
            map.put("bank_deposit", et_bank.getText().toString().trim());
            map.put("bank_account", et_account.getText().toString().trim());
            map.put("business_address", et_address.getText().toString().trim());
            map.put("business_phone", et_phone.getText().toString().trim());
        }
        OkUtil.post("/api/invoice/riseSave", map, new JsonCallback<ResponseBean<TaiTouAddBean>>() {
            @Override
            public void onSuccess(ResponseBean<TaiTouAddBean> bean) {
                ToastUtil.success("添加成功");
                // On success the form is hidden and the list reloaded, but the typed values stay
                // in the fields.
                ll_add.setVisibility(View.GONE);
                initData();
            }

            @Override
            public Context showLoadingDialog() {
                return mContext;
            }
        });
    }

    private void delete(int id) {
        Map<String, String> map = new HashMap<>();
        // The server takes the id under rise_id, sent as a string.
        map.put("rise_id", String.valueOf(id));
        OkUtil.post("/api/invoice/riseDelete", map, new JsonCallback<ResponseBean<Object>>() {
            @Override
            public void onSuccess(ResponseBean<Object> bean) {
                // Event 3016 with the deleted id is posted before the list reloads, so subscribers
                // learn which title is gone.
                postEvent(new MessageEvent<>(3016, id));
                initData();
            }

            @Override
            public Context showLoadingDialog() {
                return mContext;
            }
        });
    }
}
