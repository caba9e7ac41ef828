/*
 * Loads the public course given by the "id" extra and uses only its first chapter: its video link
 * sets up the player, and its id, with the course id, goes to the comment and ranking fragments.
 * The fragments are created only after that answer, so the null check in onClick ignores tab taps
 * made before then. Posting a comment needs a logged-in user and a loaded chapter; a successful
 * post clears the input and broadcasts a reload event. The player pauses in onPause, resumes in
 * onResume and is released in onDestroy.
 */
package com.cc.college.ui.open;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.ui.view.title.TitleBarView;
import com.blankj.utilcode.util.ToastUtils;
import com.cc.college.R;
import com.cc.common.base.BaseActivity;
import com.cc.common.eventbus.EventBusUtil;
import com.cc.common.eventbus.EventMessage;
import com.cc.common.utils.ArouterFragmentUtils;
import com.cc.data.bean.CourseChapterInfosBean;
import com.cc.data.bean.Data;
import com.cc.data.bean.DataBean;
import com.cc.data.db.UserDao;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.VideoView;

/**
 * 公开课详情：课程 "id" 的第一章视频、热评与榜单，以及发表评论。
 */
@Route(path = "/college/CollegeOpenVideoDetailsActivity")
public class CollegeOpenVideoDetailsActivity extends BaseActivity implements View.OnClickListener {

    private TextView mBackView, mTvComment, mTvRanking;
    private EditText mEtComment;
    private View mBtnSend;
    private VideoView mVideoView;
    private Fragment mCommentFragment, mRankingFragment;
    /**
     * chapterId stays 0 until the course answer arrives, and addComment treats 0 as not ready.
     */
    private int courseId, chapterId;

    @Override
    protected int getLayoutId() {
        return R.layout.college_open_video_details_activity;
    }

    @Override
    protected void initView() {
        TitleBarView titleBar = findViewById(R.id.titleBar);
        titleBar.setTitleMainText("公开课");
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        mBackView = titleBar.getTextView(Gravity.LEFT);
        mBackView.setOnClickListener(this);
        mVideoView = findViewById(R.id.video_player);
        mTvComment = findViewById(R.id.tv_tab_comment);
        mTvComment.setOnClickListener(this);
        mTvRanking = findViewById(R.id.tv_tab_ranking);
        mTvRanking.setOnClickListener(this);
        mEtComment = findViewById(R.id.et_comment);
        mBtnSend = findViewById(R.id.btn_send);
        mBtnSend.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // A missing extra gives 0, which is still sent as the course id.
        courseId = getIntent().getIntExtra("id", 0);
        CCApi.getInstance().getOpenCourseInfoDetails(mContext, courseId, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int code, DataBean dataBean) {
                Data data = (Data) dataBean.getData();
                // No data or no chapters shows the server message, and the fragments are then
                // never added.
                if (data == null || data.getCourseChapterInfos() == null || data.getCourseChapterInfos().isEmpty()) {
                    ToastUtils.showShort(dataBean.getMsg());
                    return;
                }
                CourseChapterInfosBean chapter = data.getCourseChapterInfos().get(0);
                chapterId = chapter.getId();
                ((TextView) findViewById(R.id.tv_title)).setText(chapter.getChapterName());
                ((TextView) findViewById(R.id.des)).setText(data.getCourseInfo().getCourseDetail());
                mVideoView.setUrl(chapter.getVideoLink());
                mVideoView.setVideoController(new StandardVideoController(mContext));
                // Runs only after chapterId is set, so the fragment arguments carry the real
                // chapter.
                addFragments();
            }

            @Override
            public void onFailure(int code, Exception e) {
            }
        });
    }

    private void addFragments() {
        Bundle bundle = new Bundle();
        bundle.putInt("courseId", courseId);
        bundle.putInt("chapterId", chapterId);
        mCommentFragment = ArouterFragmentUtils.getCollegeCommentFragment();
        mCommentFragment.setArguments(bundle);
        mRankingFragment = ArouterFragmentUtils.getCollegeRankingFragment();
        mRankingFragment.setArguments(bundle);
        // Comments are shown first and the ranking is added hidden; the tabs then only toggle
        // visibility.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, mCommentFragment)
                .add(R.id.fl_container, mRankingFragment).hide(mRankingFragment).commit();
    }

    @Override
    public void onClick(View v) {
        if (v == mBackView) {
            finish();
        } else if (mCommentFragment != null && (v == mTvComment || v == mTvRanking)) {
            boolean comment = v == mTvComment;
            getSupportFragmentManager().beginTransaction().show(comment ? mCommentFragment : mRankingFragment)
                    .hide(comment ? mRankingFragment : mCommentFragment).commit();
        } else if (v == mBtnSend) {
            addComment();
        }
    }

    private void addComment() {
        // A guest is sent to the login screen and nothing is posted.
        if (!UserDao.getInstance().hasUserInfo()) {
            ARouter.getInstance().build("/login/LoginActivity").navigation();
            return;
        }
        String content = mEtComment.getText().toString().trim();
        // Input that is blank after trimming, such as "   ", or no loaded chapter gives the same
        // prompt.
        if (TextUtils.isEmpty(content) || chapterId == 0) {
            ToastUtils.showShort("请输入评论内容");
            return;
        }
        CCApi.getInstance().addComment(mContext, courseId, chapterId, content, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int code, DataBean dataBean) {
                ToastUtils.showShort(dataBean.getMsg());
                // The server message is always shown; only a flagged success clears the box and
                // sends the reload event.
                if (dataBean.isFlag()) {
                    mEtComment.setText("");
                    // the comment fragment reloads on this event
                    EventBusUtil.sendEvent(new EventMessage("EVENT_CODE_COLLEGE_LIST_COMMENT"));
                }
            }

            @Override
            public void onFailure(int code, Exception e) {
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mVideoView.release();
    }
}
