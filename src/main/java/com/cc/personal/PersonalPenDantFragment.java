/*
 * Shows the user's pendants in a grid split across four tab TextViews, with the selected tab
 * highlighted. initData wires the click listeners and calls getPendant, whose success callback
 * rebuilds four per-type lists from the server response and renders the current tab through
 * setDataBg. The status field holds the selected tab and is shared by the click handler and the
 * load callback, so a reload redraws whichever tab is open. Grid clicks read the shared list field
 * and act by item state: posting an event, calling the unlock API, or showing a popup.
 */
package com.cc.personal;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.cc.common.base.BaseFragment;
import com.cc.common.eventbus.EventBusUtil;
import com.cc.common.eventbus.EventMessage;
import com.cc.data.bean.Data;
import com.cc.data.bean.DataBean;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;
import com.cc.personal.adapter.PersonalPandentAdapter;
import com.lxj.xpopup.XPopup;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/personal/PersonalPenDantFragment")
public class PersonalPenDantFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private GridView gridView;
    private PersonalPandentAdapter pendantAdapter;
    /**
     * Selected tab index: 0 for tvIntegral, 1 for tvHallFame, 2 for tvBooks and 3 for tvJobs; the
     * initial 0 makes the first load show tvIntegral.
     */
    private int status = 0;
    private TextView tvIntegral;
    private TextView tvHallFame;
    private TextView tvBooks;
    private TextView tvJobs;
    /**
     * Replaced with a new popup view each time one is shown, so only the most recent popup is held
     * here.
     */
    private PersonalMedalSucceedPopView personalMedalSucceedPopView;
    /**
     * These four tab lists stay null until the first successful load; setDataBg waits for them.
     */
    private List<Data> listIntegral;
    private List<Data> listHallFame;
    private List<Data> listBooks;
    private List<Data> listJob;
    /**
     * The list currently bound to the grid; onItemClick indexes into it, so it must be the same
     * object the adapter was given.
     */
    private List<Data> list;

    @Override
    protected int getLayoutId() {
        return R.layout.personal_pendant_fragment;
    }

    /**
     * Left empty; loading starts from initData through getPendant.
     */
    @Override
    protected void loadData() {
    }

    @Override
    protected void initData() {
        // Views are looked up before any listener is set or getPendant runs, because the load
        // callback and click handlers use these fields.
        gridView = view.findViewById(R.id.gv_pendant);
        tvIntegral = view.findViewById(R.id.tv_integral);
        tvHallFame = view.findViewById(R.id.tv_hall_fame);
        tvBooks = view.findViewById(R.id.tv_book);
        tvJobs = view.findViewById(R.id.tv_job);

        tvIntegral.setOnClickListener(this);
        tvHallFame.setOnClickListener(this);
        tvBooks.setOnClickListener(this);
        tvJobs.setOnClickListener(this);
        gridView.setOnItemClickListener(this);

        getPendant();
    }


    /**
     * Highlights the chosen tab and binds its list to the grid. An empty list hides the grid
     * instead. Before getPendant has succeeded once it does nothing. Values outside 0 to 3 change
     * nothing.
     */
    private void setDataBg(int status) {
        //数据尚未加载，加载完成后会按当前状态刷新
        if (listIntegral == null) {
            return;
        }
        if (status == 0) {
            setBgColor(tvIntegral);
            if (listIntegral.size() > 0) {
                gridView.setVisibility(View.VISIBLE);
                // The fresh ArrayList is replaced on the next line, so list ends up as
                // listIntegral itself and grid positions index straight into that tab's list.
                list = new ArrayList<>();
                list = listIntegral;
                pendantAdapter = new PersonalPandentAdapter(list, mContext);
                gridView.setAdapter(pendantAdapter);
            } else {
                // list keeps its previous value here, but with the grid hidden no item click can
                // reach it.
                gridView.setVisibility(View.GONE);
            }

        } else if (status == 1) {
            setBgColor(tvHallFame);
            if (listHallFame.size() > 0) {
                gridView.setVisibility(View.VISIBLE);
                list = new ArrayList<>();
                list = listHallFame;
                pendantAdapter = new PersonalPandentAdapter(list, mContext);
                gridView.setAdapter(pendantAdapter);
            } else {
                gridView.setVisibility(View.GONE);
            }
        } else if (status == 2) {
            setBgColor(tvBooks);
            if (listBooks.size() > 0) {
                gridView.setVisibility(View.VISIBLE);
                list = new ArrayList<>();
                list = listBooks;
                pendantAdapter = new PersonalPandentAdapter(list, mContext);
                gridView.setAdapter(pendantAdapter);
            } else {
                gridView.setVisibility(View.GONE);
            }
        } else if (status == 3) {
            setBgColor(tvJobs);
            if (listJob.size() > 0) {
                gridView.setVisibility(View.VISIBLE);
                list = new ArrayList<>();
                list = listJob;
                pendantAdapter = new PersonalPandentAdapter(list, mContext);
                gridView.setAdapter(pendantAdapter);
            } else {
                gridView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initImmersionBar() {

    }

    private void getPendant() {
        // The same value 2 is also passed to unLockMedalOrPendant and to the popup built in
        // onItemClick.
        CCApi.getInstance().getMedalAndPendant(mContext, 2, new DataBeanResponseHandler() {

            @Override
            public void onSuccess(int statusCode, DataBean response) {

                // New lists on each success mean a reload replaces the tabs rather than appending
                // to them.
                listIntegral = new ArrayList<>();
                listHallFame = new ArrayList<>();
                listBooks = new ArrayList<>();
                listJob = new ArrayList<>();
                // Unchecked cast: the response data is expected to be a List of Data.
                List<Data> data = (List<Data>) response.getData();

                // Three passes order each tab by state: 0 first, then 2, then 1. For example,
                // type-1 items [A state 1, B state 0, C state 2] give listIntegral [B, C, A]. Type
                // 1 goes to tvIntegral, 2 to tvJobs, 3 to tvBooks and 4 to tvHallFame, so type
                // numbers do not match tab indexes. An item with any other type or state lands in
                // no list.
                for (int i = 0; i < data.size(); i++) {
                    Data d = data.get(i);
                    if (d.getState() == 0 && d.getType() == 1) {
                        listIntegral.add(d);
                    }
                    if (d.getState() == 0 && d.getType() == 2) {
                        listJob.add(d);
                    }
                    if (d.getState() == 0 && d.getType() == 3) {
                        listBooks.add(d);
                    }
                    if (d.getState() == 0 && d.getType() == 4) {
                        listHallFame.add(d);
                    }
                }

                for (int i = 0; i < data.size(); i++) {
                    Data d = data.get(i);
                    if (d.getState() == 2 && d.getType() == 1) {
                        listIntegral.add(d);
                    }
                    if (d.getState() == 2 && d.getType() == 2) {
                        listJob.add(d);
                    }
                    if (d.getState() == 2 && d.getType() == 3) {
                        listBooks.add(d);
                    }
                    if (d.getState() == 2 && d.getType() == 4) {
                        listHallFame.add(d);
                    }
                }
                for (int i = 0; i < data.size(); i++) {
                    Data d = data.get(i);
                    if (d.getState() == 1 && d.getType() == 1) {
                        listIntegral.add(d);
                    }
                    if (d.getState() == 1 && d.getType() == 2) {
                        listJob.add(d);
                    }
                    if (d.getState() == 1 && d.getType() == 3) {
                        listBooks.add(d);
                    }
                    if (d.getState() == 1 && d.getType() == 4) {
                        listHallFame.add(d);
                    }
                }
                Logger.d(listIntegral.size() + "");

                // Redraws the tab the user is on, so reloading after an unlock keeps that tab.
                setDataBg(status);

            }

            @Override
            public void onFailure(int statusCode, Exception error) {
                // On failure the lists keep their earlier contents; if no load has succeeded yet
                // they stay null, and setDataBg does nothing for any tab.
                ToastUtils.showShort("获取挂件失败！");
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Compares by identity against the stored tab views; a click from any other view changes
        // nothing.
        if (view == tvIntegral) {
            status = 0;
            setDataBg(status);
        } else if (view == tvHallFame) {

            status = 1;
            setDataBg(status);
        } else if (view == tvBooks) {

            status = 2;
            setDataBg(status);
        } else if (view == tvJobs) {
            status = 3;
            setDataBg(status);
        }
    }

    /**
     * Resets all four tabs to the unselected background and black text, then styles the given tab.
     * The reset must come first, or it would undo the highlight.
     */
    private void setBgColor(TextView textView) {
        tvIntegral.setBackgroundResource(R.drawable.darke_five);
        tvIntegral.setTextColor(getResources().getColor(R.color.black));

        tvHallFame.setBackgroundResource(R.drawable.darke_five);
        tvHallFame.setTextColor(getResources().getColor(R.color.black));

        tvBooks.setBackgroundResource(R.drawable.darke_five);
        tvBooks.setTextColor(getResources().getColor(R.color.black));

        tvJobs.setBackgroundResource(R.drawable.darke_five);
        tvJobs.setTextColor(getResources().getColor(R.color.black));

        textView.setBackgroundResource(R.drawable.red_five);
        textView.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // position indexes list, the same list the grid's adapter was built from.
        int state = list.get(position).getState();
        if (state == 0) {
            // The payload is the medal URL string, a comma, then the id. The URL string can itself
            // hold commas (the adapters split it), so the id follows the last comma.
            EventBusUtil.sendEvent(new EventMessage<>("EVENT_CODE_PERSONAL_PANDENT_CHANGE", list.get(position).getMedalUrl() + "," + list.get(position).getId()));
        }
        if (state == 2) {
            // Only state-2 items call the server; on success the lists are reloaded asynchronously
            // through getPendant.
            CCApi.getInstance().unLockMedalOrPendant(mContext, list.get(position).getId(), 2, new DataBeanResponseHandler() {

                @Override
                public void onSuccess(int statusCode, DataBean response) {
                    // When the flag is false, nothing is reloaded, no event is sent and no popup
                    // is shown.
                    if (response.isFlag()) {
                        getPendant();
                        EventBusUtil.sendEvent(new EventMessage<>("EVENT_CODE_PERSONAL_MEDAL_LOCK_SUCCEED"));
                        personalMedalSucceedPopView = new PersonalMedalSucceedPopView(mContext, list.get(position), 2);

                        new XPopup.Builder(getActivity())
                                .hasStatusBarShadow(true)
                                .asCustom(personalMedalSucceedPopView)
                                .show();
                    }
                }

                @Override
                public void onFailure(int statusCode, Exception error) {
                    ToastUtils.showShort("解锁失败！");
                }
            });
        }
        // State 1 shows the same popup as a successful unlock, without any server call.
        if (state == 1) {
            personalMedalSucceedPopView = new PersonalMedalSucceedPopView(mContext, list.get(position), 2);

            new XPopup.Builder(getActivity())
                    .hasStatusBarShadow(true)
                    .asCustom(personalMedalSucceedPopView)
                    .show();
        }


    }
}
