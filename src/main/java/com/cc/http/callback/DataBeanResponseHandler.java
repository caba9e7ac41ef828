package com.cc.http.callback;

import com.cc.data.bean.DataBean;

/**
 * Callback for responses parsed into a DataBean; progress updates are ignored.
 */
public abstract class DataBeanResponseHandler implements IResponseHandler {


    public abstract void onSuccess(int statusCode, DataBean response);

    @Override
    public void onProgress(long currentBytes, long totalBytes) {

    }
}
