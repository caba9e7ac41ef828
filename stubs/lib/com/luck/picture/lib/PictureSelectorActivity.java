// Stand-in for PictureSelector (com.luck.picture.lib.PictureSelectorActivity): a gallery is a device;
// it stays open until the host answers with pick(files), and answers RESULT_CANCELED when closed with back.
package com.luck.picture.lib;

import android.app.Activity;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends Activity {

    /** The host's answer: the picked image files (as many as were asked for). */
    public void pick(List<String> paths) {
        // The real gallery has no pick(); the user picks on its own screens.
        int max = getIntent().getIntExtra(PictureConfig.EXTRA_MAX_SELECT_NUM, 0);
        List<LocalMedia> picked = new ArrayList<>();
        for (String path : paths.subList(0, max > 0 ? Math.min(max, paths.size()) : paths.size())) {
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            picked.add(media);
        }
        setResult(RESULT_OK, PictureSelector.putIntentResult(picked));
        finish();
    }
}
