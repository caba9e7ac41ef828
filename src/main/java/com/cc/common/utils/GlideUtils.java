/*
 * Image loading helpers built on Glide: the static methods bind a URL to an ImageView with plain,
 * centre-cropped, circular or rounded-corner options, while the instance method fetches a bitmap
 * on a background thread.
 */
package com.cc.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.cc.common.R;

public class GlideUtils {
    //--------------普通加载图片,不剪切,不圆角----------------
    public static void loadNormalImg(ImageView imageView, String imageUrl) {
        // The application context ties the request to the app's lifecycle rather than the hosting
        // screen, so it is not paused or cleared when that screen stops.
        Glide.with(imageView.getContext().getApplicationContext()).load(imageUrl).into(imageView);
    }

    //--------------加载图片,居中剪切,带占位图----------------
    public static void loadImg(ImageView imageView, @DrawableRes int resImage, String imageUrl) {
        // DiskCacheStrategy.ALL caches both downloaded data and the cropped result; one drawable
        // shows while loading and on failure.
        Glide.with(imageView.getContext().getApplicationContext()).load(imageUrl).apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(resImage).placeholder(resImage)).into(imageView);
    }

    //--------------加载图片,居中剪切,带默认占位图----------------
    public static void loadImg(ImageView imageView, String imageUrl) {
        // Same as above, with R.mipmap.img_default as placeholder and error image.
        Glide.with(imageView.getContext().getApplicationContext()).load(imageUrl).apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.img_default).placeholder(R.mipmap.img_default)).into(imageView);
    }


    //-------------圆形图片,图片自动剪切适应控件------------------
    public static void loadCircleImg(ImageView imageView, String imageUrl) {
        Glide.with(imageView.getContext().getApplicationContext()).load(imageUrl)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().centerCrop().circleCrop())
                .into(imageView);
    }

    //-------------圆角图片,图片自动剪切适应控件--------------------
    public static void loadCircleImg(ImageView imageView, String imageUrl, int radius) {
        // The radius is in dp and converted to pixels, e.g. 8 at density 2.0 gives 16 px.
        Glide.with(imageView.getContext().getApplicationContext()).load(imageUrl)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().transform(new RoundedCorners(SizeUtils.dp2px(radius))))
                .into(imageView);
    }

    /**
     * 在后台线程把网络图片加载为bitmap
     */
    public void initNetWorkImage(final String imgUrl, final Context context) {
        // An instance method, so it needs a GlideUtils object; doInBackground runs off the main
        // thread, where a blocking get is allowed.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                Bitmap bitmap = null;
                try {
                    // Requests a bitmap sized for a 360 by 480 pixel target as a future, not into
                    // a view.
                    FutureTarget<Bitmap> futureTarget = Glide.with(context)
                            .asBitmap()
                            .load(imgUrl)
                            .submit(360, 480);

                    // Blocks until the load finishes; a failure throws and is caught below.
                    bitmap = futureTarget.get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Null when the load threw, otherwise the loaded bitmap.
                return bitmap;
            }

        }.execute();
    }
}
