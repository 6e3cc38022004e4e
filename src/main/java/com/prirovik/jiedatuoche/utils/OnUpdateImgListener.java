package com.prirovik.jiedatuoche.utils;

import java.io.File;

/**
 * Told the URL of an uploaded image and the local file it came from.
 */
public interface OnUpdateImgListener {
    void onSuccess(String url, File file);
}
