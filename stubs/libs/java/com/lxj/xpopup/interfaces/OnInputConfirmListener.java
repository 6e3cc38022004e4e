// Stand-in for XPopup's OnInputConfirmListener (com.lxj.xpopup.interfaces).
package com.lxj.xpopup.interfaces;

/** Called by an input popup's confirm button. */
public interface OnInputConfirmListener {
    void onConfirm(String text);
}
