// Stand-in for PictureSelector (com.luck.picture.lib.PictureSelectorActivity): a gallery is a device; run on its own it has no pictures and answers RESULT_CANCELED.
package com.luck.picture.lib;

import android.app.Activity;
import android.os.Bundle;

public class PictureSelectorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
