// Stand-in for NineGridView (com.lwkandroid.widget.ninegridview.NineGridView): an editable picture grid with an "add" cell, delete icons and item callbacks.
package com.lwkandroid.widget.ninegridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class NineGridView extends ViewGroup {

    public interface onItemClickListener {
        /** dValue: how many more pictures fit. */
        void onNineGirdAddMoreClick(int dValue);

        void onNineGirdItemClick(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer);

        void onNineGirdItemDeleted(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer);
    }

    private final List<NineGridBean> mDataList = new ArrayList<>();
    private INineGridImageLoader mImageLoader;
    private onItemClickListener mListener;
    private int mColumnCount = 3;
    private boolean mIsEditMode;
    private int mSingleImageSize;
    private float mSingleImageRatio = 1.0f;
    private int mMaxNum = 9;
    private int mSpaceSize;
    private float mRatioOfDeleteIcon = 0.35f;
    private int mIcAddMoreResId;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSingleImageSize = dp(150);
        mSpaceSize = dp(4);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setImageLoader(INineGridImageLoader loader) {
        mImageLoader = loader;
        rebuild();
    }

    public void setColumnCount(int columnCount) {
        mColumnCount = Math.max(1, columnCount);
        requestLayout();
    }

    public void setIsEditMode(boolean editMode) {
        mIsEditMode = editMode;
        rebuild();
    }

    /** Side of a lone picture outside edit mode, in dp. */
    public void setSingleImageSize(int sizeDp) {
        mSingleImageSize = dp(sizeDp);
        requestLayout();
    }

    /** Width / height of a lone picture outside edit mode. */
    public void setSingleImageRatio(float ratio) {
        mSingleImageRatio = ratio > 0 ? ratio : 1.0f;
        requestLayout();
    }

    public void setMaxNum(int maxNum) {
        mMaxNum = Math.max(1, maxNum);
        trimToMax();
        rebuild();
    }

    /** Gap between cells, in dp. */
    public void setSpcaeSize(int spaceDp) {
        mSpaceSize = dp(spaceDp);
        requestLayout();
    }

    public void setRatioOfDeleteIcon(float ratio) {
        mRatioOfDeleteIcon = ratio;
        rebuild();
    }

    public void setIcAddMoreResId(int resId) {
        mIcAddMoreResId = resId;
        rebuild();
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    /** The pictures shown (never null). */
    public List<NineGridBean> getDataList() {
        return mDataList;
    }

    /** Replaces the pictures; null clears them. */
    public void setDataList(List<NineGridBean> list) {
        mDataList.clear();
        if (list != null) {
            mDataList.addAll(list);
        }
        trimToMax();
        rebuild();
    }

    private void trimToMax() {
        while (mIsEditMode && mDataList.size() > mMaxNum) {
            mDataList.remove(mDataList.size() - 1);
        }
    }

    private boolean isSingle() {
        return !mIsEditMode && mDataList.size() == 1;
    }

    private void rebuild() {
        removeAllViews();
        for (int i = 0; i < mDataList.size(); i++) {
            final NineGridBean bean = mDataList.get(i);
            final NineGirdImageContainer container = new NineGirdImageContainer(getContext());
            container.setIsDeleteMode(mIsEditMode);
            container.setRatioOfDeleteIcon(mRatioOfDeleteIcon);
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onNineGirdItemClick(mDataList.indexOf(bean), bean, container);
                    }
                }
            });
            container.getDeleteView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = mDataList.indexOf(bean);
                    mDataList.remove(bean);
                    rebuild();
                    if (mListener != null) {
                        mListener.onNineGirdItemDeleted(position, bean, container);
                    }
                }
            });
            addView(container);
            if (mImageLoader != null) {
                if (isSingle()) {
                    int height = (int) (mSingleImageSize / mSingleImageRatio);
                    mImageLoader.displayNineGridImage(getContext(), bean.getThumbUrl(), container.getImageView(),
                            mSingleImageSize, height);
                } else {
                    mImageLoader.displayNineGridImage(getContext(), bean.getThumbUrl(), container.getImageView());
                }
            }
        }
        if (mIsEditMode && mDataList.size() < mMaxNum) {
            ImageView addMore = new ImageView(getContext());
            addMore.setScaleType(ImageView.ScaleType.FIT_XY);
            if (mIcAddMoreResId != 0) {
                addMore.setImageResource(mIcAddMoreResId);
            }
            addMore.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onNineGirdAddMoreClick(mMaxNum - mDataList.size());
                    }
                }
            });
            addView(addMore);
        }
        requestLayout();
    }

    private int cellWidth(int total) {
        return isSingle() ? Math.min(mSingleImageSize, total) : (total - mSpaceSize * (mColumnCount - 1)) / mColumnCount;
    }

    private int cellHeight(int cellWidth) {
        return isSingle() ? (int) (cellWidth / mSingleImageRatio) : cellWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = mSingleImageSize * mColumnCount + getPaddingLeft() + getPaddingRight();
        }
        int total = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int cw = Math.max(0, cellWidth(total));
        int ch = cellHeight(cw);
        int rows = (getChildCount() + mColumnCount - 1) / mColumnCount;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cw, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(ch, MeasureSpec.EXACTLY));
        }
        int height = getPaddingTop() + getPaddingBottom() + (rows == 0 ? 0 : rows * ch + (rows - 1) * mSpaceSize);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (i % mColumnCount) * (child.getMeasuredWidth() + mSpaceSize);
            int top = getPaddingTop() + (i / mColumnCount) * (child.getMeasuredHeight() + mSpaceSize);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
