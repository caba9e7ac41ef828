package com.cc.unity.adapter;

import android.widget.ImageView;

import com.cc.common.utils.GlideUtils;
import com.cc.unity.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The images picked for a new post, one local path per row.
 */
public class UnityIssueAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * One row layout per picked image.
     */
    public UnityIssueAdapter() {
        super(R.layout.unity_issue_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The item is the local file path, passed to GlideUtils unchanged.
        GlideUtils.loadImg((ImageView) helper.getView(R.id.image), item);
    }
}
