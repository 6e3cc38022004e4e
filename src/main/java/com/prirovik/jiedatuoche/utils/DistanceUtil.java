package com.prirovik.jiedatuoche.utils;

import java.util.Locale;

/**
 * Shows a distance in metres as "850m" or "12.3km".
 */
public class DistanceUtil {

    public static String getFriendlyLength(int meters) {
        return meters < 1000 ? meters + "m" : String.format(Locale.US, "%.1fkm", meters / 1000f);
    }
}
