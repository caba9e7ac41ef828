/*
 * Callback for a response delivered as a plain string; progress updates are ignored.
 */
package com.cc.http.callback;

public abstract class RawResponseHandler implements IResponseHandler{
    public abstract void onSuccess(int statusCode, String response);

    @Override
    public void onProgress(long currentBytes, long totalBytes) {

    }
}
