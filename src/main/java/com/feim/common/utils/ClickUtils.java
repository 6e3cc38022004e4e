package com.feim.common.utils;

/**
 * Drops repeated taps.
 */
public class ClickUtils {
    private static long last;

    /** True when the tap may proceed: at least 500 ms after the last one that did. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - last < 500) {
            return false;
        }
        last = now;
        return true;
    }
}
