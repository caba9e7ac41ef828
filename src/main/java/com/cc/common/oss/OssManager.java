/*
 * Uploads one local file per call under a fresh random key, and reports progress, success or
 * failure to the caller's listener tagged with the caller's position. Each call builds a new
 * client from the current OSSConfig values, so those must be set before upload is called. The
 * singleton itself keeps no upload state.
 */
package com.cc.common.oss;

import android.content.Context;
import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Uploads a local file to the object store that OSSConfig names (set from the server's
 * credential answer). Callbacks come on the SDK's worker thread: callers hand them to a Handler.
 */
public class OssManager {

    private static OssManager instance;

    public interface OnUploadListener {
        void onProgress(int position, long currentSize, long totalSize);

        void onSuccess(int position, String uploadPath, String imageUrl);

        void onFailure(int position);
    }

    public static synchronized OssManager getInstance() {
        if (instance == null)
            instance = new OssManager();
        return instance;
    }

    /**
     * position is only echoed back in every callback, so a caller uploading several files can tell
     * which one finished. path is the local file to send.
     */
    public void upload(Context context, final int position, String path, final OnUploadListener listener) {
        OSSStsTokenCredentialProvider provider = new OSSStsTokenCredentialProvider(
                OSSConfig.OSS_ACCESS_KEY_ID, OSSConfig.OSS_ACCESS_KEY_SECRET, OSSConfig.OSS_SECURITY_TOKEN);
        ClientConfiguration conf = new ClientConfiguration();
        // an endpoint given by address (as this machine's store is) takes its Host header from here
        conf.setIpWithHeader(Uri.parse(OSSConfig.OSS_ENDPOINT).getAuthority());
        OSS oss = new OSSClient(context.getApplicationContext(), OSSConfig.OSS_ENDPOINT, provider, conf);
        // The suffix keeps the extension from the last dot, e.g. "/sdcard/a.jpg" gives ".jpg". A
        // path with no dot gives an empty suffix.
        String suffix = path.contains(".") ? path.substring(path.lastIndexOf('.')) : "";
        // Keys look like images/yyyyMMdd/ followed by a 32-character UUID without dashes and then
        // the suffix, so names do not collide across uploads or days.
        final String objectKey = "images/" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date())
                + "/" + UUID.randomUUID().toString().replace("-", "") + suffix;
        PutObjectRequest put = new PutObjectRequest(OSSConfig.BUCKET_NAME, objectKey, path);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                listener.onProgress(position, currentSize, totalSize);
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The listener gets both the object key and a full URL made by joining the bucket
                // domain, a slash and that key.
                listener.onSuccess(position, objectKey, OSSConfig.OSS_BUCKET_DOMAIN + "/" + objectKey);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                listener.onFailure(position);
            }
        });
    }
}
