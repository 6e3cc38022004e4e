// Stand-in for LoadSir (com.kingja.loadsir.core): keeps the page states and wraps views in a LoadService.
package com.kingja.loadsir.core;

import android.view.View;

import com.kingja.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.List;

/** Holds the page states registered at start-up (beginBuilder().addCallback(..).commit()). */
public class LoadSir {
    private static LoadSir instance = new LoadSir();
    final List<Callback> callbacks = new ArrayList<>();

    public static LoadSir getDefault() {
        return instance;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    /** target is the View whose place the states take; reload gets taps on a state. */
    public LoadService register(Object target, Callback.OnReloadListener reload) {
        return new LoadService((View) target, callbacks, reload);
    }

    public static class Builder {
        private final LoadSir loadSir = new LoadSir();

        public Builder addCallback(Callback callback) {
            loadSir.callbacks.add(callback);
            return this;
        }

        /** Makes these states the default. */
        public void commit() {
            instance = loadSir;
        }
    }
}
