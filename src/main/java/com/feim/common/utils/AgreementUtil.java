/*
 * Consent is one boolean under KEY_AGREE in SpUtil, and only the 同意 button writes it, so once
 * consent is given the dialog does not come back unless that setting is cleared. The message is a
 * SpannableStringBuilder built piece by piece, and link() marks each title as a clickable span
 * that reports 1 or 2 to the listener, which decides what to open.
 */
package com.feim.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Asks once for consent to the service agreement and privacy policy. With consent stored, agree()
 * runs at once; otherwise a dialog with links to both texts shows, 同意 stores the consent and calls
 * agree(), 不同意 closes the screen.
 */
public class AgreementUtil {
    private static final String KEY = "KEY_AGREE";

    public interface AgreementListener {
        void agree();

        /** 1 the service agreement, 2 the privacy policy. */
        void click(int no);
    }

    public static void checkAgree(Activity activity, AgreementListener listener) {
        if (SpUtil.getInstance().getBooleanValue(KEY)) {
            listener.agree();
            return;
        }
        SpannableStringBuilder text = new SpannableStringBuilder("请阅读并同意");
        link(text, "《服务协议》", listener, 1);
        text.append("和");
        link(text, "《隐私政策》", listener, 2);
        text.append("，同意后开始使用。");
        // Not cancelable, so Back and taps outside cannot dismiss it; only the two buttons close
        // it.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("服务协议和隐私政策")
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        SpUtil.getInstance().setBooleanValue(KEY, true);
                        listener.agree();
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Refusing finishes the calling screen without storing anything, so the
                        // dialog shows again on the next call.
                        activity.finish();
                    }
                })
                .show();
        ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static void link(SpannableStringBuilder text, String name, AgreementListener listener, int no) {
        // start is taken before the append, so the span covers just the title: e.g. 6 to 12 for
        // 《服务协议》 after 请阅读并同意, then 13 to 19 for 《隐私政策》 after 和.
        int start = text.length();
        text.append(name).setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.click(no);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
