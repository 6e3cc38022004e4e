package com.feim.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the dialer and checks phone numbers and e-mail addresses.
 */
public class PhoneUtil {
    public static void call(Context context, String phone) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /** 11 digits starting with 1. */
    public static boolean isPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    public static boolean isEmail(String email) {
        return email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }
}
