/*
 * Feeds nine-grid image URLs to GlideUtils.loadImg and logs each one. Both overloads load the same
 * way; the width and height in the second are not passed on, so the image is not sized here.
 */
package com.cc.unity.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.cc.common.utils.GlideUtils;
import com.lwkandroid.widget.ninegridview.INineGridImageLoader;

public class MyGlideImageLoader implements INineGridImageLoader {

    public MyGlideImageLoader() {
    }

    @Override
    public void displayNineGridImage(Context context, String url, ImageView imageView) {
        Log.d("list66677", "displayNineGridImage: " +url);
        GlideUtils.loadImg(imageView,url);
    }

    @Override
    public void displayNineGridImage(Context context, String url, ImageView imageView, int width, int height) {
        Log.d("list666777", "displayNineGridImage: " +url);
        GlideUtils.loadImg(imageView,url);

    }

}
