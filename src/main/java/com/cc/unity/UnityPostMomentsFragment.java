/*
 * Lets a signed-in user pick one homework image, choose a homework template and submit both.
 * Submitting first uploads the image through OssManager, then stores the returned URL in imgUrl
 * and sends message 1001 to mHandler, which calls submitWork with chooseId. The template choice
 * arrives separately as an EVENT_CODE_UNITY_TEMPLATE event, which sets chooseId and the template
 * button label. After a successful submission, imgUrl, chooseId and the grid are all reset. The
 * progress HUD is shown before the upload and dismissed by an upload failure or by either outcome
 * of the submit request.
 */
package com.cc.unity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.res.ResourcesCompat;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.ui.view.title.TitleBarView;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.blankj.utilcode.util.ToastUtils;
import com.cc.common.base.BaseFragment;
import com.cc.common.eventbus.EventMessage;
import com.cc.common.oss.OssManager;
import com.cc.data.bean.Data;
import com.cc.data.bean.DataBean;
import com.cc.data.bean.HomeMyCoursesBean;
import com.cc.data.db.UserDao;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;
import com.cc.http.callback.RawResponseHandler;
import com.cc.unity.adapter.MyGlideImageLoader;
import com.cc.unity.adapter.UnityIssueAdapter;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.UrlLoaderImpl;
import com.lwkandroid.widget.ninegridview.NineGirdImageContainer;
import com.lwkandroid.widget.ninegridview.NineGridBean;
import com.lwkandroid.widget.ninegridview.NineGridView;
import com.lxj.xpopup.XPopup;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The router path lets this fragment be created by path lookup instead of direct construction.
 */
@Route(path = "/unity/UnityPostMomentsFragment")
public class UnityPostMomentsFragment extends BaseFragment implements View.OnClickListener {
    private TitleBarView mTitleBar;
    private NineGridView mNineGridView;
    private UnityIssueAdapter mAdapter;
    private EditText mEtContent;
    private TextView tvSubmit;
    private TextView tvText;
    /**
     * Request code handed to the image picker; onActivityResult updates the grid only for results
     * that carry it.
     */
    private int IMAGECODE = 10086;
    public SVProgressHUD mSVProgressHUD;
    public Typeface typefaceKai;
    private TextView tvChoose;
    /**
     * A new popup is built on every template fetch, so the list always reflects the latest server
     * response.
     */
    private UnityChooseTemplatePopView unityChooseTemplatePopView;
    /**
     * Built from the parsed course list in getCourseFalseTimes.
     */
    private UnityChooseClassPopView unityChooseClassPopView;

    private TextView tvInstitutebook;
    private HomeMyCoursesBean homeMyCoursesBean;
    /**
     * Holds the URL from the last successful upload until the 1001 handler submits it; it is null
     * before any upload and after a successful submit.
     */
    private String imgUrl = null;

