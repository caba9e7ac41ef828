// Stand-in for NineGridView (com.lwkandroid.widget.ninegridview.INineGridImageLoader): the app's way to load a cell's picture.
package com.lwkandroid.widget.ninegridview;

import android.content.Context;
import android.widget.ImageView;

public interface INineGridImageLoader {
    void displayNineGridImage(Context context, String url, ImageView imageView);

    void displayNineGridImage(Context context, String url, ImageView imageView, int width, int height);
}
