package com.cc.http.callback;

import com.cc.data.bean.DataBean;

/**
 * Callback for responses parsed into a DataBean; progress updates are ignored. A typed subclass
 * (DataBeanResponseHandler<Integer>) gets data as that type, a raw one gets Data, a list of Data or
 * the plain value.
 */
public abstract class DataBeanResponseHandler<T> implements IResponseHandler {


    public abstract void onSuccess(int statusCode, DataBean<T> response);

    @Override
    public void onProgress(long currentBytes, long totalBytes) {

    }
}
