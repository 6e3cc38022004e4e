// Stand-in for XPopup's BottomPopupView (com.lxj.xpopup.core).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

/** A full-width popup at the bottom of the screen. */
public class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        super(context);
        gravity = Gravity.BOTTOM;
    }
}
