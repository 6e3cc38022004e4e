/*
 * Prefills the form from an optional contact, then on OK trims and validates both fields before
 * returning a fresh ContactBean. The history button fetches earlier contacts from
 * /api/contact/history and shows them in a popup anchored to the button. A row choice comes back
 * on the event bus, refills the fields and dismisses that popup.
 */
package com.prirovik.jiedatuoche.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.feim.common.base.BaseActivity;
import com.feim.common.bean.ListBean;
import com.feim.common.bean.MessageEvent;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.feim.common.utils.PhoneUtil;
import com.feim.common.utils.ToastUtil;
import com.lxj.xpopup.XPopup;
import com.prirovik.jiedatuoche.R;
import com.prirovik.jiedatuoche.bean.ContactBean;
import com.prirovik.jiedatuoche.widget.ContactHistoryPopup;

import java.util.HashMap;

/**
 * Edits a contact (name and phone) and returns it as the "contact" extra with RESULT_OK. The
 * history button lists earlier contacts; a tapped row (event 3017) fills the fields.
 */
public class ContactActivity extends BaseActivity {
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.tv_history)
    View tv_history;

    /**
     * Assigned only in the history request's success callback; onEventComing dismisses it, so it
     * relies on a history popup having been shown first.
     */
    ContactHistoryPopup popup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        // A missing "title" extra leaves the title bar empty.
        mTitleBar.getCenterTextView().setText(extras.getString("title", ""));
        // With no "contact" extra, both fields start blank.
        ContactBean contact = (ContactBean) extras.getSerializable("contact");
        if (contact != null) {
            fill(contact);
        }
    }

    @Override
    protected void initData() {
    }

    private void fill(ContactBean contact) {
        et_name.setText(contact.getName());
        et_phone.setText(contact.getPhone());
    }

    @OnClick({R.id.tv_history, R.id.tv_ok})
    public void onClick(View v) {
        // Only tv_history and tv_ok are bound to this handler, so any other id is treated as OK.
        if (v.getId() == R.id.tv_history) {
            history();
            return;
        }
        String name = et_name.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        // The check runs after trimming, so a name made only of spaces is rejected.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.warning("请输入姓名");
            return;
        }
        if (!PhoneUtil.isPhone(phone)) {
            ToastUtil.warning("请输入正确的手机号");
            return;
        }
        ContactBean contact = new ContactBean();
        contact.setName(name);
        contact.setPhone(phone);
        // Only name and phone go into the result; any other data on the contact passed in is not
        // carried back.
        setResult(RESULT_OK, new Intent().putExtra("contact", contact));
        finish();
    }

    private void history() {
        OkUtil.get("/api/contact/history", new HashMap<>(), new JsonCallback<ResponseBean<ListBean<ContactBean>>>() {
            @Override
            public void onSuccess(ResponseBean<ListBean<ContactBean>> bean) {
                // Each tap builds a new popup and replaces the field, so event 3017 dismisses only
                // the most recent one.
                popup = new ContactHistoryPopup(mContext, bean.getData().getInfos());
                new XPopup.Builder(mContext).atView(tv_history).asCustom(popup).show();
            }

            @Override
            public Context showLoadingDialog() {
                return mContext;
            }
        });
    }

    @Override
    protected boolean useEventBus() {
        // Opting in lets onEventComing receive the row-choice event.
        return true;
    }

    @Override
    protected void onEventComing(MessageEvent event) {
        // Any other event code is ignored.
        if (event.getCode() == 3017) {
            fill((ContactBean) event.getData());
            popup.dismiss();
        }
    }
}
