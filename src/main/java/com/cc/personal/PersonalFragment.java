/*
 * Builds the personal page: profile header, score and ranking, order status rows with count
 * badges, a notification badge, two banner images and a four-item function grid. initData finds
 * the views, wires the clicks and creates the badge views, and loadData fills the grid. After
 * that, onVisible, pull-to-refresh and push events fetch data through CCApi callbacks that write
 * straight into the views. On each visit, whether UserDao holds a user decides between filling the
 * header from the local user table and resetting it to the signed-out look. Most taps route to the
 * login screen when no user is stored. The invite poster popup is built in the background once per
 * sign-in and is opened from the grid.
 */
package com.cc.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.ui.view.title.TitleBarView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cc.common.base.BaseFragment;
import com.cc.common.eventbus.EventMessage;
import com.cc.common.utils.GlideUtils;
import com.cc.common.view.NiceImageView;
import com.cc.common.view.StickyNestedScrollView;
import com.cc.data.bean.Data;
import com.cc.data.bean.DataBean;
import com.cc.data.bean.PushCountBean;
import com.cc.data.db.UserDao;
import com.cc.data.db.UserTable;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;
import com.cc.http.callback.RawResponseHandler;
import com.cc.personal.adapter.PersonalFunctionAdapter;
import com.cc.personal.data.PersonalFunctionBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.UrlLoaderImpl;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import q.rorbin.badgeview.QBadgeView;

/**
 * Registered under the annotation's path so other modules can open it through ARouter by route. It
 * handles its own clicks in onClick, which compares the clicked view against the fields.
 */
