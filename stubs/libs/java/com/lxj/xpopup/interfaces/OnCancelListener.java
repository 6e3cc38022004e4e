// Stand-in for XPopup's OnCancelListener (com.lxj.xpopup.interfaces).
package com.lxj.xpopup.interfaces;

/** Called by a cancel button. */
public interface OnCancelListener {
    void onCancel();
}
