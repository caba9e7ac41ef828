// Stand-in for AppUpdate (com.azhon.appupdate.listener.OnDownloadListener): progress of the APK download, called on the main thread.
package com.azhon.appupdate.listener;

import java.io.File;

public interface OnDownloadListener {
    void start();

    /** max: total bytes (-1 when the server gives no length); progress: bytes so far. */
    void downloading(int max, int progress);

    void done(File apk);

    void cancel();

    void error(Exception e);
}
