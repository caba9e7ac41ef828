// Stand-in for Android-PickerView (com.bigkoo.pickerview.listener.OnOptionsSelectListener): told the chosen option indexes.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** options2 and options3 are 0: this stand-in has one level. v is the tapped row. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
