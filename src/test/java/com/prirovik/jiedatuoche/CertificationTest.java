/*
 * Robolectric tests of the real-name and enterprise verification screens. screen() logs in with
 * phone(), opens the screen with auth_status 1 and waits for loading. Rows are then filled through
 * helpers statically imported from StartLoginTest and AccountTest, and the results of screens
 * these forms start are fed back by hand through receiveResult. Success shows as the cached user's
 * status moving from 1 to 2 and as 待审核 labels.
 */
package com.prirovik.jiedatuoche;

import static com.prirovik.jiedatuoche.AccountTest.content;
import static com.prirovik.jiedatuoche.StartLoginTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;

import com.prirovik.jiedatuoche.activity.*;
import com.prirovik.jiedatuoche.utils.UserUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CertificationTest {
    /**
     * Four bytes used as image content: Base64-encoded as the face result in one test, and written
     * to a temporary .jpg as the picked picture in another.
     */
    static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9};

    @After
    public void close() {
        new StartLoginTest().close();
    }

    /** Taps after the 500 ms that ClickUtils requires between guarded taps. */
    static void slowTap(Activity a, int id) throws InterruptedException {
        // 600 ms gives 100 ms of margin over that window.
        Thread.sleep(600);
        tap(a, id);
    }

    /**
     * Waiting for TestEnv.loaded before returning means the fields the caller reads already hold
     * server data.
     */
    static <A extends Activity> A screen(Class<A> c) {
        TestEnv.login(phone());
        A a = open(c, new Intent().putExtra("auth_status", 1));
        TestEnv.idleUntil(TestEnv::loaded);
        return a;
    }

    // Job 11: name + checked ID; the face check is refused by its licence (nothing sent); a returned image submits → 待审核.
    @Test
    public void realNameWithFaceCheck() throws Exception {
        agreed();
        // Builds an 18-character ID: the prefix plus a zero-padded 12-digit random part, e.g.
        // 0.0123 × 1e12 gives 012300000000. It differs per run, unlike the fixed number that
        // realNameChecksRefuse expects to be bound already.
        String id = "110101" + String.format("%012d", (long) (RND.nextDouble() * 1e12));
        CertificationActivity a = screen(CertificationActivity.class);
        // Opened only so the end of the test can read its tv_renzheng label.
        MainActivity m = open(MainActivity.class, null);
        TestEnv.home(m);
        assertEquals(View.GONE, a.findViewById(R.id.ll_status).getVisibility());
        tap(a, R.id.ll_name);
        content(a, "王五");
        tap(a, R.id.ll_code);
        content(a, id);
        assertEquals(id, text(a, R.id.tv_code));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // With the permissions granted, submit starts the face check for result with request code
        // 3.
        slowTap(a, R.id.tv_ok);
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(3, r.requestCode);
        Activity f = open(FaceLiveActivity.class, r.intent);
        assertEquals("人脸识别授权校验失败", toast());
        assertTrue(f.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(f).getResultCode());
        // Relaying the cancel must leave the status at 1, so a refused face check submits nothing.
        shadowOf(a).receiveResult(r.intent, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
        assertEquals(1, UserUtil.getInstance().getUserBean().getAuth_status());
        // A returned Base64 image (flag 0, DEFAULT) makes the form submit by itself.
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, new Intent().putExtra("image", Base64.encodeToString(JPEG, 0)));
        TestEnv.idleUntil(() -> UserUtil.getInstance().getUserBean().getAuth_status() == 2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_status).getVisibility());
        assertEquals("王五", text(a, R.id.tv_name_ok));
        assertEquals(id, text(a, R.id.tv_code_ok));
        assertEquals("待审核", text(m, R.id.tv_renzheng));
    }

    // Real-name refuses a missing name or ID; the ID editor refuses empty input and a number bound to another account.
    @Test
    public void realNameChecksRefuse() throws Exception {
        CertificationActivity a = screen(CertificationActivity.class);
        // Checks run in order: the name first, then the ID.
        slowTap(a, R.id.tv_ok);
        assertEquals("请填写姓名", toast());
        tap(a, R.id.ll_name);
        content(a, "王五");
        slowTap(a, R.id.tv_ok);
        assertEquals("请填写身份证号", toast());
        tap(a, R.id.ll_code);
        ContentActivity c = open(ContentActivity.class, shadowOf(a).getNextStartedActivityForResult().intent);
        tap(c, R.id.tv_ok);
        assertEquals("请填写身份证号", toast());
        type(c, R.id.et_content, "110101199001011234");
        tap(c, R.id.tv_ok);
        // The bound-number refusal comes from the server, hence the wait; the editor stays open so
        // the number can be corrected.
        TestEnv.idleUntil(() -> toast().startsWith("该身份证号已绑定其他账号"));
        assertFalse(c.isFinishing());
    }

    // Job 11: enterprise form checks, picture picked → uploaded, submit → 待审核 and locked.
    @Test
    public void enterpriseWithPictureUpload() throws Exception {
        BusinessActivity b = screen(BusinessActivity.class);
        slowTap(b, R.id.tv_ok);
        assertEquals("请填写公司名称", toast());
        tap(b, R.id.ll_name);
        content(b, "顺安物流");
        tap(b, R.id.ll_address);
        content(b, "北京市朝阳区");
        slowTap(b, R.id.tv_ok);
        assertEquals("请上传照片", toast());
        // The picker intent is answered directly with a file URI.
        slowTap(b, R.id.iv);
        ShadowActivity.IntentForResult r = shadowOf(b).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, r.intent.getAction());
        File img = File.createTempFile("pic", ".jpg");
        Files.write(img.toPath(), JPEG);
        shadowOf(b).receiveResult(r.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
        // Glide sets its custom view target tag once it loads into the view, so the wait makes
        // sure the picked picture has reached it before submit.
        TestEnv.idleUntil(() -> b.findViewById(R.id.iv).getTag(R.id.glide_custom_view_target_tag) != null);
        slowTap(b, R.id.tv_ok);
        TestEnv.idleUntil(() -> UserUtil.getInstance().getUserBean().getEnterprise_auth_status() == 2);
        assertEquals("待审核", text(b, R.id.tv_ok));
        // Once the request is pending, the button is locked.
        assertFalse(b.findViewById(R.id.tv_ok).isClickable());
        assertEquals("顺安物流", text(b, R.id.tv_name));
    }
}
