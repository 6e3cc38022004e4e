package com.feim.common.widget.state;

import com.kingja.loadsir.callback.Callback;
import com.prirovik.jiedatuoche.R;

/**
 * LoadSir state shown while a list loads.
 */
public class LoadingCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_loading;
    }
}
