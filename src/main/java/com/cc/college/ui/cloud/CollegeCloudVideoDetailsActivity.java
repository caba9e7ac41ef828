/*
 * Plays the chapter passed as "courseChapterInfos" and hosts its comment and ranking fragments,
 * which share one container and are switched by show and hide. Homework runs in four steps across
 * callbacks: fetching the exercise books opens the template popup, the popup's event stores the
 * book id and opens the image picker, the picked photo is uploaded through OssManager, and the
 * returned URL is submitted with the chapter and book ids. The player follows the lifecycle: it
 * pauses in onPause, resumes in onResume and is released in onDestroy.
 */
package com.cc.college.ui.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aries.ui.view.title.TitleBarView;
import com.blankj.utilcode.util.ToastUtils;
import com.cc.college.R;
import com.cc.college.ui.CollegeChooseTemplatePopView;
import com.cc.college.ui.CollegeClassTextIntroPopView;
import com.cc.common.base.BaseActivity;
import com.cc.common.eventbus.EventMessage;
import com.cc.common.oss.OssManager;
import com.cc.common.utils.ArouterFragmentUtils;
import com.cc.common.utils.GlideUtils;
import com.cc.data.bean.CourseChapterInfosBean;
import com.cc.data.bean.Data;
import com.cc.data.bean.DataBean;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.lxj.xpopup.XPopup;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 云课堂章节："courseChapterInfos" 章节的视频、简介与字的讲解、字体、热评与榜单，以及按作业本提交作业。
 */
