// Stand-in for NineGridView (com.lwkandroid.widget.ninegridview.NineGirdImageContainer): one cell, the picture and, in edit mode, a delete icon in its corner.
package com.lwkandroid.widget.ninegridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class NineGirdImageContainer extends FrameLayout {
    private final ImageView mImageView;
    private final ImageView mDeleteView;
    private float mRatioOfDeleteIcon = 0.35f;

    public NineGirdImageContainer(Context context) {
        this(context, null);
    }

    public NineGirdImageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImageView, new LayoutParams(-1, -1));
        mDeleteView = new ImageView(context);
        mDeleteView.setImageResource(android.R.drawable.ic_delete);
        mDeleteView.setVisibility(GONE);
        addView(mDeleteView, new LayoutParams(-2, -2, Gravity.TOP | Gravity.RIGHT));
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public View getDeleteView() {
        return mDeleteView;
    }

    public void setIsDeleteMode(boolean deleteMode) {
        mDeleteView.setVisibility(deleteMode ? VISIBLE : GONE);
    }

    public void setRatioOfDeleteIcon(float ratio) {
        mRatioOfDeleteIcon = ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int icon = (int) (MeasureSpec.getSize(widthMeasureSpec) * mRatioOfDeleteIcon);
        mDeleteView.getLayoutParams().width = icon;
        mDeleteView.getLayoutParams().height = icon;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
