/*
 * Shows a paged, pull-to-refresh list of community items fetched with category argument 3, and
 * lets a signed-in user comment on a row or like and unlike it. communityInfoList serves both
 * refresh and load-more, and decides from the refresh layout's state whether to replace or append
 * rows. A row tap stores its position and id in index and communityInfoId. A successful comment or
 * like then calls communityInfoDetails to fetch that item and put it back at index. The add button
 * is wired but hidden, and loadData needs the refreshLayout that initData assigns.
 */
package com.cc.unity.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.cc.common.base.BaseFragment;
import com.cc.data.bean.Data;
import com.cc.data.bean.DataBean;
import com.cc.data.db.UserDao;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;
import com.cc.unity.CustomEditTextBottomPopup;
import com.cc.unity.R;
import com.cc.unity.adapter.UnityFamousAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.coorchice.library.SuperTextView;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

@Route(path = "/unity/UnityFamousFragment")
public class UnityFamousFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 1-based page: 1 after a refresh, plus one for each load-more, minus one when a load-more
     * fails, so two good load-mores after a refresh give 3.
     */
    private int page = 1;
    private RecyclerView mRecyclerView;
    private RefreshLayout refreshLayout;
    private UnityFamousAdapter mAdapter;
    private CustomEditTextBottomPopup mInputPopView;
    private SuperTextView mAddView;
    /**
     * Id of the most recently tapped row, read later by the send callback and by
     * communityInfoDetails.
     */
    private int communityInfoId;
    /**
     * Position of that tap, where communityInfoDetails writes the reloaded item.
     */
    private int index;
    /**
     * Blocks repeat like taps until the server answers; any answer or failure releases it.
     */
    private boolean isSucceed = true;

    @Override
    protected void loadData() {
        // Triggers the refresh listener, so the first fetch is a page-1 refresh handled in the
        // Refreshing branch.
        refreshLayout.autoRefresh();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.unity_tag_fragment;
    }

    @Override
    protected void initData() {
        mAddView = view.findViewById(R.id.add);
        mAddView.setOnClickListener(this);
        // Hidden right after its listener is attached, so the issue screen cannot be opened from
        // here while the button stays GONE.
        mAddView.setVisibility(View.GONE);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new UnityFamousAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // A single popup serves all rows; a send posts to whatever communityInfoId holds at that
        // moment.
        mInputPopView = new CustomEditTextBottomPopup(getActivity());
        initKeyBoardListener();
        mInputPopView.setOnXPopupSendCallback(new CustomEditTextBottomPopup.XPopupSendCallback() {
            @Override
            public void onSend(String comment) {
                addCommentDetail(communityInfoId, comment);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Comment and like both require a signed-in user. Otherwise login opens, and index
                // and communityInfoId keep their old values.
                if (!UserDao.getInstance().hasUserInfo()) {
                    ARouter.getInstance().build("/login/LoginActivity").navigation();
                    return;
                }
                // Finds this row's discuss and like containers so the tapped child can be matched
                // by reference.
                LinearLayout mDiscussView = (LinearLayout) mAdapter.getViewByPosition(mRecyclerView, position, R.id.ll_discuss);
                LinearLayout mFabulousView = (LinearLayout) mAdapter.getViewByPosition(mRecyclerView, position, R.id.ll_fabulous);
                Data data = mAdapter.getItem(position);
                index = position;
                communityInfoId = data.getId();
                if (view == mDiscussView) {
                    if (mInputPopView != null) {
                        new XPopup.Builder(getContext()).autoOpenSoftInput(true).hasShadowBg(false).asCustom(mInputPopView).show();
                    }
                } else if (view == mFabulousView) {
                    // Status 1 is sent when the row is not liked and 4 when it is; a tap while an
                    // earlier like request is still pending does nothing.
                    if (!data.isLike()) {
                        if (isSucceed){
                            isSucceed = false;
                            editInterestDetail(communityInfoId, 1, false);
                        }
                    } else {
                        if (isSucceed) {
                            isSucceed = false;
                            editInterestDetail(communityInfoId, 4, false);
                        }
                    }
                }
            }
        });
        // Needed by loadData and by every list callback, so initData must run before them.
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                communityInfoList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the request so the call fetches the next page; onFailure
                // rolls it back.
                page++;
                communityInfoList();
            }
        });
    }

    @Override
    public void initImmersionBar() {
    }

    private void communityInfoList() {
        // Ten rows per page, with category argument 3.
        CCApi.getInstance().communityInfoList(mContext, page, 10, 3, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {
                List<Data> dataList = (List<Data>) response.getData();
                RefreshState state = refreshLayout.getState();
                // Refreshing means the rows are replaced and Loading means they are appended; in
                // any other state the response is ignored.
                if (state == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(true);
                    mAdapter.setNewData(dataList);
                } else if (state == RefreshState.Loading) {
                    // A load-more that returns no rows tells the layout there is no more data
                    // instead of appending.
                    if (dataList.isEmpty()) {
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
                    // On a failed refresh the current rows stay, and only the animation stops,
                    // marked as failed.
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
     * Posts a comment. Only a true response flag closes the popup and reloads the row; a false
     * flag or a failure changes nothing.
     */
    private void addCommentDetail(int interestId, String comment) {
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
     * Reloads one item by communityInfoId and replaces the adapter row at index with it; on
     * failure the row stays as it was.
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

    /**
     * Passes status and isComment through to the API. Both callbacks clear the pending state in
     * isSucceed, and a true flag reloads the row so its like state comes from the server.
     */
    private void editInterestDetail(int interestId, int status, boolean isComment) {
        CCApi.getInstance().editInterestDetail(mContext, interestId, status, isComment, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {
                isSucceed = true;
                if (response.isFlag()){
                    communityInfoDetails();
                }
            }

            @Override
            public void onFailure(int statusCode, Exception exception) {
                isSucceed = true;

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Opens the issue screen with type 3, with no login check.
        if (v == mAddView) {
            ARouter.getInstance().build("/unity/UnityIssueActivity").withInt("type", 3).navigation();
        }
    }

    private void initKeyBoardListener() {
        KeyboardUtils.registerSoftInputChangedListener(getActivity(), new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // A height of 0 means the keyboard has closed, and the comment popup is dismissed
                // along with it.
                if (height == 0) {
                    if (mInputPopView != null && mInputPopView.isShow()) {
                        mInputPopView.dismiss();
                    }
                }
            }
        });
    }


}
