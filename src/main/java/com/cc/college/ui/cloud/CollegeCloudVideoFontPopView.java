/*
 * Shows an attached popup that lists the entries of a string map, one row per entry, and reports
 * the tapped row. onCreate sets up a vertical RecyclerView backed by
 * CollegeCloudVideoFontPopAdapter. Each time the popup is shown, onShow turns every map entry into
 * a Data whose title is the key and whose images field is the value, then loads that list. A tap
 * passes the row's title and value to the OnSelectFont listener and closes the popup.
 * setOnSelectFont must therefore be called before any row can be tapped.
 */
package com.cc.college.ui.cloud;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cc.college.R;
import com.cc.college.adapter.CollegeCloudVideoFontPopAdapter;
import com.cc.data.bean.Data;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.AttachPopupView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CollegeCloudVideoFontPopView extends AttachPopupView {
    private Map<String, String> mMap;
    private OnSelectFont mOnSelectFont;
    private RecyclerView mRecyclerView;
    private CollegeCloudVideoFontPopAdapter mAdapter;

    public CollegeCloudVideoFontPopView(@NonNull Context context) {
        super(context);
    }


    /**
     * The map is read on each show rather than here. A null map makes onShow return early, so the
     * adapter keeps whatever rows it had.
     */
    public void setMap(Map<String, String> map) {
        mMap = map;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.college_cloud_video_font_pop_view;
    }


    @Override
    protected void onCreate() {
        super.onCreate();

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new CollegeCloudVideoFontPopAdapter();

        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Data item = mAdapter.getItem(position);
                // The stored value comes back as the url parameter of select.
                mOnSelectFont.select(item.getTitle(), item.getImages());
                dismiss();
            }
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
        if(mMap == null)
            return;

        // Row order follows the map's iteration order, which depends on the Map implementation
        // passed to setMap.
        List<Data> mList = new ArrayList<>();
        Iterator<Map.Entry<String, String>> it = mMap.entrySet().iterator();
        while(it.hasNext()){
            Map.Entry<String, String> entry = it.next();
            String mapKey = entry.getKey();
            String mapValue = entry.getValue();
            Data data = new Data();
            data.setTitle(mapKey);
            data.setImages(mapValue);
            mList.add(data);
        }


        mAdapter.setNewData(mList);
    }

    @Override
    protected Drawable getPopupBackground() {
        return getResources().getDrawable(R.drawable.shape_college_video_font_pop_bg);
    }

    public void setOnSelectFont(OnSelectFont onSelectFont) {
        mOnSelectFont = onSelectFont;
    }

    public interface OnSelectFont {
        void select(String title, String url);
    }
}
