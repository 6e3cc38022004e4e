// Stand-in for LoadSir's Callback (com.kingja.loadsir.callback).
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/** A page state (loading, error, ...) shown in place of the registered view; its layout comes from onCreateView(). */
public abstract class Callback {
    protected abstract int onCreateView();

    public View getView(Context context) {
        return LayoutInflater.from(context).inflate(onCreateView(), null);
    }

    /** Called on a tap of a state's view. */
    public interface OnReloadListener {
        void onReload(View v);
    }
}
