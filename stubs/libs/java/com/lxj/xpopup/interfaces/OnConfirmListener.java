// Stand-in for XPopup's OnConfirmListener (com.lxj.xpopup.interfaces).
package com.lxj.xpopup.interfaces;

/** Called by a confirm button. */
public interface OnConfirmListener {
    void onConfirm();
}
