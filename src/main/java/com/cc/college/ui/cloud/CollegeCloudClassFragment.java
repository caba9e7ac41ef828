/*
 * Shows one course's detail screen: a looping image banner with a description, the discounted
 * price, and a button that either opens the course catalog or starts a purchase. Each time the
 * fragment becomes visible it requests addresses, course details and banner data from CCApi.
 * Pull-to-refresh requests only details and banner. The detail response fills the shared fields
 * data, price and courseId, and sets the button's Boolean tag, which onClick reads. A purchase
 * shows a CollegeCloudClassBuyPopup. The chosen package comes back through the event bus, which
 * sets courseId, mealId, price and the address id, then calls purchaseCourse for WeChat Pay or
 * Alipay and hands the returned order to EasyPay.
 */
package com.cc.college.ui.cloud;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cc.college.R;
import com.cc.common.base.BaseFragment;
import com.cc.common.eventbus.EventMessage;
import com.cc.common.utils.RMBUtils;
import com.cc.common.view.BannerViewHolder;
import com.cc.common.view.web.WebViewActivity;
import com.cc.data.bean.CatalogInfosBean;
import com.cc.data.bean.CourseInfoBean;
import com.cc.data.bean.CourseProductInfosBean;
import com.cc.data.bean.Data;
import com.cc.data.bean.DataBean;
import com.cc.data.db.UserDao;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;
import com.coorchice.library.SuperTextView;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.xgr.alipay.alipay.AliPay;
import com.xgr.alipay.alipay.AlipayInfoImpli;
import com.xgr.easypay.EasyPay;
import com.xgr.easypay.callback.IPayCallback;
import com.xgr.wechatpay.wxpay.WXPay;
import com.xgr.wechatpay.wxpay.WXPayInfoImpli;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The route path is the same string onEventBusCome matches as an event code, so an event posted
 * with this code starts a purchase here.
 */
@Route(path = "/college/CollegeCloudClassFragment")
public class CollegeCloudClassFragment extends BaseFragment implements View.OnClickListener {
    private BannerViewPager<String, BannerViewHolder> mBannerView;
    private String[] mImageUrls;
    {
        mImageUrls = new String[] {
                "https://weiliicimg9.pstatp.com/weili/l/481919339586125829.webp",
                "https://weiliicimg6.pstatp.com/weili/l/462247590519111760.webp",
                "https://goss.cfp.cn/creative/vcg/800/version23/VCG41688057449.jpg",
                "http://b-ssl.duitang.com/uploads/item/201706/10/20170610095055_G5LM8.jpeg"
        };
    }
    private TextView mTvDes;
    private TextView mConcessionalPrice;
    private SuperTextView mBtnStudy;
    /**
     * Catalog entries from the last detail response; they are handed to the catalog screen only
     * when the course is marked as bought.
     */
    private List<CatalogInfosBean> mCatalogInfoBeanList;
    private SmartRefreshLayout mRefreshLayout;
    private CollegeCloudClassBuyPopup mCollegeCloudClassBuyPopup;
    /**
     * Last course detail response. It is null until one arrives, or after a response without data,
     * and in either case buyClass returns without showing anything.
     */
    private Data data;
    /**
     * courseId and price are first set from the course details. They are then overwritten,
     * together with mealId and userDeliveryAddressId, by the package chosen in the popup. Both
     * purchase methods send these four fields exactly as they stand at that moment.
     */
    private int courseId;
    private int mealId;
    private int price;
    /**
     * Stays 0 until a package event sets it; buyClass reads 0 as having no address.
     */
    private int userDeliveryAddressId;

