// Stand-in for ImageSelector (com.donkingliang.imageselector.utils.ImageSelector): asks the host for pictures with startActivityForResult; the host's result Intent carries SELECT_RESULT.
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.donkingliang.imageselector.ImageSelectorActivity;

public final class ImageSelector {
    /** Result extra: ArrayList<String> of the picked image paths. */
    public static final String SELECT_RESULT = "select_result";
    /** Result extra: boolean, true when the picture was just taken with the camera. */
    public static final String IS_CAMERA_IMAGE = "is_camera_image";
    /** Request extras, so a host can see what was asked. */
    public static final String KEY_USE_CAMERA = "use_camera";
    public static final String KEY_SINGLE = "single";
    public static final String KEY_MAX_SELECT_COUNT = "max_select_count";
    public static final String KEY_CAN_PREVIEW = "can_preview";

    private ImageSelector() {
    }

    public static ImageSelectorBuilder builder() {
        return new ImageSelectorBuilder();
    }

    public static class ImageSelectorBuilder {
        private boolean useCamera = true;
        private boolean single;
        private int maxSelectCount;
        private boolean canPreview = true;

        public ImageSelectorBuilder useCamera(boolean useCamera) {
            this.useCamera = useCamera;
            return this;
        }

        public ImageSelectorBuilder setSingle(boolean single) {
            this.single = single;
            return this;
        }

        /** 0 or less: no limit. */
        public ImageSelectorBuilder setMaxSelectCount(int maxSelectCount) {
            this.maxSelectCount = maxSelectCount;
            return this;
        }

        public ImageSelectorBuilder canPreview(boolean canPreview) {
            this.canPreview = canPreview;
            return this;
        }

        /** The answer arrives in fragment.onActivityResult(requestCode, ...). */
        public void start(Fragment fragment, int requestCode) {
            Intent intent = new Intent(fragment.getContext(), ImageSelectorActivity.class);
            intent.putExtra(KEY_USE_CAMERA, useCamera);
            intent.putExtra(KEY_SINGLE, single);
            intent.putExtra(KEY_MAX_SELECT_COUNT, single ? 1 : maxSelectCount);
            intent.putExtra(KEY_CAN_PREVIEW, canPreview);
            fragment.startActivityForResult(intent, requestCode);
        }

        /** The answer arrives in activity.onActivityResult(requestCode, ...). */
        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, ImageSelectorActivity.class);
            intent.putExtra(KEY_USE_CAMERA, useCamera);
            intent.putExtra(KEY_SINGLE, single);
            intent.putExtra(KEY_MAX_SELECT_COUNT, single ? 1 : maxSelectCount);
            intent.putExtra(KEY_CAN_PREVIEW, canPreview);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}