    /**
     * Chapter details filled by getChapterInfoDetail; a successful submit sets it back to null.
     */
    private Data data = null;
    /**
     * The value 9999 means no template is picked: onClick refuses to upload while chooseId holds
     * it, and a successful submit puts it back.
     */
    private int chooseId = 9999;
    /**
     * Set back to 9999 together with chooseId after a successful submit.
     */
    private int chapterId = 9999;

    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.unity_post_moments_fragment;
    }

    @Override
    protected void initData() {
        mNineGridView = (NineGridView)view.findViewById(R.id.nineGrid);
        mEtContent = (EditText) view.findViewById(R.id.et_content);
        // The Kai typeface loaded here is applied to the submit, instructions, template and book
        // views below.
        typefaceKai = ResourcesCompat.getFont(mContext, com.cc.common.R.font.simkai);

        tvSubmit = (TextView)view.findViewById(R.id.tv_submit);
        tvSubmit.setTypeface(typefaceKai);
        tvSubmit.setOnClickListener(this);

        tvText = (TextView)view.findViewById(R.id.tvtext);
        tvText.setTypeface(typefaceKai);
        tvText.setText("如何使用测评：\n" +
                "1.点击上方添加图片按钮，选择相机拍要上传的作业，或在相册里直接选择已经拍好的作业，确定；\n" +
                "2.点击选择作业模板按钮，在模板里选择要提交的作业类型；\n" +
                "3.选好后按提交作业按钮；系统会根据提交的作业自动打分。\n" +
                "\n" +
                "建议用扫描仪扫描(使用方法如下）：\n" +
                "1.打开电脑，打印机调整为非节能模式；\n" +
                "2.在电脑桌面上找到“开始扫描”，双机打开，点击扫描，打印机选择远程扫描仪，扫描开始；\n" +
                "3.扫描出的图片保存在计算机-D盘-我的文档-图片；\n" +
                "4.再进行上传图片。");

        // The HUD is created once here; showProgress and dismissProgress null-check it, so calls
        // made before this point do nothing.
        mSVProgressHUD = new SVProgressHUD(mContext);

        tvChoose = (TextView)view.findViewById(R.id.tv_choose);
        tvChoose.setTypeface(typefaceKai);
        tvChoose.setOnClickListener(this);

        tvInstitutebook = (TextView)view.findViewById(R.id.tv_institutebook);
        tvInstitutebook.setTypeface(typefaceKai);
        tvInstitutebook.setOnClickListener(this);

        // A maximum of one image in the grid matches the single-select picker and the submit path,
        // which only reads the first entry.
        mNineGridView.setImageLoader(new MyGlideImageLoader());
        mNineGridView.setColumnCount(4);                    //设置列数
        mNineGridView.setIsEditMode(true);                 //设置编辑模式
        mNineGridView.setSingleImageSize(150);               //设置单张图片长宽
        mNineGridView.setSingleImageRatio(0.8f);             //设置单张图片长宽比
        mNineGridView.setMaxNum(1);                         //设置最大显示数目
        mNineGridView.setSpcaeSize(4);                       //设置图片之间的间距
        mNineGridView.setRatioOfDeleteIcon(0.4f);           //设置缩小删除图标
        mNineGridView.setIcAddMoreResId(R.mipmap.add_images);
        // Tapping the add slot and tapping the existing image both reopen the picker, whose result
        // replaces the whole grid list.
        mNineGridView.setOnItemClickListener(new NineGridView.onItemClickListener() {
            @Override
            public void onNineGirdAddMoreClick(int dValue) {
                selectImage();
            }

            @Override
            public void onNineGirdItemClick(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer) {
                selectImage();
            }

            // Deletion needs no extra handling because submit reads getDataList again each time it
            // runs.
            @Override
            public void onNineGirdItemDeleted(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer) {

            }
        });
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(mContext)
                .transparentStatusBar()
                .init();
    }

    @Override
    public void onClick(View v) {
        // Submit checks run in this order: login, at least one image, then a chosen template. Each
        // failed check shows a toast and sends the user to the missing step (login screen, picker
        // or template list) instead of uploading.
        if (v == tvSubmit) {
            //图片上传
            if(!UserDao.getInstance().hasUserInfo()){
                ARouter.getInstance().build("/login/LoginActivity").navigation();
                return;
            }

            List<NineGridBean> beanList= mNineGridView.getDataList();
            Logger.d("beanlist" + beanList.size());
            if (beanList.size()>0) {
                if (chooseId != 9999){
                    // The HUD stays up until the submitWork callback dismisses it, or until the
                    // upload fails.
                    showProgress();
                    // Only the original path of the first grid entry is uploaded.
                    OssManager.getInstance().upload(mContext, 0, beanList.get(0).getOriginUrl(), new OssManager.OnUploadListener() {
                        @Override
                        public void onProgress(int position, long currentSize, long totalSize) {
                        }

                        @Override
                        public void onSuccess(int position, String uploadPath, String imageUrl) {
                            Log.d(UrlLoaderImpl.TAG, "ywq: 图片上传成功！" + imageUrl);
                            // The URL goes into the field rather than into the message, so the
                            // 1001 handler submits whatever imgUrl holds when it runs.
                            imgUrl = imageUrl;
                            // Posting to mHandler moves the submit off the upload callback's
                            // thread and onto the handler's.
                            mHandler.sendEmptyMessage(1001);
                        }

                        @Override
                        public void onFailure(int position) {
                            Logger.e("position = " + position);
                            ToastUtils.showShort("图片上传失败！");
                            // called on the upload's own thread; the HUD goes on the main one
                            mHandler.post(() -> dismissProgress());
                        }
                    });
                }else{
                    ToastUtils.showShort("请选择作业模板！");
                    // Opening the template list right away lets the user pick one and tap submit
                    // again.
                    getHomeWorkTemplate();
                }

            }
            else{
                ToastUtils.showShort("请选择图片！");
                selectImage();
            }
        } else if (v == tvChoose) {
            getHomeWorkTemplate();
        }else if (v == tvInstitutebook){
            if (!UserDao.getInstance().hasUserInfo()) {
                ARouter.getInstance().build("/login/LoginActivity").navigation();
                return;
            }
            //跳转到学术书籍列表页面！
            ARouter.getInstance().build("/personal/PersonalInstituteBookActivity").navigation();
        }
    }

    /**
     * Single-select picker with a camera option; the result returns to onActivityResult under
     * IMAGECODE.
     */
    private void selectImage() {
        ImageSelector.builder()
                .useCamera(true)
                .setSingle(true)
                .setMaxSelectCount(1)
                .canPreview(true)
                .start(this, IMAGECODE);
    }

    /**
     * Fetches the template list each time and shows it in a new popup; the user's choice comes
     * back through onEventBusCome, not through this callback. The response data is cast to a list
     * of Data without a check. A false flag shows the server message, and a transport failure
     * shows a generic error.
     */
    private void getHomeWorkTemplate(){
        CCApi.getInstance().getHomeWorkTemplate(mContext, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {
                if (response.isFlag()) {
                    List<Data> datas = (List<Data>) response.getData();
                    unityChooseTemplatePopView = new UnityChooseTemplatePopView(mContext, datas);
                    new XPopup.Builder(mContext).asCustom(unityChooseTemplatePopView).show();
                } else {
                    ToastUtils.showShort("作业模板请求失败：" + response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Exception e) {
                ToastUtils.showShort("作业模板请求错误");
            }
        });
    }

    /**
     * Only message 1001 does any work: it submits imgUrl with chooseId and dismisses the HUD on
     * both outcomes. Returning false lets Handler's own handleMessage run as well, and that does
     * nothing by default.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (msg.what == 1001){//图片上传成功
                        CCApi.getInstance().submitWork(mContext, imgUrl, chooseId, new DataBeanResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, DataBean response) {
                                Log.d(UrlLoaderImpl.TAG, "ywq: 提交作业有结果了！");
                                dismissProgress();
                                if (response.isFlag()){
                                    ToastUtils.showShort("作业提交成功!");
                                    tvChoose.setText("选择作业模板");
                                    // Clearing all submit state and emptying the grid means the
                                    // next submission needs both a new image and a new template.
                                    chapterId = 9999;
                                    chooseId = 9999;
                                    data = null;
                                    imgUrl = null;
                                    mNineGridView.setDataList(null);
                                }else{
                                    // On a false flag, the image, template and imgUrl are all
                                    // kept, so tapping submit again uploads the same image again.
                                    ToastUtils.showShort("作业提交失败：" + response.getMsg());
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Exception e) {
                                dismissProgress();
                                ToastUtils.showShort("作业提交失败，请稍后再试");
                            }
                        });
                    }
                    return false;
                    }
                }
        );

        /**
         * Builds one grid bean per returned path, using the path as both thumbnail and origin URL,
         * and replaces the grid list; with the single-select picker this yields one bean.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            Log.d(UrlLoaderImpl.TAG, "onActivityResult: " + requestCode + "----->" + resultCode);

            // A cancelled picker leaves the grid unchanged.
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == IMAGECODE) {
                    ArrayList<String> images = data.getStringArrayListExtra(
                            ImageSelector.SELECT_RESULT);
                    Log.d(UrlLoaderImpl.TAG, "onActivityResult: " + images.size());
                    List<NineGridBean> beans = new ArrayList<>();
                    for (int i = 0; i < images.size(); i++) {
                        NineGridBean bean = new NineGridBean(images.get(i), images.get(i));
                        beans.add(bean);
                    }
                    mNineGridView.setDataList(beans);
                }
            }
        }

        /**
         * Stores the chapter details in the data field and logs their chapter and course ids; a
         * failed request leaves data unchanged.
         */
        private void getChapterInfoDetail(int id) {
            CCApi.getInstance().getCloudCourseChapterInfoDetails(mContext, id, new DataBeanResponseHandler() {
                @Override
                public void onSuccess(int statusCode, DataBean response) {
                    data = (Data) response.getData();
                    Log.d(UrlLoaderImpl.TAG, "onClick: " + data.getChapterInfo().getId() + "---->" + data.getChapterInfo().getCourseId());

                }

                @Override
                public void onFailure(int statusCode, Exception e) {

                }
            });
        }

    /**
     * Each HUD helper skips its call when the HUD has not been created yet in initData.
     */
    protected void showProgress() {
        if (mSVProgressHUD != null) {
            mSVProgressHUD.showWithStatus("请稍后");
        }
    }

    protected void showProgress(String msg) {
        if (mSVProgressHUD != null) {
            mSVProgressHUD.showWithStatus(msg);
        }
    }

    protected void dismissProgress() {
        if (mSVProgressHUD != null) {
            mSVProgressHUD.dismiss();
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * A template event's Data carries the label for the template button and the id that becomes
     * chooseId. An empty message leaves both untouched, so submit still refuses if no template was
     * chosen earlier. Class events are matched but ignored.
     */
    @Override
    public void onEventBusCome(EventMessage event) {
        super.onEventBusCome(event);

        if (event.getCode().equals("EVENT_CODE_UNITY_TEMPLATE")){
            // This local variable shadows the data field, so choosing a template does not change
            // the field.
            Data data = (Data)event.getData();
            if (data.getMessage().length() > 0){
                Log.d(UrlLoaderImpl.TAG, "onEventBusCome: 选好了吗" + data.getMessage());
                tvChoose.setText(data.getMessage());
                chooseId = data.getId();
            }

        }else if (event.getCode().equals("EVENT_CODE_UNITY_CLASS")){
        }

    }

    /**
     * Requests the course list with false as its second argument, parses the raw JSON with Gson
     * into homeMyCoursesBean, and builds the class popup from its data without showing it;
     * failures are ignored.
     */
    private void getCourseFalseTimes() {
        CCApi.getInstance().getMyCourses(mContext, false, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                Gson gson  = new Gson();
                homeMyCoursesBean = gson.fromJson(response, HomeMyCoursesBean.class);

                unityChooseClassPopView= new UnityChooseClassPopView(mContext, homeMyCoursesBean.getData());

            }

            @Override
            public void onFailure(int statusCode, Exception e) {

            }
        });
    }
}
