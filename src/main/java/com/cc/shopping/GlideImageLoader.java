/*
 * Adapts the banner library's image loader so that banner pictures are loaded through GlideUtils.
 */
package com.cc.shopping;

import android.content.Context;
import android.widget.ImageView;

import com.cc.common.utils.GlideUtils;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The path must be a String URL or path; any other type throws ClassCastException at this
        // cast.
        GlideUtils.loadImg( imageView, (String) path );
    }

    @Override
    public ImageView createImageView(Context context) {
        return null;
    }
}
