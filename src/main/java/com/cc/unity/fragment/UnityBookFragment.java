/*
 * Shows a paged, pull-to-refresh list of community items fetched with category argument 2, and
 * lets a signed-in user comment on a row, like or unlike it, or open the issue screen. Refresh and
 * load-more both go through communityInfoList, which reads the refresh layout's state to decide
 * whether to replace or append rows. A tap in a row stores its position and id in index and
 * communityInfoId. A successful comment or like then calls communityInfoDetails, which fetches
 * that one item and writes it back at index. loadData uses refreshLayout, so initData must have
 * run first.
 */
package com.cc.unity.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.cc.common.base.BaseFragment;
import com.cc.common.eventbus.EventMessage;
import com.cc.data.bean.Data;
import com.cc.data.bean.DataBean;
import com.cc.data.db.UserDao;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;
import com.cc.unity.CustomEditTextBottomPopup;
import com.cc.unity.R;
import com.cc.unity.adapter.UnityBookAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.coorchice.library.SuperTextView;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * ARouter path under which other modules look this fragment up by string.
 */
@Route(path = "/unity/UnityBookFragment")
public class UnityBookFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 1-based page sent with each list request. A refresh resets it to 1, each load-more raises it
     * before the request, and a failed load-more lowers it again, so after a refresh and two good
     * load-mores it is 3.
     */
    private int page = 1;
    private RecyclerView mRecyclerView;
    private RefreshLayout refreshLayout;
    private UnityBookAdapter mAdapter;
    private CustomEditTextBottomPopup mInputPopView;
    private SuperTextView mAddView;
    /**
     * Id of the last tapped row. The comment popup's send callback and communityInfoDetails read
     * it later, so they use the most recent tap, not the value from when the popup was built.
     */
    private int communityInfoId;
    /**
     * Adapter position of that same tap. communityInfoDetails replaces the row here, so it must
     * stay paired with communityInfoId.
     */
    private int index;
    /**
     * Guards the like button against repeat taps; cleared on tap and set back when the server
     * answers, whatever the answer, so a failed like does not lock the button.
     */
    private boolean isSucceed = true;

    @Override
    protected void loadData() {
        // Starting the refresh runs the refresh listener set in initData, so the first load takes
        // the same path as a pull-down and lands in the Refreshing branch of communityInfoList.
        refreshLayout.autoRefresh();
    }

    @Override
    protected int getLayoutId() {
        // The layout must hold the add, recyclerView and refreshLayout views that initData looks
        // up.
        return R.layout.unity_tag_fragment;
    }

    @Override
    protected void initData() {
        mAddView = view.findViewById(R.id.add);
        mAddView.setOnClickListener(this);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new UnityBookAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // One popup is built here and reused for every row; what it sends goes to whichever item
        // communityInfoId names when send is pressed.
        mInputPopView = new CustomEditTextBottomPopup(getActivity());
        initKeyBoardListener();
        mInputPopView.setOnXPopupSendCallback(new CustomEditTextBottomPopup.XPopupSendCallback() {
            @Override
            public void onSend(String comment) {
                addCommentDetail(communityInfoId,comment);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Both comment and like need a signed-in user; without one the tap only opens
                // login, and index and communityInfoId keep their old values.
                if (!UserDao.getInstance().hasUserInfo()) {
                    ARouter.getInstance().build("/login/LoginActivity").navigation();
                    return;
                }
                // The tapped child is told apart by comparing it by reference with this row's
                // discuss and like containers.
                LinearLayout mDiscussView = (LinearLayout) mAdapter.getViewByPosition(mRecyclerView, position, R.id.ll_discuss);
                LinearLayout mFabulousView = (LinearLayout) mAdapter.getViewByPosition(mRecyclerView, position, R.id.ll_fabulous);
                Data data = mAdapter.getItem(position);
                // Recorded before branching so the comment path, the like path and the later
                // detail reload all act on this row.
                index = position;
                communityInfoId = data.getId();
                if (view == mDiscussView) {
                    if (mInputPopView != null) {
                        new XPopup.Builder(getContext()).autoOpenSoftInput(true).hasShadowBg(false).asCustom(mInputPopView).show();
                    }
                } else if (view == mFabulousView) {
                    // The request status follows the row's current like flag: 1 when it is not
                    // liked, 4 when it is, each sent with isComment false.
                    if (!data.isLike()) {
                        if (isSucceed){
                            isSucceed = false;
                            editInterestDetail(communityInfoId,1,false);
                        }
                    } else {
                        if (isSucceed) {
                            isSucceed = false;
                            editInterestDetail(communityInfoId, 4, false);
                            Log.d("yuuy666", "onItemChildClick: 我走了吗？ 我要取消赞");
                        }
                    }
                }

            }
        });

        // Assigned last in initData; loadData and every list callback use this field.
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always starts again from the first page.
                page = 1;
                communityInfoList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Raised before the request so it names the page being fetched; the failure
                // handler undoes it.
                page++;
                communityInfoList();
            }
        });
    }

    @Override
    public void initImmersionBar() {
    }

    private void communityInfoList() {
        // Ten items per page with category argument 2, where the other fragments in this package
        // pass 3 and 1.
        CCApi.getInstance().communityInfoList(mContext, page, 10, 2, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {
                List<Data> dataList = (List<Data>) response.getData();
                RefreshState state = refreshLayout.getState();
                // The state tells which gesture started the request: Refreshing replaces the rows,
                // Loading appends them, and any other state leaves the list unchanged.
                if (state == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(true);
                    mAdapter.setNewData(dataList);
                } else if (state == RefreshState.Loading) {
                    if (dataList.isEmpty()) {
                        // An empty page marks the end of the list in the refresh layout instead of
                        // appending nothing.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore(true);
                        mAdapter.addData(dataList);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Exception exception) {
                RefreshState state = refreshLayout.getState();
                if (state == RefreshState.Refreshing) {
                    // A failed refresh only ends the animation with a failure flag; the rows
                    // already shown are kept.
                    refreshLayout.finishRefresh(false);
                } else if (state == RefreshState.Loading) {
                    // the page that failed is asked for again by the next load-more
                    page--;
                    refreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    /**
     * Posts the comment for interestId. Only a response with a true flag closes the popup and
     * reloads the row; a false flag or a failure leaves the popup open.
     */
    private void addCommentDetail(int interestId, String comment){
        CCApi.getInstance().addCommentDetail(mContext, interestId, comment, new DataBeanResponseHandler() {

            @Override
            public void onSuccess(int statusCode, DataBean response) {
                if (response.isFlag()){
                    if (mInputPopView != null && mInputPopView.isShow()){
                        mInputPopView.dismiss();
                    }
                    communityInfoDetails();
                }
            }

            @Override
            public void onFailure(int statusCode, Exception exception) {

            }
        });
    }
    /**
     * Sends status and isComment unchanged to the API. Both callbacks set isSucceed back before
     * anything else, and the row is reloaded only when the response flag is true.
     */
    private void editInterestDetail(int interestId,int status,boolean isComment){
        CCApi.getInstance().editInterestDetail(mContext, interestId, status, isComment, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {
                isSucceed = true;
                if (response.isFlag()){
                    // Reloads the item so its like state comes from the server rather than being
                    // flipped locally.
                    communityInfoDetails();
                }
            }

            @Override
            public void onFailure(int statusCode, Exception exception) {
                isSucceed = true;

            }
        });
    }
    /**
     * Fetches the single item named by communityInfoId and writes it into the adapter at index,
     * replacing the row in place; a failure leaves the old row shown.
     */
    private void communityInfoDetails(){
        CCApi.getInstance().communityInfoDetails(mContext, communityInfoId, new DataBeanResponseHandler() {

            @Override
            public void onSuccess(int statusCode, DataBean response) {
                Data data = (Data) response.getData();
                mAdapter.setData(index,data);

            }

            @Override
            public void onFailure(int statusCode, Exception exception) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the add button is handled. It needs a signed-in user and opens the issue screen
        // with type 2.
        if (v == mAddView) {
            if (!UserDao.getInstance().hasUserInfo()) {
                ARouter.getInstance().build("/login/LoginActivity").navigation();
                return;
            }
            ARouter.getInstance().build("/unity/UnityIssueActivity").withInt("type", 2).navigation();
        }
    }

    private void initKeyBoardListener() {
        KeyboardUtils.registerSoftInputChangedListener(getActivity(), new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // A height of 0 means the soft keyboard has closed, and the comment popup is
                // dismissed along with it.
                if (height == 0) {
                    if (mInputPopView != null && mInputPopView.isShow()) {
                        mInputPopView.dismiss();
                    }
                }
            }
        });
    }

    @Override
    public void onEventBusCome(EventMessage eventMessage) {
        // An event whose code equals the issue screen's route reloads the list from page 1.
        if ("/unity/UnityIssueActivity".equals(eventMessage.getCode())) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
}
