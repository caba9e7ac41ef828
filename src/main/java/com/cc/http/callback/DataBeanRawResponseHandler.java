/*
 * Callback that receives a parsed DataBean together with the raw JSON text; progress updates are
 * ignored.
 */
package com.cc.http.callback;

import com.cc.data.bean.DataBean;

public abstract class DataBeanRawResponseHandler implements IResponseHandler{

    public abstract void onSuccess(int statusCode, DataBean resultData ,String rawJsonData);

    @Override
    public void onProgress(long currentBytes, long totalBytes) {

    }
}