@Route(path = "/college/CollegeCloudVideoDetailsActivity")
public class CollegeCloudVideoDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code that onActivityResult matches to recognise the image picker's result.
     */
    private static final int PHOTO_CODE = 1001;

    private TextView mBackView, mTvIntro, mTvWordIntro, mTvFont, mTvHomework, mTvComment, mTvRanking;
    private ImageView mIvWord;
    private VideoView mVideoView;
    private Fragment mCommentFragment, mRankingFragment;
    private CourseChapterInfosBean mChapter;
    /**
     * The exercise book picked in the template popup; the homework photo is submitted for it.
     */
    private int mBookId;

    @Override
    protected int getLayoutId() {
        return R.layout.college_cloud_video_details_activity;
    }

    @Override
    protected void initView() {
        mVideoView = findViewById(R.id.video_player);
        mIvWord = findViewById(R.id.iv_word);
        mTvIntro = findViewById(R.id.tv_intro);
        mTvWordIntro = findViewById(R.id.tv_word_intro);
        mTvFont = findViewById(R.id.tv_font);
        mTvHomework = findViewById(R.id.tv_homework);
        mTvComment = findViewById(R.id.tv_tab_comment);
        mTvRanking = findViewById(R.id.tv_tab_ranking);
        // All six controls share one onClick, which tells them apart by identity; the back view is
        // wired later, in initData.
        for (View v : new View[]{mTvIntro, mTvWordIntro, mTvFont, mTvHomework, mTvComment, mTvRanking}) {
            v.setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        // The extra must be present; every later handler reads mChapter.
        mChapter = (CourseChapterInfosBean) getIntent().getSerializableExtra("courseChapterInfos");
        TitleBarView titleBar = findViewById(R.id.titleBar);
        titleBar.setTitleMainText(mChapter.getChapterName());
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        mBackView = titleBar.getTextView(Gravity.LEFT);
        mBackView.setOnClickListener(this);
        mVideoView.setUrl(mChapter.getVideoLink());
        mVideoView.setVideoController(new StandardVideoController(mContext));
        GlideUtils.loadImg(mIvWord, mChapter.getChapterWordImage());

        // Both fragments get the same bundle, so comments and rankings are for the same course and
        // chapter.
        Bundle bundle = new Bundle();
        bundle.putInt("courseId", mChapter.getCourseId());
        bundle.putInt("chapterId", mChapter.getId());
        mCommentFragment = ArouterFragmentUtils.getCollegeCommentFragment();
        mCommentFragment.setArguments(bundle);
        mRankingFragment = ArouterFragmentUtils.getCollegeRankingFragment();
        mRankingFragment.setArguments(bundle);
        // Both fragments go into fl_container in one transaction, with the ranking hidden, so
        // comments show first and the tabs only toggle visibility without recreating either
        // fragment.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, mCommentFragment)
                .add(R.id.fl_container, mRankingFragment).hide(mRankingFragment).commit();
    }

    @Override
    public void onClick(View v) {
        if (v == mBackView) {
            finish();
        } else if (v == mTvIntro) {
            new XPopup.Builder(mContext).asCustom(new CollegeClassIntroPopView(mContext, mChapter.getChapterIntro())).show();
        } else if (v == mTvWordIntro) {
            new XPopup.Builder(mContext).asCustom(new CollegeClassTextIntroPopView(mContext, mChapter.getChapterWordIntro())).show();
        } else if (v == mTvFont) {
            showFonts();
        } else if (v == mTvHomework) {
            getExerciseBookInfo();
        } else if (v == mTvComment || v == mTvRanking) {
            // The tapped tab's fragment is shown and the other is hidden in the same transaction,
            // so exactly one is visible.
            boolean comment = v == mTvComment;
            getSupportFragmentManager().beginTransaction().show(comment ? mCommentFragment : mRankingFragment)
                    .hide(comment ? mRankingFragment : mCommentFragment).commit();
        }
    }

    /**
     * The chapter's font images come as one comma-separated string; each becomes a row of the
     * font popup, and the picked one replaces the character image.
     */
    private void showFonts() {
        // With no font list no popup opens, and the current character image stays.
        if (TextUtils.isEmpty(mChapter.getChapterWordFontsImages())) {
            return;
        }
        // LinkedHashMap keeps the split order for the rows; for example "a,b" gives 字体1 → a and
        // 字体2 → b, and a trailing comma adds no row because split drops trailing empty strings.
        Map<String, String> map = new LinkedHashMap<>();
        String[] urls = mChapter.getChapterWordFontsImages().split(",");
        for (int i = 0; i < urls.length; i++) {
            map.put("字体" + (i + 1), urls[i]);
        }
        CollegeCloudVideoFontPopView popView = new CollegeCloudVideoFontPopView(mContext);
        popView.setMap(map);
        // Picking a font puts its title on the font tab and loads that URL into the character
        // image.
        popView.setOnSelectFont((title, url) -> {
            mTvFont.setText(title);
            GlideUtils.loadImg(mIvWord, url);
        });
        new XPopup.Builder(mContext).asCustom(popView).show();
    }

    private void getExerciseBookInfo() {
        CCApi.getInstance().getExerciseBookInfo(mContext, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int code, DataBean dataBean) {
                // The payload is cast unchecked to a list of Data; a missing or empty list ends
                // the flow with a toast and no popup.
                List<Data> list = (List<Data>) dataBean.getData();
                if (list == null || list.isEmpty()) {
                    ToastUtils.showShort("暂无作业本");
                    return;
                }
                // The popup's choice comes back as an event to receiveEvent, not as a callback
                // here.
                new XPopup.Builder(mContext).asCustom(new CollegeChooseTemplatePopView(mContext, list)).show();
            }

            @Override
            public void onFailure(int code, Exception e) {
            }
        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Registration lets the template popup's event reach receiveEvent.
        return true;
    }

    @Override
    protected void receiveEvent(EventMessage event) {
        // posted by the template popup with the exercise book picked there: the photo of the work comes next
        if ("EVENT_CODE_UNITY_TEMPLATE_VIDEO".equals(event.getCode())) {
            // The book id goes into a field because the upload and submit steps run in later
            // callbacks and read it from there.
            mBookId = ((Data) event.getData()).getId();
            // A single pick from the gallery, with the camera off and a limit of one, so the
            // result list holds one path.
            ImageSelector.builder().useCamera(false).setSingle(true).setMaxSelectCount(1).start(this, PHOTO_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes return before the progress dialog is shown.
        if (requestCode != PHOTO_CODE || resultCode != RESULT_OK) {
            return;
        }
        showProgress("作业上传中");
        // Only the first path is used, matching the single-select picker.
        String path = data.getStringArrayListExtra(ImageSelector.SELECT_RESULT).get(0);
        OssManager.getInstance().upload(mContext, 0, path, new OssManager.OnUploadListener() {
            @Override
            public void onProgress(int position, long currentSize, long totalSize) {
            }

            @Override
            public void onSuccess(int position, String uploadPath, String imageUrl) {
                // The progress dialog stays up through submitWork and closes only when that
                // request answers; both upload outcomes reach the UI through runOnUiThread.
                runOnUiThread(() -> submitWork(imageUrl));
            }

            @Override
            public void onFailure(int position) {
                runOnUiThread(() -> {
                    dismissProgress();
                    ToastUtils.showShort("图片上传失败！");
                });
            }
        });
    }

    private void submitWork(String imageUrl) {
        // The text argument is empty; the work is sent as the uploaded image URL for this course,
        // chapter and chosen book.
        CCApi.getInstance().submitWork(mContext, mChapter.getCourseId(), mChapter.getId(), "", imageUrl, mBookId, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int code, DataBean dataBean) {
                // Success and failure both close the dialog that was opened before the upload.
                dismissProgress();
                ToastUtils.showShort(dataBean.getMsg());
            }

            @Override
            public void onFailure(int code, Exception e) {
                dismissProgress();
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