    public CollegeCloudClassFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.college_cloud_class_fragment;
    }

    @Override
    protected void initData() {
        mTvDes = (TextView) view.findViewById(R.id.des);
        mConcessionalPrice = (TextView) view.findViewById(R.id.concessional_price);
        mBtnStudy = (SuperTextView) view.findViewById(R.id.btn_study);
        mBtnStudy.setOnClickListener(this);
        // The button stays hidden until details load. Its tag starts as false, so a tap before
        // then counts as not bought. onClick casts the tag to boolean, so the tag must never be
        // left null.
        mBtnStudy.setVisibility(View.INVISIBLE);
        mBtnStudy.setTag(false);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is used. A pull reloads details and banner, but not the address
        // list.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableOverScrollDrag(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getCourseInfoDetails();
                getBannerInfo();
            }
        });
    }



    @Override
    public void initImmersionBar() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onVisible() {
        LogUtils.d("ui666","我被访问了吗？");
        // These three requests run in parallel, so their callbacks can arrive in any order.
        getAllAddress();
        getCourseInfoDetails();
        getBannerInfo();
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnStudy) {
            // Without a signed-in user the tap only opens the login screen; the bought state is
            // not consulted.
            boolean hasUserInfo = UserDao.getInstance().hasUserInfo();
            if (!hasUserInfo) {
                ARouter.getInstance().build("/login/LoginActivity")
                        .navigation();
                return;
            }

            // The tag is true only after a detail response with whetherBuy set. In that case the
            // catalog list from that response is passed to the catalog screen as an object extra
            // named catalogList.
            boolean realState = (boolean) mBtnStudy.getTag();
            if (realState) {
                ARouter.getInstance().build("/college/CollegeCloudCatalogActivity")
                        .withObject("catalogList", mCatalogInfoBeanList)
                        .navigation();
            } else {
                buyClass();
            }
        }
    }

    /**
     * Both getCourseInfoDetails and getAllAddress here are asynchronous. This popup is built from
     * the data fetched on an earlier call, not from this refresh. Until details have loaded once
     * there is nothing to offer, and nothing happens.
     */
    public void buyClass() {
        getCourseInfoDetails();
        if (data == null)
            return;
        // A new popup is built on every purchase tap, replacing the instance that getAllAddress
        // and the address event write to.
        mCollegeCloudClassBuyPopup = new CollegeCloudClassBuyPopup(mContext, data);

        getAllAddress();

        // The popup is shown only when the course has product packages. With none, a zero address
        // id shows a toast; otherwise nothing happens.
        if(data.getCourseProductInfos() != null && !data.getCourseProductInfos().isEmpty()) {
            if (mCollegeCloudClassBuyPopup == null)
                return;
            new XPopup.Builder(getContext())
                    .moveUpToKeyboard(false)
                    .asCustom(mCollegeCloudClassBuyPopup)
                    .show();
        } else if(userDeliveryAddressId == 0) {
            ToastUtils.showShort("获取地址失败！");
            return;
        }
    }

    public void getAllAddress() {
        int userId = UserDao.getInstance().getUerId();
        // The user id is sent as a string. The result only reaches the popup when one is shown; an
        // empty list clears an address that is gone.
        CCApi.getInstance().getAllAddress(getContext(), userId + "", new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int code, DataBean dataBean) {
                List<Data> list = (List<Data>)dataBean.getData();
                Log.d("yyyyyyyyy", "onSuccess: " + list.size());
                // the popup only exists once a purchase has been started, and has views once shown
                if(mCollegeCloudClassBuyPopup != null && mCollegeCloudClassBuyPopup.isShow()) {
                    mCollegeCloudClassBuyPopup.setAddressIsChange(list);
                }
                list.size();
            }

            @Override
            public void onFailure(int code, Exception e) {

            }
        });
    }

    private void purchaseCourseWx() {
        // Sent as productType 1, while the Alipay path sends 2. The response goes straight to
        // wxpay, and a failed request shows nothing.
        int productType = 1;
        CCApi.getInstance().purchaseCourse(mContext, productType, courseId, mealId, price, userDeliveryAddressId,
                new DataBeanResponseHandler() {
                    @Override
                    public void onSuccess(int code, DataBean dataBean) {
                        Data data = (Data) dataBean.getData();
                        wxpay(data);
                    }

                    @Override
                    public void onFailure(int code, Exception e) {

                    }
                });
    }

    private void purchaseCourseAli() {

        int productType = 2;
        Log.d("66yyuu","courseId:" + courseId + "--mealId:" + mealId  + "--price:" +price + "--userDel:" +userDeliveryAddressId);
        CCApi.getInstance().purchaseCourse(mContext, productType, courseId, mealId, price, userDeliveryAddressId,
                new DataBeanResponseHandler() {
                    @Override
                    public void onSuccess(int code, DataBean dataBean) {
                        Data data = (Data) dataBean.getData();
                        alipay(data);
                    }

                    @Override
                    public void onFailure(int code, Exception e) {

                    }
                });
    }


     /**
      * Passes the order string from the server response to Alipay through EasyPay. Outcomes are
      * reported only as toasts, and unlike the WeChat path a success does not reload the course
      * details.
      */
     private void alipay(Data data) {
         AliPay aliPay = new AliPay();
         AlipayInfoImpli alipayInfoImpli = new AlipayInfoImpli();
         alipayInfoImpli.setOrderInfo(data.getOrder());
         Log.d("alipay7", "alipay: " + data.getOrder());

         EasyPay.pay(aliPay, mContext, alipayInfoImpli, new IPayCallback() {
             @Override
             public void success() {
                 ToastUtils.showShort("支付成功");
             }

             @Override
             public void failed(int code, @Nullable String msg) {
                 ToastUtils.showShort("支付失败" + msg);
             }

             @Override
             public void cancel() {
                 ToastUtils.showShort("支付取消");
             }
         });
    }

    /**
     * Copies each WeChat prepay field of the order response into the pay info one to one. A null
     * order shows a toast and stops before any payment call.
     */
    private void wxpay(Data data) {
        if(data == null){
            ToastUtils.showShort("订单信息获取失败");
            return;
        }
        WXPay wxPay = WXPay.getInstance();
        LogUtils.d("wxpayLog", "wxpayLog---"
                + "\n" + "timestamp:[" + data.getTimestamp() + "]"
                + "\n" + "sign:[" + data.getSign() + "]"
                + "\n" + "prepayid:[" + data.getPrepayid() + "]"
                + "\n" + "partnerid:[" + data.getPartnerid() + "]"
                + "\n" + "appid:[" + data.getAppid() + "]"
                + "\n" + "noncestr:[" + data.getNoncestr() + "]"
                + "\n" + "package:[" + data.getPackageValue() + "]"
        );


        WXPayInfoImpli wxPayInfoImpli = new WXPayInfoImpli();
        wxPayInfoImpli.setTimestamp(data.getTimestamp());
        wxPayInfoImpli.setSign(data.getSign());
        wxPayInfoImpli.setPrepayId(data.getPrepayid());
        wxPayInfoImpli.setPartnerid(data.getPartnerid());
        wxPayInfoImpli.setAppid(data.getAppid());
        wxPayInfoImpli.setNonceStr(data.getNoncestr());
        wxPayInfoImpli.setPackageValue(data.getPackageValue());

        EasyPay.pay(wxPay, mContext, wxPayInfoImpli, new IPayCallback() {
            @Override
            public void success() {
                ToastUtils.showShort("支付成功");
                // Reloading details after payment switches the button to the study state once the
                // server reports the course as bought.
                getCourseInfoDetails();
            }

            @Override
            public void failed(int code, String msg) {
                ToastUtils.showShort("支付失败:" + msg);
            }

            @Override
            public void cancel() {
                ToastUtils.showShort("支付取消");
            }
        });

    }

    private void getCourseInfoDetails() {
        Log.d("yyyuu","getCourseInfoDetails: " + "+ "+"我是info "+ "我走了吗？");
        CCApi.getInstance().getCourseInfoDetails(mContext, 1, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int code, DataBean dataBean) {
                // Both callbacks end the refresh animation, even when the request came from
                // onVisible, buyClass or a payment rather than from a pull.
                mRefreshLayout.finishRefresh();
                // The new Data object is immediately replaced by the response. data can therefore
                // be null after this line, and buyClass then offers nothing.
                data = new Data();
                data = (Data) dataBean.getData();
                if (data == null)
                    return;

                mCatalogInfoBeanList = data.getCatalogInfos();
                CourseInfoBean courseInfoBean = data.getCourseInfo();

//                courseId可用于购课时使用
                price = courseInfoBean.getDiscountPrice();
                courseId = courseInfoBean.getId();

                // The integer discount price is converted by RMBUtils.changeF2Y from its string
                // form and shown after a ¥ sign. The unconverted integer is kept in price for the
                // purchase request.
                String changeF2YDisCount = RMBUtils.changeF2Y(courseInfoBean.getDiscountPrice()+"");
                mConcessionalPrice.setText("¥" + changeF2YDisCount);

                mBtnStudy.setVisibility(View.VISIBLE);
                // whetherBuy sets both the label and the tag, so a refresh after a purchase turns
                // the buy button into the study button.
                if (data.isWhetherBuy()) {
                    mBtnStudy.setTag(true);
                    mBtnStudy.setText("立即学习");
                } else {
                    mBtnStudy.setTag(false);
                    mBtnStudy.setText("立即购买");
                }
            }

            @Override
            public void onFailure(int code, Exception e) {
                mRefreshLayout.finishRefresh();
            }
        });
    }


    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onEventBusCome(EventMessage event) {
        // The package chosen in the buy popup arrives with this code. A null payload means no
        // package was delivered, and the purchase stops with a toast.
        if ("/college/CollegeCloudClassFragment".equals(event.getCode())) {
            CourseProductInfosBean courseProductInfosBean = (CourseProductInfosBean) event.getData();
            if (courseProductInfosBean == null) {
                ToastUtils.showShort("课程套餐购买失败");
                return;
            }
            // These values replace those taken from the course details, so the request carries the
            // package's own price and the address selected in the popup.
            courseId = courseProductInfosBean.getCourseId();
            mealId = courseProductInfosBean.getMealId();
            price = courseProductInfosBean.getProductPrice();
            userDeliveryAddressId = courseProductInfosBean.getUserAddressID();

            Log.d("ywq777", "onEventBusCome: " + userDeliveryAddressId);
            // isPayWhat true selects WeChat Pay; false selects Alipay.
            if(courseProductInfosBean.isPayWhat()){
                purchaseCourseWx();
            }else{
                purchaseCourseAli();
            }
        }else if("/personal/PersonalAddressActivity".equals(event.getCode())){
            Data data = (Data) event.getData();
            //在收到数据之前如果先返回，面板就不存在了
            if(mCollegeCloudClassBuyPopup!=null){
                Log.d("ywq6666", "onEventBusCome: " + userDeliveryAddressId);
                // areaIdPath must hold at least three parts separated by underscores, or the
                // indexing below throws. The parts are joined with no separator before the street
                // address: "A_B_C" with street "D" gives "ABCD".
                String [] split = data.getAreaIdPath().split("_");
                String pro = split[0];
                String city = split[1];
                String area = split[2];
                String address = pro + city + area + data.getUserAddress();
                mCollegeCloudClassBuyPopup.setAddress(data.getId(),data.getUserName(),data.getUserPhone(),address);
            }
        }


        // This check is not part of the else-if chain above. It is a separate test, so a tab event
        // always acts as a tap on the study button, with its sign-in and bought checks.
        if ("EVENT_CODE_APP_TAB_COLLEGE".equals(event.getCode())) {
            Log.d("987654", "onEventBusCome: zhehui到我了吗？");
            onClick(mBtnStudy);
        }

    }

    private void getBannerInfo() {
        int type = 5;
        CCApi.getInstance().getBannerInfo(getActivity(), type, new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int code, DataBean dataBean) {
                List<Data> dataList = (List<Data>) dataBean.getData();
                List<String> mList = new ArrayList<>();
                // Only the first banner's remark fills the description. A literal backslash
                // followed by n becomes a real line break, so the text a\nb shows as two lines.
                if(dataList.size() > 0) {
                    String cloudRemar = dataList.get(0).getRemark().replaceAll("\\\\n", "\n");
                    mTvDes.setText(cloudRemar);
                }
                // Picture URLs are collected in the same order as dataList, so a page position
                // also indexes the Data that the click handler reads.
                for (int i = 0; i < dataList.size(); i++) {
                    Data bean = dataList.get(i);
                    mList.add(bean.getPicture());
                }
                initBanner(dataList, mList);
            }

            @Override
            public void onFailure(int code, Exception e) {

            }
        });
    }


    private void initBanner(List<Data> dataList, List<String> mList) {

        // The banner view is looked up and configured again on every banner response, and create
        // replaces its pages each time.
        mBannerView = (BannerViewPager)view.findViewById(R.id.banner_view);

        // Pages advance every 3000 ms with a 1000 ms scroll animation and loop endlessly.
        mBannerView.showIndicator(true)
                .setInterval(3000)
                .setCanLoop(true)
                .setAutoPlay(true)
                .setRoundCorner(15)

                .setIndicatorColor(Color.parseColor("#FFFFFFFF"),
                        Color.parseColor("#fffe3506"))
                .setIndicatorGravity(2)

                .setScrollDuration(1000)
                .setHolderCreator(() -> new BannerViewHolder())

                .setOnPageClickListener(position -> {
                    Data data = dataList.get(position);
                    String url = data.getUrl();

                    // A page without a URL ignores clicks. Any other page opens WebViewActivity
                    // with its URL under the extra key url.
                    if(!TextUtils.isEmpty(url)){
                        Intent intent = new Intent();
                        intent.putExtra("url",url);
                        intent.setClass(getActivity(), WebViewActivity.class);
                        startActivity(intent);

                    }


                })

                .create(mList);

    }

}
