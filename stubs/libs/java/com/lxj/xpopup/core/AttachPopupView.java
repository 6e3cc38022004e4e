// Stand-in for XPopup's AttachPopupView (com.lxj.xpopup.core).
package com.lxj.xpopup.core;

import android.content.Context;

/** A popup shown under the view given to XPopup.Builder.atView (in the middle without one). */
public class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
    }
}
