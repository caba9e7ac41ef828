/*
 * Shows a centered popup listing Data entries in a vertical RecyclerView backed by
 * CollegeChooseTemplatePopAdapter. onCreate builds the list and the adapter. onShow then hands the
 * constructor's list to the adapter each time the popup appears. Tapping a row posts that entry on
 * the event bus under the code "EVENT_CODE_UNITY_TEMPLATE_VIDEO" and dismisses the popup, so the
 * choice reaches any subscriber that matches that code.
 */
package com.cc.college.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cc.college.R;
import com.cc.college.adapter.CollegeChooseTemplatePopAdapter;
import com.cc.common.eventbus.EventBusUtil;
import com.cc.common.eventbus.EventMessage;
import com.cc.data.bean.Data;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.List;

public class CollegeChooseTemplatePopView extends CenterPopupView implements View.OnClickListener {
    private RecyclerView recyTemplate;
    private CollegeChooseTemplatePopAdapter adapter;
    private List<Data> datas;
    public CollegeChooseTemplatePopView(@NonNull Context context, List<Data> datas) {
        super(context);
        // onShow reads the size of this list, so it must be non-null by the time the popup is
        // shown. This constructor is the only place that sets it.
        this.datas = datas;
    }

    public CollegeChooseTemplatePopView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.college_choose_template_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyTemplate = findViewById(R.id.recy_choose_template);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyTemplate.setLayoutManager(layoutManager);
        adapter = new CollegeChooseTemplatePopAdapter();
        recyTemplate.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is taken from the adapter passed to the callback, which is the same
                // adapter as the field, at the tapped position.
                Data data = (Data) adapter.getItem(position);
                EventBusUtil.sendEvent(new EventMessage<Data>("EVENT_CODE_UNITY_TEMPLATE_VIDEO", data));
                dismiss();
            }
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
        // An empty list is not passed on, so the adapter keeps whatever rows it already had.
        if (datas.size() > 0) {
            adapter.setNewData(datas);
        }

    }

    @Override
    public void onClick(View v) {

    }
}
