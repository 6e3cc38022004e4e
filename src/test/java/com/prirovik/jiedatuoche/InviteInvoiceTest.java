/*
 * Robolectric tests of the invitation screen and the electronic invoice flow, built on helpers
 * statically imported from OrderTest. The invoice screen is kept as an ActivityController because
 * the title list and the order picker hand their choice back by starting it again. The test passes
 * those started intents to newIntent. A separate test walks the submit checks in their order and
 * shows that deleting the chosen title on another screen resets the invoice screen.
 */
package com.prirovik.jiedatuoche;

import static com.prirovik.jiedatuoche.OrderTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovik.jiedatuoche.activity.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InviteInvoiceTest {
    @After
    public void cleanup() {
        end();
    }

    /**
     * Sleeps 510 ms so the tap falls outside the 500 ms guard on the submit button, then expects
     * want as the latest toast.
     */
    static void toast(View ok, String want) throws InterruptedException {
        Thread.sleep(510);
        click(ok);
        assertEquals(want, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Sets the text directly, with no key events or focus changes involved.
     */
    static void set(android.app.Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    @Test
    public void inviteShowsCountsSharesLinkAndOpensAwards() {
        TestEnv.login(TestEnv.DEMO_PHONE);
        InviteActivity a = start(InviteActivity.class, null);
        // Waits for the server figures before the counts are read.
        TestEnv.idleUntil(() -> text(a, R.id.tv_amount).equals("15.00元"));
        assertEquals("2人 1人", text(a, R.id.tv_invite_num) + " " + text(a, R.id.tv_success_num));
        TestEnv.idleUntil(() -> ((android.widget.ImageView) a.findViewById(R.id.iv_qr_code)).getDrawable() != null);
        click(a.findViewById(R.id.tv_ok));
        assertNotNull(find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信朋友圈"));
        // Taps the 微信好友 option, then reopens the share dialog to use 复制链接.
        tap("微信好友");
        click(a.findViewById(R.id.tv_ok));
        tap("复制链接");
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link ends with invite code 1 for the demo account.
        assertTrue(cm.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/invite?code=1"));
        click(a.findViewById(R.id.ll_shouyi));
        MingxiActivity m = start(MingxiActivity.class, shadowOf(a).getNextStartedActivity());
        RecyclerView rv = m.findViewById(R.id.recyclerView);
        TestEnv.idleUntil(() -> data(rv).size() == 2);
        assertEquals("+10.00", ((TextView) rowView(rv, 0).findViewById(R.id.tv_money)).getText());
    }

    @Test
    public void invoiceWithNewTitleAndPickedOrderIsSubmittedAndLogged() throws Exception {
        fresh();
        // order(6) yields an order number, and its total is read from the orders table so the
        // invoice price can be compared exactly.
        String no = order(6);
        String total = row("orders", "orderno", no).get("total").getAsString();
        ActivityController<InvoiceActivity> c = ctl(InvoiceActivity.class, null);
        InvoiceActivity a = c.get();
        // The service phone line appearing marks the screen as loaded.
        TestEnv.idleUntil(() -> text(a, R.id.tixiantel).equals("400-000-0000"));
        click(a.findViewById(R.id.tophone));
        assertEquals("tel:400-000-0000", shadowOf(a).getNextStartedActivity().getDataString());
        click(a.findViewById(R.id.ll_taitou));
        TaiTouListActivity t = start(TaiTouListActivity.class, shadowOf(a).getNextStartedActivity());
        click(find(t.getWindow().getDecorView(), "新增"));
        // Choosing the company type reveals the enterprise-only fields, such as the code and the
        // bank.
        click(t.findViewById(R.id.rb_company));
        assertEquals(View.VISIBLE, t.findViewById(R.id.ll_qiye).getVisibility());
        set(t, R.id.et_name, "某某公司");
        set(t, R.id.et_code, "91110000X");
        set(t, R.id.et_bank, "某银行");
        click(t.findViewById(R.id.tv_save));
        RecyclerView rv = t.findViewById(R.id.recyclerView);
        TestEnv.idleUntil(() -> data(rv).size() == 1);
        // After saving, the add form collapses and the new title is the only row.
        assertEquals(View.GONE, t.findViewById(R.id.ll_add).getVisibility());
        click(rowView(rv, 0));
        assertTrue(t.isFinishing());
        // Picking a row finishes the list and starts the invoice screen with the chosen title.
        // Delivering that intent through newIntent fills the form.
        c.newIntent(shadowOf(t).getNextStartedActivity());
        assertEquals("企业 某某公司 某银行", text(a, R.id.tv_type) + " " + text(a, R.id.tv_name) + " " + text(a, R.id.kaihuhang));
        click(a.findViewById(R.id.tv_order));
        InvoiceOrderActivity o = start(InvoiceOrderActivity.class, shadowOf(a).getNextStartedActivity());
        RecyclerView or = o.findViewById(R.id.recyclerView);
        TestEnv.idleUntil(() -> data(or).size() == 1);
        click(rowView(or, 0));
        click(o.findViewById(R.id.tv_ok));
        Intent picked = shadowOf(o).getNextStartedActivity();
        // order_ids is the single picked order number, and num is its count as a string.
        assertEquals(no + " 1", picked.getStringExtra("order_ids") + " " + picked.getStringExtra("num"));
        c.newIntent(picked);
        assertEquals("已选择1笔订单", text(a, R.id.tv_order));
        // The price shown equals the order's stored total with a ¥ prefix, e.g. a total of 100.00
        // shows as ¥100.00.
        TestEnv.idleUntil(() -> text(a, R.id.tv_price).equals("¥" + total));
        set(a, R.id.et_email, "me@example.com");
        // Keeps the submit tap outside the 500 ms guard.
        Thread.sleep(510);
        click(a.findViewById(R.id.tv_ok));
        TestEnv.idleUntil(() -> a.findViewById(R.id.ll_success).getVisibility() == View.VISIBLE);
        InvoiceLogActivity l = start(InvoiceLogActivity.class, null);
        RecyclerView lr = l.findViewById(R.id.recyclerView);
        TestEnv.idleUntil(() -> data(lr).size() == 1);
        View r = rowView(lr, 0);
        // The log row shows the title name, the amount and the pending status 待开票.
        assertEquals("某某公司 ¥" + total + " 待开票", ((TextView) r.findViewById(R.id.tv_title)).getText() + " " + ((TextView) r.findViewById(R.id.tv_money)).getText()
                + " " + ((TextView) r.findViewById(R.id.tv_status)).getText());
    }

    @Test
    public void invoiceSubmitChecksInOrderAndDeletedTitleIsCleared() throws Exception {
        fresh();
        // Creates a personal title (type 1) on the server so the list has one row to pick.
        api("/api/invoice/riseSave", "type", "1", "personname", "王五", "number", "110101199001011234");
        ActivityController<InvoiceActivity> c = ctl(InvoiceActivity.class, null);
        InvoiceActivity a = c.get();
        TestEnv.idleUntil(() -> text(a, R.id.tixiantel).equals("400-000-0000"));
        View ok = a.findViewById(R.id.tv_ok);
        // Submit checks run in order: title, email present, email format, then picked orders.
        toast(ok, "请选择抬头");
        TaiTouListActivity t = start(TaiTouListActivity.class, null);
        RecyclerView rv = t.findViewById(R.id.recyclerView);
        TestEnv.idleUntil(() -> data(rv).size() == 1);
        click(rowView(rv, 0));
        c.newIntent(shadowOf(t).getNextStartedActivity());
        assertEquals("个人 王五", text(a, R.id.tv_type) + " " + text(a, R.id.tv_name));
        // Personal titles hide the enterprise block.
        assertEquals(View.GONE, a.findViewById(R.id.qiye).getVisibility());
        toast(ok, "请填写电子邮箱");
        set(a, R.id.et_email, "me@example");
        toast(ok, "电子邮箱格式不正确");
        set(a, R.id.et_email, "me@example.com");
        toast(ok, "请选择开票订单");
        InvoiceOrderActivity o = start(InvoiceOrderActivity.class, null);
        // With nothing selected, confirming keeps the picker open.
        TestEnv.idleUntil(() -> o.findViewById(R.id.refreshLayout).isShown());
        click(o.findViewById(R.id.tv_ok));
        assertFalse(o.isFinishing());
        TaiTouListActivity t2 = start(TaiTouListActivity.class, null);
        RecyclerView rv2 = t2.findViewById(R.id.recyclerView);
        TestEnv.idleUntil(() -> data(rv2).size() == 1);
        // Deletes the chosen title from a second list screen after confirming the dialog. The
        // invoice screen in the background then returns to its placeholder and hides the title
        // details.
        click(rowView(rv2, 0).findViewById(R.id.tv_delete));
        tap("确定");
        TestEnv.idleUntil(() -> data(rv2).isEmpty());
        assertEquals("个人/企业", text(a, R.id.tv_type));
        assertEquals(View.GONE, a.findViewById(R.id.ll_taitou_detail).getVisibility());
    }
}
