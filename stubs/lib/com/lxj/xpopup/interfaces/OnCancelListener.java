// Stand-in for XPopup (interfaces.OnCancelListener): called when a confirm popup's cancel button is tapped.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
