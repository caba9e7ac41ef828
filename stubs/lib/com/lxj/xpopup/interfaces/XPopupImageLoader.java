// Stand-in for XPopup (interfaces.XPopupImageLoader): loads the picture an image viewer popup shows.
package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import java.io.File;

public interface XPopupImageLoader {
    void loadImage(int position, @NonNull Object uri, @NonNull ImageView imageView);

    /** The picture as a local file (for saving); may block, so not on the main thread. */
    File getImageFile(@NonNull Context context, @NonNull Object uri);
}
