package com.feim.common.utils;

import android.view.Window;
import android.view.WindowManager;

/**
 * Window helpers.
 */
public class AllUtils {
    /** Sets the window's alpha, e.g. to dim it behind a popup. */
    public static void backgroundAlpha(float alpha, Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);
    }
}
