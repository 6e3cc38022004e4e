/*
 * Lets a screen pick an image and upload it. startSelector adds a headless PickFragment and opens
 * the system chooser from it. The fragment copies the chosen content into a new file and calls
 * uploadPic. uploadPic posts that file with its type and gives the returned URL and the file to
 * the listener.
 */
package com.prirovik.jiedatuoche.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.feim.common.utils.ToastUtil;
import com.prirovik.jiedatuoche.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Picks an image from the device and uploads it to /api/upload/image; the listener gets the URL and the local file.
 */
public class UpdateImageUtil {
    private static final UpdateImageUtil INSTANCE = new UpdateImageUtil();

    public static UpdateImageUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the image chooser through a headless fragment, so the host's own request codes stay free.
     */
    public void startSelector(Activity activity, String type, OnUpdateImgListener listener) {
        PickFragment f = new PickFragment();
        f.type = type;
        f.listener = listener;
        // Keeps the fragment, with its type and listener, across a configuration change while the
        // chooser is open.
        f.setRetainInstance(true);
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(f, "pickImage").commitNow();
        f.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
    }

    public void uploadPic(final Activity activity, final File file, String type, final OnUpdateImgListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        OkUtil.upload("/api/upload/image", file, map, new JsonCallback<ResponseBean<UrlData>>() {
            @Override
            public void onSuccess(ResponseBean<UrlData> bean) {
                // The listener is called only on success; a failed upload never reaches it.
                listener.onSuccess(bean.getData().url, file);
            }

            @Override
            public Context showLoadingDialog() {
                return activity;
            }
        });
    }

    /**
     * The reply of an upload.
     */
    static class UrlData {
        String url;
    }

    /**
     * Gets the chosen image, copies it into App.ImageDir, uploads it and removes itself.
     */
    public static class PickFragment extends Fragment {
        String type;
        OnUpdateImgListener listener;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            Activity activity = getActivity();
            // Removing first means every outcome, whether cancelled, failed or done, leaves no
            // fragment behind; the activity was taken beforehand.
            getParentFragmentManager().beginTransaction().remove(this).commit();
            if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
                return;
            }
            // Named after the current time in milliseconds and always given .jpg, whatever format
            // the chosen image has.
            File file = new File(App.ImageDir, System.currentTimeMillis() + ".jpg");
            try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                // Copies in 8 KB blocks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } catch (Exception e) {
                // A failed open or copy ends here with a warning, so no upload is tried.
                ToastUtil.warning("获取图片失败");
                return;
            }
            getInstance().uploadPic(activity, file, type, listener);
        }
    }
}
