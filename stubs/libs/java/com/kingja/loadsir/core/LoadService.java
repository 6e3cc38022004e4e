// Stand-in for LoadSir's LoadService (com.kingja.loadsir.core).
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.List;

/** Puts the target in a FrameLayout in its place; showCallback covers it with a state's view, showSuccess shows it again. */
public class LoadService {
    private final View target;
    private final FrameLayout frame;
    private final List<Callback> callbacks;
    private final Callback.OnReloadListener reload;

    LoadService(View target, List<Callback> callbacks, Callback.OnReloadListener reload) {
        this.target = target;
        this.callbacks = callbacks;
        this.reload = reload;
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        parent.removeViewAt(index);
        frame = new FrameLayout(target.getContext());
        frame.addView(target, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        parent.addView(frame, index, lp);
    }

    public void showCallback(Class<? extends Callback> state) {
        for (Callback c : callbacks) {
            if (c.getClass() == state) {
                showSuccess();
                // A new view is inflated on each call in this stub; the library keeps one view per
                // callback.
                View v = c.getView(target.getContext());
                // Every tap reaches reload here; the library first asks the callback's
                // onReloadEvent, which can consume the tap.
                v.setOnClickListener(x -> {
                    if (reload != null) reload.onReload(x);
                });
                frame.addView(v, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                target.setVisibility(View.INVISIBLE);
                return;
            }
        }
        throw new IllegalArgumentException(state + " is not registered with LoadSir");
    }

    public void showSuccess() {
        frame.removeViews(1, frame.getChildCount() - 1);
        target.setVisibility(View.VISIBLE);
    }
}
