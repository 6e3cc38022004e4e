// Stand-in for AndroidAutoSize's AutoSizeUtils (me.jessyan.autosize.utils).
package me.jessyan.autosize.utils;

import android.content.Context;

/** Unit conversion from the display density. */
public class AutoSizeUtils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
