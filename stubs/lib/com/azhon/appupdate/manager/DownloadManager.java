// Stand-in for AppUpdate (com.azhon.appupdate.manager.DownloadManager): downloads the APK over HTTP on a background thread into the app's cache dir and reports to the listener.
package com.azhon.appupdate.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadManager {
    private static final String TAG = "AppUpdate";
    private static DownloadManager sInstance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private String apkName;
    private String apkUrl;
    private int smallIcon;
    private boolean showNewerToast;
    private UpdateConfiguration configuration = new UpdateConfiguration();
    private int apkVersionCode;
    private String apkVersionName;
    private String apkSize;
    private String authorities;
    private String apkDescription;
    private volatile boolean downloading;

    private DownloadManager() {
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DownloadManager();
        }
        sInstance.context = context.getApplicationContext();
        return sInstance;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public DownloadManager setShowNewerToast(boolean showNewerToast) {
        this.showNewerToast = showNewerToast;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration == null ? new UpdateConfiguration() : configuration;
        return this;
    }

    public DownloadManager setApkVersionCode(int apkVersionCode) {
        this.apkVersionCode = apkVersionCode;
        return this;
    }

    public DownloadManager setApkVersionName(String apkVersionName) {
        this.apkVersionName = apkVersionName;
        return this;
    }

    public DownloadManager setApkSize(String apkSize) {
        this.apkSize = apkSize;
        return this;
    }

    public DownloadManager setAuthorities(String authorities) {
        this.authorities = authorities;
        return this;
    }

    public DownloadManager setApkDescription(String apkDescription) {
        this.apkDescription = apkDescription;
        return this;
    }

    /** Where the APK lands: the external cache dir, else the internal cache dir. */
    public File getDownloadFile() {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(dir, TextUtils.isEmpty(apkName) ? "update.apk" : apkName);
    }

    /** Starts the download; a second call while one runs does nothing. */
    public void download() {
        // Unlike the library's download, which shows its update dialog first when apkVersionCode
        // is above the installed version, this stub ignores the version, icon, description and
        // dialog settings and starts fetching at once.
        final OnDownloadListener listener = configuration.getOnDownloadListener();
        if (TextUtils.isEmpty(apkUrl)) {
            post(listener, null, 0, 0, new IllegalArgumentException("apkUrl can not be empty!"));
            return;
        }
        if (downloading) {
            if (configuration.isShowBgdToast()) {
                Toast.makeText(context, "正在后台下载新版本…", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        downloading = true;
        final String url = apkUrl;
        final File apk = getDownloadFile();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.start();
                }
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    fetch(url, apk, listener);
                    post(listener, apk, 0, 0, null);
                } catch (Exception e) {
                    if (configuration.isEnableLog()) {
                        Log.e(TAG, "download failed: " + url, e);
                    }
                    apk.delete();
                    post(listener, null, 0, 0, e);
                } finally {
                    downloading = false;
                }
            }
        }, "AppUpdate-download").start();
    }

    private void fetch(String url, File apk, OnDownloadListener listener) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            int max = connection.getContentLength();
            apk.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                int read;
                int progress = 0;
                int lastPercent = -1;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    progress += read;
                    int percent = max > 0 ? (int) (progress * 100L / max) : progress / 65536;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        post(listener, null, max, progress, null);
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    /** Posts to the main thread: done (apk set), error (e set) or downloading. */
    private void post(final OnDownloadListener listener, final File apk, final int max, final int progress,
                      final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (apk != null && configuration.isJumpInstallPage()) {
                    install(apk);
                }
                if (listener == null) {
                    return;
                }
                if (e != null) {
                    listener.error(e);
                } else if (apk != null) {
                    listener.done(apk);
                } else {
                    listener.downloading(max, progress);
                }
            }
        });
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Log.e(TAG, "cannot open the installer", e);
        }
    }
}
