/*
 * Shows a list of templates as a centred popup, and when a template is tapped it posts that Data
 * item on the event bus under EVENT_CODE_UNITY_TEMPLATE and closes. The adapter is created in
 * onCreate and only filled in onShow, and only with a non-null, non-empty list, so with no data
 * the popup opens on an empty list and gives no message.
 */
package com.cc.unity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cc.common.eventbus.EventBusUtil;
import com.cc.common.eventbus.EventMessage;
import com.cc.data.bean.Data;
import com.cc.unity.adapter.UnityChooseTemplatePopAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.CenterPopupView;
import com.orhanobut.logger.Logger;

import java.util.List;

public class UnityChooseTemplatePopView extends CenterPopupView implements View.OnClickListener {

    private RecyclerView recyTemplate;
    private UnityChooseTemplatePopAdapter adapter;
    private List<Data> datas;

    /**
     * The given list is both what the adapter shows and what the click handler reads by position.
     */
    public UnityChooseTemplatePopView(@NonNull Context context, List<Data> datas) {
        super(context);
        this.datas = datas;
    }

    /**
     * Leaves datas null, so onShow skips filling the adapter and the popup shows nothing to pick.
     */
    public UnityChooseTemplatePopView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.unity_choose_template_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        recyTemplate = findViewById(R.id.recy_choose_template);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyTemplate.setLayoutManager(layoutManager);
        adapter = new UnityChooseTemplatePopAdapter();
        recyTemplate.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Logger.d("点击我了吗？" + position);
                // The position maps straight into datas because the adapter holds that same list;
                // receivers of the event get the chosen Data object as its payload.
                Data data = datas.get(position);
                EventBusUtil.sendEvent(new EventMessage<>("EVENT_CODE_UNITY_TEMPLATE", data));
                UnityChooseTemplatePopView.this.dismiss();
            }
        });

    }

    @Override
    protected void onShow() {
        super.onShow();
        // A null or empty list leaves the adapter untouched, so no rows exist and no click can
        // reach the datas lookup.
        if (datas != null && datas.size() > 0) {
            adapter.setNewData(datas);
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    public void onClick(View v) {

    }

}
