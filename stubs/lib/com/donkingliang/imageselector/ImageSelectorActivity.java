// Stand-in for ImageSelector (com.donkingliang.imageselector.ImageSelectorActivity): a gallery is a device; run on its own it has no pictures and answers RESULT_CANCELED.
package com.donkingliang.imageselector;

import android.app.Activity;
import android.os.Bundle;

public class ImageSelectorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
