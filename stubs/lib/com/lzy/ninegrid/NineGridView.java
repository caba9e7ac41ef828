// Stand-in for ninegrid (com.lzy.ninegrid.NineGridView): lays out up to nine pictures of an adapter (one large, 2x2 for four, else three a row).
package com.lzy.ninegrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class NineGridView extends ViewGroup {
    public static final int MAX_COUNT = 9;

    /** Loads a picture URL into a cell; set once for the whole app. */
    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);

        Bitmap getCacheImage(String url);
    }

    private static ImageLoader sImageLoader;

    private NineGridViewAdapter mAdapter;
    private List<ImageInfo> mImageInfo = new ArrayList<>();
    private final int gridSpacing;
    private final int singleImageSize;
    private int columnCount = 1;
    private int rowCount;
    private int gridSize;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Fixed at 3dp and 250dp here; ninegrid's own view reads the spacing, single-picture size
        // and ratio, maximum count and mode from its XML attributes, with these values only as
        // defaults.
        gridSpacing = (int) (3 * density);
        singleImageSize = (int) (250 * density);
    }

    public static void setImageLoader(ImageLoader imageLoader) {
        sImageLoader = imageLoader;
    }

    public static ImageLoader getImageLoader() {
        return sImageLoader;
    }

    public NineGridViewAdapter getAdapter() {
        return mAdapter;
    }

    /** Shows the adapter's pictures; an empty list hides the grid. */
    public void setAdapter(NineGridViewAdapter adapter) {
        mAdapter = adapter;
        removeAllViews();
        List<ImageInfo> list = adapter == null ? null : adapter.getImageInfo();
        if (list == null || list.isEmpty()) {
            mImageInfo = new ArrayList<>();
            rowCount = 0;
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Pictures past the ninth are simply dropped; ninegrid's own view marks the last cell with
        // the number of hidden pictures.
        mImageInfo = list.size() > MAX_COUNT ? list.subList(0, MAX_COUNT) : list;
        int count = mImageInfo.size();
        columnCount = count == 4 ? 2 : Math.min(count, 3);
        rowCount = (count + columnCount - 1) / columnCount;
        for (int i = 0; i < count; i++) {
            final int index = i;
            ImageView imageView = adapter.generateImageView(getContext());
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdapter.onImageItemClick(getContext(), NineGridView.this, index, mImageInfo);
                }
            });
            addView(imageView);
            if (sImageLoader != null) {
                sImageLoader.onDisplayImage(getContext(), imageView, mImageInfo.get(i).getThumbnailUrl());
            }
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = singleImageSize + getPaddingLeft() + getPaddingRight();
        }
        int total = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int height = getPaddingTop() + getPaddingBottom();
        if (rowCount > 0) {
            gridSize = mImageInfo.size() == 1 ? Math.min(singleImageSize, total) : (total - 2 * gridSpacing) / 3;
            height += gridSize * rowCount + gridSpacing * (rowCount - 1);
            int spec = MeasureSpec.makeMeasureSpec(gridSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(spec, spec);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % columnCount) * (gridSize + gridSpacing);
            int top = getPaddingTop() + (i / columnCount) * (gridSize + gridSpacing);
            getChildAt(i).layout(left, top, left + gridSize, top + gridSize);
        }
    }
}
