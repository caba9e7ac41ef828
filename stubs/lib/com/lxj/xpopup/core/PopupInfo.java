// Stand-in for XPopup (core.PopupInfo): the options an XPopup.Builder gives a popup.
package com.lxj.xpopup.core;

public class PopupInfo {
    /** Dim the screen behind the popup with XPopup's shadow colour. */
    public boolean hasShadowBg = true;
    /** Kept only: this stand-in draws no status bar shadow. */
    public boolean hasStatusBarShadow;
    /** Focus the popup's first EditText and open the soft keyboard when shown. */
    public boolean autoOpenSoftInput;
    /** Kept only: this stand-in does not move popups above the keyboard. */
    public boolean moveUpToKeyboard = true;
    /** Width of a centre popup: 0 = its layout's own width, MATCH_PARENT = full width, else at most this. */
    public int maxWidth;
}
