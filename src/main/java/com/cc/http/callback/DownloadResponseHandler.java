/*
 * Download callback for the finished file, byte progress or the failure exception, with no status
 * code.
 */
package com.cc.http.callback;

import java.io.File;

public abstract class DownloadResponseHandler {

    public abstract void onFinish(File download_file);

    public abstract void onProgress(long currentBytes, long totalBytes);

    public abstract void onFailure(Exception error);

}
