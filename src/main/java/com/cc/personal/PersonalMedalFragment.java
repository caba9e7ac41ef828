/*
 * Shows the user's medals in a grid, split into four categories chosen by tab labels. getMedal
 * fetches every medal, sorts them into four lists by type and by state, then calls setDataBg with
 * the current status. setDataBg highlights the chosen label and attaches a new adapter over that
 * category's list, which is also kept in list so item clicks can map a position back to its Data.
 * Clicking an item opens a description popup, and for state 2 also sends an unlock request whose
 * success posts an event and reloads every list.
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
import com.cc.personal.adapter.PersonalMedalAdapter;
import com.lxj.xpopup.XPopup;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:    勋章
 */

@Route(path = "/personal/PersonalMedalFragment")
public class PersonalMedalFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private PersonalMedalAdapter medalAdapter;

    private GridView gridView;
    private TextView tvIntegral; //积分榜
    private TextView tvHallFame; //名人堂
    private TextView tvBooks; //书籍
    private TextView tvJobs; //岗位

    /**
     * Points at whichever category list is on screen, not a copy; onItemClick uses it to turn a
     * grid position into its Data.
     */
    private List<Data> list; //赋值的集合

    /**
     * The four category lists are null until the first successful getMedal, which assigns all of
     * them together before calling setDataBg.
     */
    private List<Data> listIntegral; //积分榜的集合

    private List<Data> listHallFame; //名人堂

    private List<Data> listBooks; //书籍

    private List<Data> listJob; //岗位

    private PersonalMedalSucceedPopView personalMedalSucceedPopView;

    /**
     * 0 integral, 1 hall of fame, 2 books, 3 jobs. It survives reloads, so getMedal redraws the
     * same tab the user had chosen.
     */
    private int status = 0; //状态

    @Override
    protected void loadData() {

    }

    @Override
    public void initImmersionBar() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.personal_medal_fragment;
    }

    @Override
    protected void initData() {
        gridView = view.findViewById(R.id.gv_medal);

        tvIntegral = view.findViewById(R.id.tv_integral);
        tvHallFame = view.findViewById(R.id.tv_hall_fame);
        tvBooks = view.findViewById(R.id.tv_book);
        tvJobs = view.findViewById(R.id.tv_job);

        tvIntegral.setOnClickListener(this);
        tvHallFame.setOnClickListener(this);
        tvBooks.setOnClickListener(this);
        tvJobs.setOnClickListener(this);

        gridView.setOnItemClickListener(this);

        // The grid has no adapter until this request succeeds.
        getMedal();
    }

    /**
     * Any status outside 0 to 3 changes nothing, not even the highlight. An empty category hides
     * the grid with GONE instead of showing an empty adapter, and each visible case builds a fresh
     * adapter.
     */
    private void setDataBg(int status) {
        //数据尚未加载，加载完成后会按当前状态刷新
        if (listIntegral == null) {
            return;
        }
        if (status == 0){
            setBgColor(tvIntegral);

            if (listIntegral.size() > 0) {
                gridView.setVisibility(View.VISIBLE);
                list = new ArrayList<>();
                list = listIntegral;
                medalAdapter = new PersonalMedalAdapter(list,mContext);
                gridView.setAdapter(medalAdapter);
            } else {
                gridView.setVisibility(View.GONE);
            }
        }else if (status == 1){
            setBgColor(tvHallFame);
            if (listHallFame.size() > 0) {
                gridView.setVisibility(View.VISIBLE);

                list = new ArrayList<>();
                list = listHallFame;
                medalAdapter = new PersonalMedalAdapter(list,mContext);
                gridView.setAdapter(medalAdapter);
            } else {
                gridView.setVisibility(View.GONE);
            }
        }else if (status == 2){
            setBgColor(tvBooks);
            if (listBooks.size() > 0) {
                gridView.setVisibility(View.VISIBLE);

                list = new ArrayList<>();
                list = listBooks;
                medalAdapter = new PersonalMedalAdapter(list,mContext);
                gridView.setAdapter(medalAdapter);
            } else {
                gridView.setVisibility(View.GONE);
            }
        }else if (status == 3){
            setBgColor(tvJobs);
            if (listJob.size() > 0) {
                gridView.setVisibility(View.VISIBLE);

                list = new ArrayList<>();
                list = listJob;
                medalAdapter = new PersonalMedalAdapter(list,mContext);
                gridView.setAdapter(medalAdapter);
            } else {
                gridView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requests with argument 1 and, on success, builds new lists, so a reload after an unlock
     * replaces the old contents instead of appending to them. A failure leaves the lists and the
     * grid as they were.
     */
    private void getMedal()
    {
        CCApi.getInstance().getMedalAndPendant(mContext, 1, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {

                listIntegral = new ArrayList<>();
                listHallFame = new ArrayList<>();
                listBooks    = new ArrayList<>();
                listJob      = new ArrayList<>();

                // The cast is unchecked; if the payload is not a list of Data, the access below
                // throws ClassCastException.
                List<Data> dataList = (List<Data>) response.getData();

                //按状态 0、2、1 的顺序分类排列
                for (int i = 0;i < dataList.size();i++)
                {
                    // Type maps to list as 1 integral, 2 jobs, 3 books, 4 hall of fame; other
                    // types, and states other than 0, 1 and 2, are dropped. Example: type 1 items
                    // with states 1, 0, 2 end up in listIntegral as 0, 2, 1.
                    Data data = dataList.get(i);
                    if (data.getState() == 0 && data.getType() == 1)
                    {
                        listIntegral.add(data);
                    }

                    if (data.getState() == 0 && data.getType() == 2)
                    {
                        listJob.add(data);
                    }
                    if (data.getState() == 0 && data.getType() == 3)
                    {
                        listBooks.add(data);
                    }
                    if (data.getState() == 0 && data.getType() == 4)
                    {
                        listHallFame.add(data);
                    }
                }

                // State 2 items come second; these are the ones onItemClick sends an unlock
                // request for.
                for (int i = 0;i < dataList.size();i++)
                {
                    Data data = dataList.get(i);
                    if (data.getState() == 2 && data.getType() == 1)
                    {
                        listIntegral.add(data);
                    }

                    if (data.getState() == 2 && data.getType() == 2)
                    {
                        listJob.add(data);
                    }
                    if (data.getState() == 2 && data.getType() == 3)
                    {
                        listBooks.add(data);
                    }
                    if (data.getState() == 2 && data.getType() == 4)
                    {
                        listHallFame.add(data);
                    }
                }

                // State 1 items go last, after the other two passes.
                for (int i = 0;i < dataList.size();i++)
                {
                    Data data = dataList.get(i);
                    if (data.getState() == 1 && data.getType() == 1)
                    {
                        listIntegral.add(data);
                    }

                    if (data.getState() == 1 && data.getType() == 2)
                    {
                        listJob.add(data);
                    }
                    if (data.getState() == 1 && data.getType() == 3)
                    {
                        listBooks.add(data);
                    }
                    if (data.getState() == 1 && data.getType() == 4)
                    {
                        listHallFame.add(data);
                    }
                }
                Logger.d(listIntegral.size()+"");

                // Redraws the tab the user last chose, not always the first one.
                setDataBg(status);
            }

            @Override
            public void onFailure(int statusCode, Exception e) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Storing status before drawing lets a later getMedal reload keep this tab.
        if (v == tvIntegral)
        {
            status = 0;
            setDataBg(status);

        }else if (v == tvHallFame)
        {
            status = 1;
            setDataBg(status);

        }else if (v == tvBooks)
        {
            status = 2;
            setDataBg(status);

        }else if (v == tvJobs)
        {
            status = 3;
            setDataBg(status);
        }
    }


    /**
     * Every label is reset to the unselected style first, so only the label passed in ends up red
     * with white text.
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Type 1 makes the popup use its medal branch. It reads the item's state from before any
        // unlock, so a state 2 item shows the success text while the request is still running.
        personalMedalSucceedPopView = new PersonalMedalSucceedPopView(mContext,list.get(position),1);

        new XPopup.Builder(getActivity()).hasStatusBarShadow(true)
                .asCustom(personalMedalSucceedPopView)
                .show();

        // Only state 2 items are sent for unlocking; states 0 and 1 only show the popup.
        if (list.get(position).getState() == 2)
        {

            CCApi.getInstance().unLockMedalOrPendant(mContext, list.get(position).getId(), 1, new DataBeanResponseHandler() {
                @Override
                public void onSuccess(int statusCode, DataBean response) {

                    if (response.isFlag()){ //解锁成功
                        // The event makes the activity reload its counts, and getMedal rebuilds
                        // these lists so the grid shows the state the server now holds.
                        EventBusUtil.sendEvent(new EventMessage<>("EVENT_CODE_PERSONAL_MEDAL_LOCK_SUCCEED"));
                        getMedal();
                    }
                }

                @Override
                public void onFailure(int statusCode, Exception e) {
                    // A response whose flag is false gives no message and no reload.
                    ToastUtils.showShort("解锁失败！");
                }
            });
        }
    }
}
