// Stand-in for the PreventKeyboardBlock library (com.hyb.library).
package com.hyb.library;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/** While registered, moves the given bottom view up by the height of the soft keyboard. */
public class PreventKeyboardBlockUtil {
    private static PreventKeyboardBlockUtil instance;
    private final Activity activity;
    private View btnView;
    private final ViewTreeObserver.OnGlobalLayoutListener listener = this::lift;

    private PreventKeyboardBlockUtil(Activity activity) {
        this.activity = activity;
    }

    /** The same helper for the same activity until it unregisters. */
    public static PreventKeyboardBlockUtil getInstance(Activity activity) {
        if (instance == null || instance.activity != activity) instance = new PreventKeyboardBlockUtil(activity);
        return instance;
    }

    public PreventKeyboardBlockUtil setBtnView(View view) {
        btnView = view;
        return this;
    }

    public void register() {
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    public void unRegister() {
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        if (btnView != null) btnView.setTranslationY(0);
        instance = null;
    }

    /** The keyboard covers what lies below the visible frame; less than a quarter of the screen is taken as no keyboard. */
    private void lift() {
        View root = activity.getWindow().getDecorView();
        Rect r = new Rect();
        root.getWindowVisibleDisplayFrame(r);
        int keyboard = root.getHeight() - r.bottom;
        btnView.setTranslationY(keyboard > root.getHeight() / 4 ? -keyboard : 0);
    }
}
