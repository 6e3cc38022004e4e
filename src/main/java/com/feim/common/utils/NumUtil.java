package com.feim.common.utils;

/**
 * Number formatting.
 */
public class NumUtil {
    /** Two decimals, e.g. 12 gives "12.00". */
    public static String numFormat(double num) {
        return String.format("%.2f", num);
    }
}
