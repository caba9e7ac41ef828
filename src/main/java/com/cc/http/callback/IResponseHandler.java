/*
 * Failure and progress callbacks shared by the response handlers that implement this interface.
 */
package com.cc.http.callback;

public interface IResponseHandler {

    public void onFailure(int statusCode, Exception error);

    public void onProgress(long currentBytes, long totalBytes);
}
