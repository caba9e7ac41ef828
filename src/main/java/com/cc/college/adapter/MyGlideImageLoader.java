/*
 * Lets the nine-grid image widget load its images through GlideUtils. Both overloads log the URL
 * at debug level and then load it into the given view. The overload that takes a width and height
 * does not pass those sizes on.
 */
package com.cc.college.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.cc.common.utils.GlideUtils;
import com.lwkandroid.widget.ninegridview.INineGridImageLoader;

public class MyGlideImageLoader implements INineGridImageLoader
{
    @Override
    public void displayNineGridImage(Context context, String url, ImageView imageView)
    {
        Log.d("list66677","displayNineGridImage: "+url);
        GlideUtils.loadImg(imageView,url);
    }

    @Override
    public void displayNineGridImage(Context context, String url, ImageView imageView, int width, int height)
    {
        Log.d("list666777","displayNineGridImage: "+url);
        GlideUtils.loadImg(imageView,url);
    }
}
