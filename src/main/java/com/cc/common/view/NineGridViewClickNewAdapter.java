package com.cc.common.view;

import android.content.Context;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.List;

/**
 * The pictures of a post or work in a nine-grid; a tap opens them full screen at that picture.
 */
public class NineGridViewClickNewAdapter extends NineGridViewClickAdapter {

    /**
     * All behaviour comes from NineGridViewClickAdapter; this only passes the pictures through.
     */
    public NineGridViewClickNewAdapter(Context context, List<ImageInfo> imageInfo) {
        super(context, imageInfo);
    }
}
