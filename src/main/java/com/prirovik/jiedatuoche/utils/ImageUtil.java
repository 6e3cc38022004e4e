package com.prirovik.jiedatuoche.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

/**
 * Turns a bitmap into PNG bytes and writes base64 image data to a file.
 */
public class ImageUtil {

    public static byte[] bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Returns false when the data cannot be decoded or the file cannot be written.
     */
    public static boolean base64ToFile(String base64, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(Base64.decode(base64, Base64.DEFAULT));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
