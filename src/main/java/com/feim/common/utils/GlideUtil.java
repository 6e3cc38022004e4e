package com.feim.common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads images (URL, file or resource) into ImageViews with Glide, plain or cut to a circle.
 */
public class GlideUtil {
    public static void showImg(Context context, Object src, ImageView view) {
        Glide.with(context).load(src).into(view);
    }

    public static void showImgCircle(Context context, Object src, ImageView view) {
        Glide.with(context).load(src).circleCrop().into(view);
    }

    public static void showImgCircle(Context context, String url, ImageView view, int placeholder, int error) {
        Glide.with(context).load(url).circleCrop().placeholder(placeholder).error(error).into(view);
    }
}
