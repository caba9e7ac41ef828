// Stand-in for XPopup (interfaces.OnConfirmListener): called when a confirm popup's confirm button is tapped.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
