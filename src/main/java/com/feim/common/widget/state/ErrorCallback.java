package com.feim.common.widget.state;

import com.kingja.loadsir.callback.Callback;
import com.prirovik.jiedatuoche.R;

/**
 * LoadSir state shown when a list failed to load; a tap reloads.
 */
public class ErrorCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_error;
    }
}
