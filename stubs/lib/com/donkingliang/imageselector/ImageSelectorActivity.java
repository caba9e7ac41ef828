// Stand-in for ImageSelector (com.donkingliang.imageselector.ImageSelectorActivity): a gallery is a device;
// it stays open until the host answers with pick(files), and answers RESULT_CANCELED when closed with back.
package com.donkingliang.imageselector;

import android.app.Activity;
import android.content.Intent;

import com.donkingliang.imageselector.utils.ImageSelector;

import java.util.ArrayList;
import java.util.List;

public class ImageSelectorActivity extends Activity {

    /** The host's answer: the picked image files (as many as were asked for). */
    public void pick(List<String> paths) {
        int max = getIntent().getIntExtra(ImageSelector.KEY_MAX_SELECT_COUNT, 0);
        ArrayList<String> picked = new ArrayList<>(paths.subList(0, max > 0 ? Math.min(max, paths.size()) : paths.size()));
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImageSelector.SELECT_RESULT, picked));
        finish();
    }
}