@Route(path = "/personal/PersonalFragment")
public class PersonalFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private PersonalFunctionAdapter mAdapter;
    private ImageView mMyQrCode;
    private LinearLayout llPoint;
    private NiceImageView ivPicOn,ivPicDown,mImgPersonalPic;
    private TextView mTvName, mTvSignature, mTvIntegral, mTvPhone, mTvJoinCode, mTvRanking,mTvMyOrderAll;
    private RelativeLayout mRlOrderWaitPay, mRlOrderWaitReap, mRlOrderWaitConsignment, mRlOrderEvaluate, mRlOrderLeaseback;
    private TextView mEditInfo;
    private ImageView ivNotice,ivSettingTop;
    private QBadgeView qBadgeView;
    private LinearLayout linearNotice;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Built by createQRCode and reset to null by setViewGone. While it is null, the invite grid
     * item does nothing for a signed-in user, and onVisible tries to build it again.
     */
    private PersonalQRCodePopView personalQRCodePopView;
    /**
     * Holds one badge per order status row, created in initData before any response arrives.
     * getUserInfoIndex looks the badges up by row, so the keys must be the same view objects held
     * in the row fields.
     */
    private final Map<View, QBadgeView> orderBadges = new HashMap<>();

    /**
     * The last user summary from getUserInfoIndex. It stays null until the first success and is
     * what the ranking screen receives.
     */
    private Data data;
    /**
     * The sum of comment and handle pushes from the last getPhshCount success, or 0 until one
     * arrives.
     */
    private int pushCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.personal_main_fragment;
    }

    @Override
    protected void initData() {
        TitleBarView mToolbar = (TitleBarView) view.findViewById(R.id.titleBar);
        mToolbar.setTitleMainText("");
        mToolbar.setBackgroundColor(getResources().getColor(R.color.title_bar_red_bg));
        // The title bar gets an empty title, the red background and zero height, so it takes no
        // space in the page.
        mToolbar.setHeight(0);
        StickyNestedScrollView stickyNestedScrollView = (StickyNestedScrollView) view.findViewById(R.id.scrollView);
        // Must run before the lines below that use ivPicOn, ivPicDown and linearNotice, since
        // initView is what assigns them.
        initView();
        llPoint = (LinearLayout) view.findViewById(R.id.ll_point);
        llPoint.setOnClickListener(this);
        mEditInfo = (TextView) view.findViewById(R.id.edit_info);
        mEditInfo.setOnClickListener(this);
        mMyQrCode = (ImageView) view.findViewById(R.id.my_qrcode);
        mMyQrCode.setOnClickListener(this);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.function_recyclerView);
        // Four columns match the four entries loadData adds, so the function grid fills a single
        // row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),4);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new PersonalFunctionAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Relies on mAdapter, which is created just above.
        initListener();

        DisplayMetrics metric = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Both banners get the same height cap from the screen width, using integer division. For
        // a 1080 px wide screen, (1080 - 26) / 16 = 65, and 65 times 4 gives 260 px.
        ivPicOn.setMaxHeight((metric.widthPixels-26)/16*4);
        ivPicDown.setMaxHeight((metric.widthPixels-26)/16*4);

        ivSettingTop = (ImageView)view.findViewById(R.id.iv_personal_setting_top);
        ivSettingTop.setOnClickListener(this);

        // The notification badge sits at the top end of the notice area. getPhshCount sets its
        // number, and tapping the notice icon clears it.
        qBadgeView = new QBadgeView(mContext);
        qBadgeView.bindTarget(linearNotice);
        qBadgeView.setBadgeTextSize(8, true);
        qBadgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
        qBadgeView.setGravityOffset(1, 1, true);
        // The row badges are only created here, not bound. getUserInfoIndex binds each one to its
        // row when the server reports a count for that status.
        for (View row : new View[]{mRlOrderWaitPay, mRlOrderWaitReap, mRlOrderWaitConsignment, mRlOrderEvaluate, mRlOrderLeaseback}) {
            orderBadges.put(row, new QBadgeView(mContext));
        }
    }

    @Override
    public void onVisible() {
        // Banners load whether or not a user is stored.
        getPic();
        if (UserDao.getInstance().hasUserInfo()) {
            getUserInfoIndex();
            getPhshCount();
            // setData reads the local user table, so the header shows the stored name, phone and
            // photo at once, before getUserInfoIndex answers.
            setData();
            setViewVi();
            // The poster is built once per sign-in. setViewGone clears it, so signing out and back
            // in builds it again with the current invite code.
            if (personalQRCodePopView == null) createQRCode();
        } else {
            setViewGone();
        }
    }


    /**
     * Looks up the header, order-row and banner views, registers this fragment as their click
     * handler, and sets up pull-to-refresh.
     */
    private void initView() {
        ivPicOn = (NiceImageView)view.findViewById(R.id.iv_personal_signin_up);
        ivPicOn.setOnClickListener(this);
        ivPicDown = (NiceImageView)view.findViewById(R.id.iv_personal_signin_down);
        ivPicDown.setOnClickListener(this);
        ivNotice = (ImageView)view.findViewById(R.id.iv_personal_notice);
        ivNotice.setOnClickListener(this);
        linearNotice = (LinearLayout)view.findViewById(R.id.linear_personal_notice);
        mImgPersonalPic = (NiceImageView)view.findViewById(R.id.img_personal_pic);
        mTvName = (TextView) view.findViewById(R.id.tv_name);
        mTvSignature = (TextView) view.findViewById(R.id.personal_signature);
        mTvPhone = (TextView) view.findViewById(R.id.tv_phone);
        mTvJoinCode = (TextView) view.findViewById(R.id.tv_join_code);
        mTvIntegral = (TextView) view.findViewById(R.id.tv_integral);
        mTvRanking = (TextView) view.findViewById(R.id.tv_ranking);
        mTvMyOrderAll = (TextView) view.findViewById(R.id.tv_my_order_all);
        mTvMyOrderAll.setOnClickListener(this);
        mRlOrderWaitPay = (RelativeLayout) view.findViewById(R.id.rl_order_wait_pay);
        mRlOrderWaitPay.setOnClickListener(this);
        mRlOrderWaitReap = (RelativeLayout) view.findViewById(R.id.rl_order_wait_reap);
        mRlOrderWaitReap.setOnClickListener(this);
        mRlOrderWaitConsignment = (RelativeLayout) view.findViewById(R.id.rl_order_wait_consignment);
        mRlOrderWaitConsignment.setOnClickListener(this);
        mRlOrderEvaluate = (RelativeLayout) view.findViewById(R.id.rl_order_evaluate);
        mRlOrderEvaluate.setOnClickListener(this);
        mRlOrderLeaseback = (RelativeLayout) view.findViewById(R.id.rl_order_leaseback);
        mRlOrderLeaseback.setOnClickListener(this);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        // Load-more is turned off, so only pulling down triggers the listener below.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableOverScrollDrag(true);
        mRefreshLayout.setPrimaryColors(getResources().getColor(R.color.title_bar_red_bg));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh fetches the server data again but does not rerun setData. When signed
                // out, only the banners reload.
                if (UserDao.getInstance().hasUserInfo()) {
                    getUserInfoIndex();
                    getPhshCount();
                }
                getPic();
            }
        });
    }

    /**
     * Sets the signed-out look: hides score and ranking, clears the text fields and the cached
     * poster, and points the name and avatar at the login screen.
     */
    private void setViewGone() {
        mTvIntegral.setVisibility(View.INVISIBLE);
        mTvRanking.setVisibility(View.INVISIBLE);
        personalQRCodePopView = null;
        mTvName.setText("未登录");
        mTvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/login/LoginActivity")
                        .navigation();
            }
        });
        mTvSignature.setText("");
        mTvPhone.setText("");
        mTvJoinCode.setText("");
        mImgPersonalPic.setImageResource(R.mipmap.cc_logo);
        mImgPersonalPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener stays on the avatar after sign-in, because setData does not
                // replace it. The check here keeps it from opening login for a stored user.
                if(!UserDao.getInstance().hasUserInfo()){
                    ARouter.getInstance()
                            .build("/login/LoginActivity")
                            .navigation();
                }
            }
        });
    }

    /**
     * Only restores visibility. The values themselves come from getUserInfoIndex.
     */
    private void setViewVi() {
        mTvIntegral.setVisibility(View.VISIBLE);
        mTvRanking.setVisibility(View.VISIBLE);
    }

    private void initListener() {
        // The positions follow the order of entries built in loadData, so reordering that list
        // changes which route each tap opens. Every item except position 3 first sends a
        // signed-out user to login.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position == 0) {
                    if (!UserDao.getInstance().hasUserInfo()) {
                        ARouter.getInstance()
                                .build("/login/LoginActivity")
                                .navigation();
                    } else {
                        ARouter.getInstance()
                                .build("/personal/PersonalAddressActivity")
                                .navigation();
                    }
                }
                if (position == 1) {
                    if (!UserDao.getInstance().hasUserInfo()) {
                        ARouter.getInstance()
                                .build("/login/LoginActivity")
                                .navigation();
                    } else {
                        ARouter.getInstance()
                                .build("/personal/PersonalAgentActivity")
                                .navigation();
                    }
                }
                if (position == 2) {
                    if (!UserDao.getInstance().hasUserInfo()) {
                        ARouter.getInstance()
                                .build("/login/LoginActivity")
                                .navigation();
                    } else if (personalQRCodePopView != null) {
                        new XPopup.Builder(getActivity()).hasStatusBarShadow(true)
                                .asCustom(personalQRCodePopView).show();
                    }
                }
                // This is the only grid item that opens without a stored user.
                if (position == 3) {
                    ARouter.getInstance()
                            .build("/home/HomeNewGuideActivity")
                            .navigation();
                }
            }
        });
    }



    //把第二张图片画到第一张图片上
    private Bitmap compoundBitmap(Bitmap bitmapOne, Bitmap bitmapTwo, boolean isText) {
        // Draws on a mutable ARGB_8888 copy, so bitmapOne itself is left unchanged. The result
        // keeps bitmapOne's size, and any part of bitmapTwo that falls outside it is clipped.
        Bitmap newBitmap = bitmapOne.copy(Bitmap.Config.ARGB_8888, true);
        Log.d(UrlLoaderImpl.TAG, "compoundBitmap: 0");
        Canvas canvas = new Canvas(newBitmap);
        Log.d(UrlLoaderImpl.TAG, "compoundBitmap: 00");
        Paint paint = new Paint();
        Log.d(UrlLoaderImpl.TAG, "compoundBitmap: 1");
        int w = bitmapOne.getWidth();
        int h = bitmapOne.getHeight();
        int w_2 = bitmapTwo.getWidth();
        int h_2 = bitmapTwo.getHeight();
        Log.d(UrlLoaderImpl.TAG, "compoundBitmap: 2");
        // With isText, bitmapTwo is placed 76 px from the right and bottom edges. Otherwise it is
        // centred horizontally with its bottom edge 150 px above the image bottom. Example: a 750
        // x 1334 base and a 300 x 400 overlay give x = (750 - 300) / 2 = 225 and y = 1334 - 150 -
        // 400 = 784.
        if (isText) {  // 右下角
            canvas.drawBitmap(bitmapTwo, w - 76 - w_2, h - 76 - h_2, paint);
        } else {  // 底部居中
            canvas.drawBitmap(bitmapTwo, (w - w_2) / 2, h - 150 - h_2, paint);
        }
        canvas.save();
        canvas.restore();
        Log.d(UrlLoaderImpl.TAG, "compoundBitmap: 3");
        return newBitmap;
    }

        /**
         * Renders the poster layout, holding msg as text and mBitmap as the image, into a bitmap
         * at the size the layout asks for with no limits. createQRCode uses the result only as the
         * overlay that compoundBitmap draws onto the share image.
         */
        public Bitmap ConvertViewtoBitmap(String msg,Bitmap mBitmap) {
            //加载布局管理器
            View view = View.inflate(getContext(), R.layout.personal_poster, null);
            TextView tv_msg = view.findViewById(R.id.tv_poster_code);
            //要转换成bitmap的内容
            tv_msg.setText(msg);
            ImageView iv = view.findViewById(R.id.iv_poster_code);
            iv.setImageBitmap(mBitmap);

            //开始转换
            //清除缓存
            view.destroyDrawingCache();
            //测量，UNSPECIFIED相当于wrap_content
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            //将其位置固定下来
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            //开启cache
            view.setDrawingCacheEnabled(true);
            //获取bitmap
            return view.getDrawingCache(true);
        }

    /**
     * Encodes the invite link into a QR image off the main thread. Then, in onPostExecute on the
     * main thread, it composes the poster and wraps it in the popup that the invite grid item
     * shows.
     */
    private void createQRCode(){
        UserTable userTable = UserDao.getInstance().getUerInfo();
        new AsyncTask<Void, Void, Bitmap>() {
            protected Bitmap doInBackground(Void... params) {
                // The invite code is read from the user table taken on the calling thread.
                // createQRCode runs from onVisible only while a user is stored.
                String url = "http://www.invite-share.example/experience?inviteCode="+userTable.getInviteCode();
                // The QR side is 50 dp converted to pixels, drawn in black.
                return QRCodeEncoder.syncEncodeQRCode(url, SizeUtils.dp2px(50), Color.BLACK);
            }
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    String txt = "邀请码："+userTable.getInviteCode();
                    // ConvertViewtoBitmap renders the invite text and QR, and compoundBitmap then
                    // centres them near the bottom of the share image, with isText false.
                    Bitmap posterBitmap = compoundBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.share_pic, null),ConvertViewtoBitmap(txt,bitmap),false);
                    // The popup is only built once encoding and drawing have finished. Tapping
                    // "invite friends" before then does nothing.
                    personalQRCodePopView = new PersonalQRCodePopView(mContext,posterBitmap, getActivity());
                } else {
                    // A failed encode leaves personalQRCodePopView null, so onVisible tries again
                    // on the next visit.
                    ToastUtils.showShort("生成二维码失败");
                }
            }
        }.execute();
    }

    /**
     * Compares the clicked view against the fields by identity, and the first branch that matches
     * decides what happens.
     */
    @Override
    public void onClick(View v) {
        if (v == mMyQrCode) {
        } else if (v == mEditInfo) {
            if (!UserDao.getInstance().hasUserInfo()) {
                ARouter.getInstance()
                        .build("/login/LoginActivity")
                        .navigation();
            } else {
                ARouter.getInstance()
                        .build("/personal/PersonalEditInfoActivity")
                        .navigation();
            }
        } else if(v == mTvMyOrderAll){
            // The all-orders link and the five status rows open the same order list with no
            // extras, so the screen opened does not depend on which row was tapped.
            ARouter.getInstance().build("/shopping/ShoppingOrderRecordActivity").navigation();
        } else if (v == mRlOrderWaitPay) {
            ARouter.getInstance().build("/shopping/ShoppingOrderRecordActivity")
                    .navigation();
        } else if (v == mRlOrderWaitReap) {
            ARouter.getInstance().build("/shopping/ShoppingOrderRecordActivity")
                    .navigation();
        } else if (v == mRlOrderWaitConsignment) {
            ARouter.getInstance().build("/shopping/ShoppingOrderRecordActivity")
                    .navigation();
        } else if (v == mRlOrderEvaluate) {
            ARouter.getInstance().build("/shopping/ShoppingOrderRecordActivity")
                    .navigation();
        } else if (v == mRlOrderLeaseback) {
            ARouter.getInstance().build("/shopping/ShoppingOrderRecordActivity")
                    .navigation();
        } else if(v == ivPicOn) {
        }else if(v == ivPicDown) {
            if(!UserDao.getInstance().hasUserInfo()){
                ARouter.getInstance()
                        .build("/login/LoginActivity")
                        .navigation();
            }else {
                ARouter.getInstance().build("/home/HomeSignActivity").navigation();
            }
        }else if(v==ivNotice){
            if (!UserDao.getInstance().hasUserInfo()) {
                ARouter.getInstance()
                        .build("/login/LoginActivity")
                        .navigation();
            } else {
                // The badge is cleared locally before the notices open. The next getPhshCount
                // success sets it again from the server count.
                qBadgeView.setBadgeNumber(0);
                ARouter.getInstance()
                        .build("/personal/PersonalNoticeActivity")
                        .navigation();
            }
        }else if(v==llPoint){
            if(!UserDao.getInstance().hasUserInfo()){
                ARouter.getInstance()
                        .build("/login/LoginActivity")
                        .navigation();
            }else if (data != null) {
                // data is only set by a successful getUserInfoIndex. Tapping before that response
                // arrives does nothing.
                Log.d("wwww", "onClick: "+data.getRanking());
                Intent intent = new Intent(mContext, PersonalPointsRankingActivity.class);
                intent.putExtra("rankdingdata",data);
                startActivity(intent);
            }
        }else if(v==ivSettingTop){
            // Settings opens with or without a stored user.
            ARouter.getInstance()
                    .build("/personal/PersonSettingActivity")
                    .navigation();
        }


    }

    /**
     * Fills the grid once. The order of entries here fixes the positions that initListener
     * switches on.
     */
    @Override
    protected void loadData() {
        List<PersonalFunctionBean> list = new ArrayList<>();
        list.add(new PersonalFunctionBean(R.mipmap.function_address, "收货地址"));
        list.add(new PersonalFunctionBean(R.mipmap.function_agent, "加盟代理"));
        list.add(new PersonalFunctionBean(R.mipmap.function_invite_friend, "邀请好友"));
        list.add(new PersonalFunctionBean(R.mipmap.function_newsperson, "新人指南"));
        mAdapter.setNewData(list);
    }

    /**
     * Header fields come from the local user table with no null check on getUerInfo. onVisible
     * calls this only after hasUserInfo returns true.
     */
    private void setData() {
        UserTable userTable = UserDao.getInstance().getUerInfo();
        GlideUtils.loadImg(mImgPersonalPic, R.mipmap.default_header, userTable.getUserPhoto());
        mTvName.setText(userTable.getUserName());
        mTvPhone.setText(userTable.getUserPhone());
        mTvJoinCode.setText("邀请码：" + userTable.getInviteCode());
    }

    @Override
    public void initImmersionBar() {
        // Uses dark status bar text, and a white navigation bar with dark icons, while this page
        // is shown.
        ImmersionBar.with(this)
                .statusBarColorTransformEnable(false)
                .keyboardEnable(false)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }

    /**
     * Fetches push counts and shows the comment plus handle counts on the notice badge. The active
     * count is only logged. On failure the badge keeps its last number.
     */
    private void getPhshCount() {
        CCApi.getInstance().getPushCount(mContext, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                Log.d("66669999", "onSuccess: " + response);
                Gson gson = new Gson();
                PushCountBean pushCountBean = gson.fromJson(response, PushCountBean.class);
                Log.d("66669999", "onSuccess: " + pushCountBean.getData().getPushactive() + "------>" + pushCountBean.getData().getPushcomment() + "------>" + pushCountBean.getData().getPushhandle());
                // Example: 3 comment pushes and 2 handle pushes give a badge of 5.
                pushCount = pushCountBean.getData().getPushcomment() + pushCountBean.getData().getPushhandle();
                Log.d("66669999", "onSuccess: " + pushCount);
                qBadgeView.setBadgeNumber(pushCount);
            }

            @Override
            public void onFailure(int statusCode, Exception e) {
            }
        });
    }


    /**
     * Fetches the server's user summary (signature, score, ranking and per-status order counts)
     * and keeps it in data for the ranking screen.
     */
    private void getUserInfoIndex() {
        CCApi.getInstance().getUserInfoIndex(mContext, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {
                // The pull-to-refresh spinner is stopped by the user info and banner calls, on both
                // success and failure. The push count call never stops it.
                mRefreshLayout.finishRefresh();
                data = (Data) response.getData();
                // The score is shown as a plain number, and the ranking is set inside the label
                // text around it.
                int credit = data.getUserScore();
                mTvSignature.setText(data.getSignature());
                int ranking = data.getRanking();
                mTvIntegral.setText("" + credit);
                mTvRanking.setText("第" + ranking + "名");
                //订单数量
                String orderSum = data.getOrderSum();
                // Keys of the order count map are order status codes. Only 0, 2, 3, 5 and 6 get a
                // badge here; any other key is ignored. A null or empty orderSum counts as no orders.
                Map<Integer, Integer> orderSumMap = GsonUtils.fromJson(TextUtils.isEmpty(orderSum) ? "{}" : orderSum, GsonUtils.getMapType(Integer.class, Integer.class));
                // Each row keeps the one badge made for it in initData. Counts of the last answer
                // are cleared first, so a status that has dropped out of the map shows no badge.
                for (QBadgeView badge : orderBadges.values()) {
                    badge.setBadgeNumber(0);
                }
                // Example: an orderSum of {"0":2,"5":1} shows 2 on the wait-pay row and 1 on the
                // evaluate row, while the other three rows stay at 0 after the reset above.
                if (orderSumMap.containsKey(0)) {
                    int sumPat = orderSumMap.get(0);
                    // This local name hides the notification badge field, so only the row's own
                    // badge changes here.
                    QBadgeView qBadgeView = orderBadges.get(mRlOrderWaitPay);
                    qBadgeView.bindTarget(mRlOrderWaitPay)
                            .setBadgeNumber(sumPat)
                            .setBadgeGravity(Gravity.END | Gravity.TOP)
                            .setGravityOffset(7, 7, true);
                }
                if (orderSumMap.containsKey(2)) {
                    int sumReap = orderSumMap.get(2);
                    QBadgeView qBadgeView = orderBadges.get(mRlOrderWaitReap);
                    qBadgeView.bindTarget(mRlOrderWaitReap)
                            .setBadgeNumber(sumReap)
                            .setBadgeGravity(Gravity.END | Gravity.TOP)
                            .setGravityOffset(7, 7, true);
                }
                if (orderSumMap.containsKey(3)) {
                    int sumConsignment = orderSumMap.get(3);
                    QBadgeView qBadgeView = orderBadges.get(mRlOrderWaitConsignment);
                    qBadgeView.bindTarget(mRlOrderWaitConsignment)
                            .setBadgeNumber(sumConsignment)
                            .setBadgeGravity(Gravity.END | Gravity.TOP)
                            .setGravityOffset(7, 7, true);
                }
                if (orderSumMap.containsKey(5)) {
                    int sumEvaluate = orderSumMap.get(5);
                    QBadgeView qBadgeView = orderBadges.get(mRlOrderEvaluate);
                    qBadgeView.bindTarget(mRlOrderEvaluate)
                            .setBadgeNumber(sumEvaluate)
                            .setBadgeGravity(Gravity.END | Gravity.TOP)
                            .setGravityOffset(7, 7, true);
                }
                if (orderSumMap.containsKey(6)) {
                    int sumLeaseback = orderSumMap.get(6);
                    QBadgeView qBadgeView = orderBadges.get(mRlOrderLeaseback);
                    qBadgeView.bindTarget(mRlOrderLeaseback)
                            .setBadgeNumber(sumLeaseback)
                            .setBadgeGravity(Gravity.END | Gravity.TOP)
                            .setGravityOffset(7, 7, true);
                }
            }

            @Override
            public void onFailure(int statusCode, Exception e) {
                // A failure still stops the refresh spinner, and the values already shown stay as
                // they were.
                mRefreshLayout.finishRefresh();
            }
        });
    }

    private void getPic() {
        // Requests banner info with argument 7 and shows the first two pictures in the two banner
        // views.
        CCApi.getInstance().getBannerInfo(mContext, 7, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {
                mRefreshLayout.finishRefresh();
                List<Data> dataList = (List<Data>) response.getData();
                // With fewer than two entries, or none, both images stay as they were. Entries
                // past the second are ignored.
                if (dataList != null && dataList.size() >= 2) {
                    Log.d("zq666", "onSuccess: " + dataList.get(0).getPicture() + "---------->" + dataList.get(1).getPicture());
                    GlideUtils.loadImg(ivPicOn, dataList.get(0).getPicture());
                    GlideUtils.loadImg(ivPicDown, dataList.get(1).getPicture());
                }
            }

            @Override
            public void onFailure(int statusCode, Exception e) {
                mRefreshLayout.finishRefresh();
            }
        });
    }

    //将数字转换为汉字
    private String toChinese(String str) {
        // Spells a digit string one digit at a time, adding a place word from s2 after each
        // non-zero digit except the last, with s2 indexed from the tens place upward. Example: for
        // "305", n = 3, so 3 gets s2[1] and becomes 三百, 0 becomes 零, and 5 becomes 五. An empty
        // string returns empty. Non-digit characters, or strings longer than 12 digits, index
        // outside the arrays and throw.
        String[] s1 = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        String[] s2 = {"十", "百", "千", "万", "十", "百", "千", "亿", "十", "百", "千"};
        String result = "";
        int n = str.length();
        for (int i = 0; i < n; i++) {
            int num = str.charAt(i) - '0';
            if (i != n - 1 && num != 0) {
                result += s1[num] + s2[n - 2 - i];
            } else {
                result += s1[num];
            }
        }
        return result;
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true makes the fragment receive event bus messages in onEventBusCome.
        return true;
    }

    @Override
    public void onEventBusCome(EventMessage event) {
        super.onEventBusCome(event);
        //刷新主页推送
        if (event.getCode().equals("EVENT_CODE_APP_MAIN_PUSH")) {
            String codeFlag = String.valueOf(event.getData());
            if (codeFlag.equals("2") || codeFlag.equals("3")) {
                getPhshCount();
            }
        }

    }
}
