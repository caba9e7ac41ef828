// Stand-in for AppUpdate (com.azhon.appupdate.listener.OnButtonClickListener): the update dialog's buttons; this stand-in shows no dialog, so it is never called.
package com.azhon.appupdate.listener;

public interface OnButtonClickListener {
    int UPDATE = 0;
    int CANCEL = 1;

    void onButtonClick(int id);
}
