// Stand-in for PictureSelector (com.luck.picture.lib.config.PictureConfig): selection modes, the usual request code and the intent extra keys.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int TYPE_IMAGE = 1;
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
    public static final int CHOOSE_REQUEST = 188;
    /** Result extra: ArrayList<LocalMedia> (Serializable) of the picked media. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";
    /** Request extras, so a host can see what was asked. */
    public static final String EXTRA_MIME_TYPE = "mime_type";
    public static final String EXTRA_SELECTION_MODE = "selection_mode";
    public static final String EXTRA_MAX_SELECT_NUM = "max_select_num";
    public static final String EXTRA_ENABLE_CROP = "enable_crop";

    private PictureConfig() {
    }
}
