/*
 * Shows the user's courses as a centred popup list, and when a course is tapped it posts that
 * course on the event bus under EVENT_CODE_UNITY_CLASS and closes. The course list is only filled
 * in onShow, and only when it is non-null and non-empty; otherwise a toast says there are no
 * courses, so the list stays empty and nothing can be picked.
 */
package com.cc.unity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.cc.common.eventbus.EventBusUtil;
import com.cc.common.eventbus.EventMessage;
import com.cc.data.bean.HomeMyCoursesBean;
import com.cc.unity.adapter.UnityChooseClassAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.CenterPopupView;
import com.orhanobut.logger.Logger;

import java.util.List;

public class UnityChooseClassPopView extends CenterPopupView implements View.OnClickListener {

    private RecyclerView recyTemplate;
    private UnityChooseClassAdapter adapter;
    private List<HomeMyCoursesBean.DataBean> datas;

    /**
     * The given list is both what the adapter shows and what item clicks index into, so the same
     * positions hold in both.
     */
    public UnityChooseClassPopView(@NonNull Context context, List<HomeMyCoursesBean.DataBean> datas) {
        super(context);
        this.datas = datas;
    }

    /**
     * Leaves datas null, so onShow only shows the no-courses toast and the list stays empty.
     */
    public UnityChooseClassPopView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.unity_choose_class_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // The RecyclerView and its adapter are built once per popup here, and onShow fills them.
        recyTemplate = findViewById(R.id.recy_choose_template);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyTemplate.setLayoutManager(layoutManager);
        adapter = new UnityChooseClassAdapter();
        recyTemplate.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Logger.d("点击我了吗？" + position);
                // The click position indexes datas directly, which works because the adapter was
                // given this same list in onShow.
                HomeMyCoursesBean.DataBean data = datas.get(position);
                EventBusUtil.sendEvent(new EventMessage<>("EVENT_CODE_UNITY_CLASS", data));
                UnityChooseClassPopView.this.dismiss();
            }
        });

    }

    @Override
    protected void onShow() {
        super.onShow();
        // A null list and an empty list get the same no-courses toast; only a list with at least
        // one course reaches the adapter, along with a prompt to choose a course.
        if (datas != null) {
            if (datas.size() > 0) {
                adapter.setNewData(datas);
                ToastUtils.showShort("请选择课程！");
            } else {
                ToastUtils.showShort("您还没有学习课程！");
            }
        } else {
            ToastUtils.showShort("您还没有学习课程！");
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
