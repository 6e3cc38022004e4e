// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare): a share sheet of the custom entries only.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * show() opens a dialog titled with the share title, listing each custom entry (logo over label); a tap
 * closes it and runs the entry's listener. The stand-in has no share platforms of its own, so the content
 * setters (text, links, image) only feed those and keep nothing.
 */
public class OnekeyShare {
    private String title;
    private final List<Object[]> entries = new ArrayList<>();

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String url) {
    }

    public void setText(String text) {
    }

    public void setImageData(Bitmap image) {
    }

    public void setUrl(String url) {
    }

    /** The sheet never toasts, so there is no toast to hide. */
    public void setDisappearShareToast(boolean disappear) {
    }

    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
        entries.add(new Object[]{logo, label, listener});
    }

    public void show(Context context) {
        LinearLayout row = new LinearLayout(context);
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setView(row).setNegativeButton("取消", null).create();
        int iconSize = AutoSizeUtils.dp2px(context, 48);
        for (Object[] e : entries) {
            TextView t = new TextView(context);
            t.setText((String) e[1]);
            t.setGravity(Gravity.CENTER);
            if (e[0] != null) t.setCompoundDrawablesWithIntrinsicBounds(null,
                    new BitmapDrawable(context.getResources(),
                            Bitmap.createScaledBitmap((Bitmap) e[0], iconSize, iconSize, true)), null, null);
            t.setOnClickListener(v -> {
                dialog.dismiss();
                ((View.OnClickListener) e[2]).onClick(v);
            });
            row.addView(t, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        dialog.show();
    }
}
