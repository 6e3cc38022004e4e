/*
 * Returns true only for VISIBLE; both INVISIBLE and GONE count as not visible.
 */
package com.feim.common.utils;

import android.view.View;

/**
 * View visibility check.
 */
public class VisibleUtils {
    public static boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
