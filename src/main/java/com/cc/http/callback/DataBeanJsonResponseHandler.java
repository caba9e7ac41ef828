/*
 * Callback for a response given both as a parsed DataBean and as a JSONObject; progress updates
 * are ignored.
 */
package com.cc.http.callback;

import com.cc.data.bean.DataBean;

import org.json.JSONObject;

public abstract class DataBeanJsonResponseHandler implements IResponseHandler{

    public abstract void onSuccess(int statusCode, DataBean resultData , JSONObject dataJson);

    @Override
    public void onProgress(long currentBytes, long totalBytes) {

    }
}
