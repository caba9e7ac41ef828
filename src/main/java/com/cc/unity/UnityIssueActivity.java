/*
 * Publishes a post made of text and images. The picked local paths are the adapter's data.
 * publish() uploads every path through OssManager and stores each returned URL at its own index.
 * Only the success that brings the pending count to zero, with no failure seen, calls send(). The
 * upload callbacks share mImageUrls, mUploadsLeft and mUploadFailed. Each callback posts its work
 * to mHandler, so all reads and writes of that state happen on the main thread. send() is also
 * called directly when there are no images, and it ends the progress shown by publish().
 */
package com.cc.unity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aries.ui.view.title.TitleBarView;
import com.blankj.utilcode.util.ToastUtils;
import com.cc.common.base.BaseActivity;
import com.cc.common.eventbus.EventBusUtil;
import com.cc.common.eventbus.EventMessage;
import com.cc.common.oss.OssManager;
import com.cc.data.bean.DataBean;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;
import com.cc.unity.adapter.UnityIssueAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.imageselector.utils.ImageSelector;

import java.util.List;

/**
 * Publishes a community post of the int extra "type" (1 news, 2 book, 3 famous): text and up to
 * nine picked images, uploaded first, then communityInfoPublish with their URLs joined by commas.
 * On success it posts EventMessage("/unity/UnityIssueActivity") so the feed refreshes, and closes.
 */
@Route(path = "/unity/UnityIssueActivity")
public class UnityIssueActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The request code that onActivityResult matches to pick out results from the image selector.
     */
    private static final int IMAGE_CODE = 10087;
    private static final int MAX_IMAGES = 9;

    private int type;
    private EditText mEtContent;
    private View mAddView;
    private View mPublishView;
    private UnityIssueAdapter mAdapter;
    /** Upload callbacks come off the main thread; they are handed to it here. */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds one slot per picked path, filled by upload position. The comma-joined result therefore
     * keeps the adapter's order even when uploads finish out of order.
     */
    private String[] mImageUrls;
    /**
     * Only successes count down. If any upload fails, the count never reaches zero, so send()
     * cannot run for that publish.
     */
    private int mUploadsLeft;
    /**
     * Reset on every publish. The first failure sets it, so the progress is dismissed and the
     * toast shown only once even when several uploads fail.
     */
    private boolean mUploadFailed;

    @Override
    protected int getLayoutId() {
        return R.layout.unity_issue_activity;
    }

    @Override
    protected void initView() {
        // When no "type" extra is given, the post type is 2.
        type = getIntent().getIntExtra("type", 2);
        TitleBarView titleBar = findViewById(R.id.titleBar);
        titleBar.setTitleMainText("发布");
        mEtContent = findViewById(R.id.et_content);
        mAddView = findViewById(R.id.iv_add);
        mAddView.setOnClickListener(this);
        mPublishView = findViewById(R.id.tv_publish);
        mPublishView.setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new UnityIssueAdapter();
        recyclerView.setAdapter(mAdapter);
        // A tap on a picked image takes it out of the post.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mAdapter.remove(position);
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        if (v == mAddView) {
            // The selector is limited to the room left under the cap. For example, with 7 images
            // picked the selector allows 2 more; with 9 it is not opened.
            int room = MAX_IMAGES - mAdapter.getData().size();
            if (room <= 0) {
                ToastUtils.showShort("最多选择" + MAX_IMAGES + "张图片");
                return;
            }
            ImageSelector.builder()
                    .useCamera(true)
                    .setSingle(false)
                    .setMaxSelectCount(room)
                    .canPreview(true)
                    .start(this, IMAGE_CODE);
        } else if (v == mPublishView) {
            publish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored. New paths are appended after the
        // ones already picked.
        if (requestCode == IMAGE_CODE && resultCode == RESULT_OK && data != null) {
            List<String> images = data.getStringArrayListExtra(ImageSelector.SELECT_RESULT);
            if (images != null) {
                mAdapter.addData(images);
            }
        }
    }

    private void publish() {
        final String content = mEtContent.getText().toString().trim();
        List<String> paths = mAdapter.getData();
        // A post needs text or at least one image. Either one alone is enough.
        if (TextUtils.isEmpty(content) && paths.isEmpty()) {
            ToastUtils.showShort("请输入内容或添加图片");
            return;
        }
        showProgress();
        if (paths.isEmpty()) {
            // With no images, the post is sent at once with an empty images string and nothing is
            // uploaded.
            send(content, "");
            return;
        }
        mImageUrls = new String[paths.size()];
        mUploadsLeft = paths.size();
        mUploadFailed = false;
        for (int i = 0; i < paths.size(); i++) {
            // The loop index is passed as the upload position, and the callbacks use the position
            // handed back to them to place each URL.
            OssManager.getInstance().upload(mContext, i, paths.get(i), new OssManager.OnUploadListener() {
                @Override
                public void onProgress(int position, long currentSize, long totalSize) {
                }

                @Override
                public void onSuccess(final int position, String uploadPath, final String imageUrl) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mImageUrls[position] = imageUrl;
                            // Pre-decrement: with 3 images, the third success takes the count from
                            // 1 to 0, and only that call joins the URLs and sends.
                            if (--mUploadsLeft == 0 && !mUploadFailed) {
                                send(content, TextUtils.join(",", mImageUrls));
                            }
                        }
                    });
                }

                @Override
                public void onFailure(int position) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Later failures find the flag already set and do nothing.
                            if (!mUploadFailed) {
                                mUploadFailed = true;
                                dismissProgress();
                                ToastUtils.showShort("图片上传失败！");
                            }
                        }
                    });
                }
            });
        }
    }

    private void send(String content, String images) {
        CCApi.getInstance().communityInfoPublish(mContext, type, content, images, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {
                // Progress is dismissed on every reply, and the server's message is shown whatever
                // the flag. Only a true flag posts the event and closes the screen.
                dismissProgress();
                ToastUtils.showShort(response.getMsg());
                if (response.isFlag()) {
                    EventBusUtil.sendEvent(new EventMessage("/unity/UnityIssueActivity"));
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Exception e) {
                dismissProgress();
                ToastUtils.showShort("发布失败，请稍后再试");
            }
        });
    }
}
