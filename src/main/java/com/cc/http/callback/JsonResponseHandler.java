/*
 * Callback for a response parsed into a JSONObject; progress updates are ignored.
 */
package com.cc.http.callback;

import org.json.JSONObject;

public abstract class JsonResponseHandler implements IResponseHandler{

    public abstract void onSuccess(int statusCode, JSONObject response);

    @Override
    public void onProgress(long currentBytes, long totalBytes) {

    }
}
