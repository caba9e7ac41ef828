/*
 * Lets the user review the items to buy, pick a delivery address and optionally apply reward
 * points, then submits one order and hands the returned payment parameters to WXPay through
 * EasyPay. The items come either from orderList (several cart entries) or from orderData (one
 * product with its spec price), both filled by ARouter injection. initData turns either source
 * into adapter rows, and every total and id list is then computed from the adapter. The address
 * arrives over the event bus into addressId, and the points value is fetched from the server into
 * scoreMoney, which the points checkbox reads.
 */
package com.cc.shopping;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.ui.view.title.TitleBarView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cc.common.base.BaseActivity;
import com.cc.common.eventbus.EventMessage;
import com.cc.common.utils.RMBUtils;
import com.cc.data.bean.Data;
import com.cc.data.bean.DataBean;
import com.cc.data.bean.Params;
import com.cc.data.bean.ProductBean;
import com.cc.data.bean.ProductSpecPriceBean;
import com.cc.data.db.UserDao;
import com.cc.data.db.UserTable;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;
import com.cc.shopping.adapter.ShoppingWriteOrderAdapter;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.xgr.easypay.EasyPay;
import com.xgr.easypay.callback.IPayCallback;
import com.xgr.wechatpay.wxpay.WXPay;
import com.xgr.wechatpay.wxpay.WXPayInfoImpli;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/shopping/ShoppingWriteOrderActivity")
public class ShoppingWriteOrderActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private TitleBarView mTitleBar;
    private RelativeLayout mOrderAddressView;
    private RecyclerView mRecyclerView;
    private ShoppingWriteOrderAdapter mAdapter;
    private TextView mName;
    private TextView mAddress;
    private RadioButton mRadioButtonWechatpay;
    private RadioButton mRadioButtonAlipay;
    private TextView mTvIntegralDes;
    private TextView mTvGoodsNum;
    private TextView mTvAllPrice;
    private TextView mTvFreightPrice;
    private TextView mTvIntegralPrice;
    private Button mBtnSubmitOrder;
    private TextView mOrderMoney;
    private CheckBox mRadioButtonScore;
    private RadioGroup mRadioGroupPay;
    /**
     * Non-null for a direct purchase of one product; orderProduct then sends the single-product
     * form of the request.
     */
    @Autowired(name = "orderData")
    Data orderData;
    /**
     * Cart entries; initData prefers this list over orderData whenever it has elements.
     */
    @Autowired(name = "orderList")
    List<Data> orderList;
    /**
     * Zero means no address has been chosen yet, and both onClick and orderProduct refuse to
     * submit while it is zero; onEventBus sets it.
     */
    private int addressId = 0;
    /**
     * What the user's points are worth, in the same units as getAllPriceFen; it stays 0 until
     * getConversionMoney's request succeeds.
     */
    private int scoreMoney = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.shopping_write_order_activity;
    }

    @Override
    protected void initView() {

        // Fills orderData and orderList from the intent extras, which initData reads afterwards.
        ARouter.getInstance().inject(this);

        mTitleBar = findViewById(R.id.titleBar);
        mTitleBar.setTitleMainText("填写订单");
        mTitleBar.setOnLeftTextClickListener(this);

        mOrderAddressView = findViewById(R.id.order_address_view);
        mOrderAddressView.setOnClickListener(this);

        mRecyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // A transparent 10-unit divider only adds spacing between item rows.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 10, getResources().getColor(R.color.transparent)));
        mAdapter = new ShoppingWriteOrderAdapter();
        mRecyclerView.setAdapter(mAdapter);

        mName = findViewById(R.id.name);
        mAddress = findViewById(R.id.address);

        mRadioButtonAlipay = findViewById(R.id.radio_button_alipay);
        mRadioButtonWechatpay = findViewById(R.id.radio_button_wechatpay);
        mRadioGroupPay = findViewById(R.id.radio_group_pay);
        mRadioGroupPay.setOnCheckedChangeListener(this);

        mTvIntegralDes = findViewById(R.id.tv_integral_des);
        mTvGoodsNum = findViewById(R.id.good_num);
        mTvAllPrice = findViewById(R.id.tv_all_price);
        mTvFreightPrice = findViewById(R.id.tv_freight_price);
        mTvIntegralPrice = findViewById(R.id.tv_integral_price);

        mBtnSubmitOrder = findViewById(R.id.btn_submit_order);
        mBtnSubmitOrder.setOnClickListener(this);
        mOrderMoney = findViewById(R.id.order_money);

        mRadioButtonScore = findViewById(R.id.radio_button_score);
        mRadioButtonScore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both branches recompute the total from the adapter, so they stay correct
                // whenever the rows have changed.
                if (isChecked){
                    int allPrice = getAllPriceFen();
                    String allPriceString = RMBUtils.changeF2Y(allPrice + "");
                    mTvAllPrice.setText("¥" + allPriceString);

                    String scoreMoneyString = RMBUtils.changeF2Y(scoreMoney + "");
                    mTvIntegralPrice.setText("—" + scoreMoneyString);

                    // Example: a total of 3998 with scoreMoney 500 gives a payable amount of 3498,
                    // formatted by RMBUtils.changeF2Y.
                    int orderMoney = allPrice - scoreMoney;
                    String orderMoneyString = RMBUtils.changeF2Y(orderMoney + "");
                    mOrderMoney.setText("应付金额：¥" + orderMoneyString);
                }else {
                    int allPrice = getAllPriceFen();
                    String allPriceString = RMBUtils.changeF2Y(allPrice + "");
                    mTvAllPrice.setText("¥" + allPriceString);

                    // Unchecked, no points are deducted, so the payable amount equals the total.
                    mTvIntegralPrice.setText("—" + "0.00");

                    mOrderMoney.setText("应付金额：¥" + allPriceString);
                }
            }
        });
    }

    @Override
    protected void initData() {

        LogUtils.d("orderData:" + orderData);

        // When orderList is absent or empty, one row is built from orderData's product and spec
        // price, so the rest of the screen treats both cases alike. If both are missing, the
        // adapter stays empty and submitting is blocked.
        if (orderList != null && !orderList.isEmpty()) {
            mAdapter.setNewData(orderList);
        } else if (orderData != null) {
            List<Data> list = new ArrayList<>();
            Data data = new Data();
            ProductBean productBean = orderData.getProduct();
            data.setProductId(productBean.getId());
            data.setBuyNumber(orderData.getBuyNumber());
            data.setProductName(productBean.getProductName());
            data.setProductIntroduce(productBean.getIntroduce());
            data.setProductImg(productBean.getPicImg());

            ProductSpecPriceBean productSpecPriceBean = orderData.getProductSpecPrice();
            data.setPrice(productSpecPriceBean.getPrice());

            list.add(data);
            mAdapter.setNewData(list);
        }

        // Runs after the adapter is filled because setData reads its rows.
        setData();
        getConversionMoney();
    }

    private void setData() {
        int itemCount = mAdapter.getItemCount();
        // Counts rows, not units: two rows with buyNumber 3 each show 二 (two) items.
        mTvGoodsNum.setText("共" + toChinese(itemCount + "") + "件商品");

        int allPrice = getAllPriceFen();
        String allPriceString = RMBUtils.changeF2Y(allPrice + "");
        mTvAllPrice.setText("¥" + allPriceString);

        mOrderMoney.setText("应付金额：¥" + allPriceString);
    }

    /**
     * Sums price × buyNumber over every adapter row, e.g. rows (1999, 2) and (500, 1) give 4498;
     * an empty adapter gives 0.
     */
    private int getAllPriceFen() {
        int allPrice = 0;
        int itemCount = mAdapter.getItemCount();
        for (int i = 0; i < itemCount; i++) {
            Data data = mAdapter.getItem(i);
            int price = data.getPrice();
            int number = data.getBuyNumber();
            int aprice = price * number;
            allPrice += aprice;
        }
        return allPrice;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onEventBus(EventMessage event) {
        // Only events posted with the address screen's route as their code are handled here.
        if ("/personal/PersonalAddressActivity".equals(event.getCode())) {
            Data data = (Data) event.getData();
            addressId = data.getId();
            mName.setText(data.getUserName());
            // areaIdPath must split on "_" into at least three parts; the first three are joined
            // in front of the street address.
            String[] split = data.getAreaIdPath().split("_");
            String address = split[0] + split[1] + split[2] + data.getUserAddress();
            mAddress.setText(address);
        }
    }

    /**
     * Joins each row's id with commas, for the cart form of the order request.
     */
    private String getProductCartIds() {
        StringBuffer stringBuffer = new StringBuffer();
        int itemCount = mAdapter.getItemCount();
        for (int i = 0; i < itemCount; i++) {
            Data data = mAdapter.getItem(i);
            int cartId = data.getId();
            stringBuffer.append(cartId);
            stringBuffer.append(",");
        }
        // Drops the trailing comma: ids 5 and 7 build "5,7," and return "5,7"; with no rows the
        // result is "".
        return stringBuffer.toString().length() == 0 ? "" : stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1);
    }

    /**
     * Same joining as getProductCartIds, but over product ids.
     */
    private String getProductIds() {
        StringBuffer stringBuffer = new StringBuffer();
        int itemCount = mAdapter.getItemCount();
        for (int i = 0; i < itemCount; i++) {
            Data data = mAdapter.getItem(i);
            int productId = data.getProductId();
            stringBuffer.append(productId);
            stringBuffer.append(",");
        }
        return stringBuffer.toString().length() == 0 ? "" : stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1);
    }

    @Override
    public void onClick(View v) {

        // The title bar's left text view, which is registered in initView.
        if (v == mTitleBar.getTextView(Gravity.LEFT)) {
            finish();
        } else if (v == mOrderAddressView) {
            // Opens the address list and passes this route as type; the chosen address comes back
            // through onEventBus.
            ARouter.getInstance().build("/personal/PersonalAddressActivity")
                    .withString("type", "/shopping/ShoppingWriteOrderActivity").navigation();
        } else if (v == mBtnSubmitOrder) {

            // Both an address and at least one item are required before the request is sent.
            if (addressId == 0) {
                ToastUtils.showShort("请选择收货地址");
                return;
            }

            int itemCount = mAdapter.getItemCount();
            if (itemCount == 0) {
                ToastUtils.showShort("暂无商品");
                return;
            }

            orderProduct();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        if (group == mRadioGroupPay) {
            // Choosing the alipay button only shows a notice and moves the check back to WeChat,
            // so WeChat stays the only selectable payment.
            if (checkedId == R.id.radio_button_alipay) {
                ToastUtils.showShort("暂不支持");
                mRadioButtonWechatpay.setChecked(true);
            } else if (checkedId == R.id.radio_button_wechatpay) {

            }
        }
    }

    private void orderProduct() {

        // Repeats onClick's address check so this method does not depend on its caller.
        if (addressId == 0) {
            ToastUtils.showShort("请选择收货地址");
            return;
        }

        Params params = new Params();

        // A cart order (orderData null) sends cart ids and product ids with source 1. A direct
        // purchase instead sends the one product id and its buy number with source 2.
        if (orderData == null) {
            params.setProductCartIds(getProductCartIds());
        }
        if (orderData == null) {
            params.setProductIds(getProductIds());
        } else {
            ProductBean productBean = orderData.getProduct();
            params.setProductId(productBean.getId());
        }

        if (orderData == null) {
            params.setSource(1);
        } else {
            params.setBuyNumber(orderData.getBuyNumber());
            params.setSource(2);
        }

        params.setUserAddressId(addressId);
        // A checked points box sends the user's points, so the order is charged the payable
        // amount shown.
        if (mRadioButtonScore.isChecked()) {
            params.setScore(UserDao.getInstance().getUerInfo().getUserScore());
        }

        // On success, the returned Data carries the payment parameters that wxpay passes on;
        // failures are ignored without any message.
        CCApi.getInstance().orderProduct(mContext, params, new DataBeanResponseHandler<Data>() {

            @Override
            public void onSuccess(int statusCode, DataBean<Data> response) {
                Data data = response.getData();
                wxpay(data);
            }

            @Override
            public void onFailure(int statusCode, Exception e) {

            }
        });
    }

    // Converts a string of decimal digits into Chinese numerals with place units
    private static String toChinese(String string) {
        // Each digit k indexes this table directly, so the input must contain only the characters
        // 0 to 9.
        String[] n = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        // Units are picked by the number of digits still to the right, so at most 12 digits have a
        // unit to use.
        String[] unit = {"十", "百", "千", "万", "十", "百", "千", "亿", "十", "百", "千"};
        String result = "";
        int m;
        int stringLenth = string.length();
        for (m = 0; m < stringLenth; m++) {
            int k = string.charAt(m) - '0';
            // The last digit and any zero digit get no unit. Tracing "12": 1 gets 十 and 2 is last,
            // giving 一十二; "3" gives just 三.
            if (m == stringLenth - 1) {
                result += n[k];
            } else if (k == 0) {
                result += n[k];
            } else result += n[k] + unit[stringLenth - 2 - m];
        }
        return result;
    }

    /**
     * Called with the order response's data; a null result means the payment cannot start, and the
     * user is told so.
     */
    private void wxpay(Data data) {

        if (data == null) {
            ToastUtils.showShort("订单信息获取失败");
            return;
        }

        // The screen closes before payment starts, so the payment result is reported only through
        // toasts.
        finish();

        WXPay wxPay = WXPay.getInstance();

        LogUtils.d("wxpayLog", "wxpayLog---" + "\n" +
                "timestamp:[" + data.getTimestamp() + "]" + "\n" +
                "sign:[" + data.getSign() + "]" + "\n" +
                "prepayid:[" + data.getPrepayid() + "]" + "\n" +
                "partnerid:[" + data.getPartnerid() + "]" + "\n" +
                "appid:[" + data.getAppid() + "]" + "\n" +
                "noncestr:[" + data.getNoncestr() + "]" + "\n" +
                "package:[" + data.getPackageValue() + "]");

        // Copies the server-supplied payment fields one to one into the WXPay request.
        WXPayInfoImpli wxPayInfoImpli = new WXPayInfoImpli();
        wxPayInfoImpli.setTimestamp(data.getTimestamp());
        wxPayInfoImpli.setSign(data.getSign());
        wxPayInfoImpli.setPrepayId(data.getPrepayid());
        wxPayInfoImpli.setPartnerid(data.getPartnerid());
        wxPayInfoImpli.setAppid(data.getAppid());
        wxPayInfoImpli.setNonceStr(data.getNoncestr());
        wxPayInfoImpli.setPackageValue(data.getPackageValue());

        // Each outcome only shows a toast; nothing else on the order is updated here.
        EasyPay.pay(wxPay, this, wxPayInfoImpli, new IPayCallback() {
            @Override
            public void success() {
                ToastUtils.showShort("支付成功");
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

    /**
     * Asks the server what the stored user's points are worth. The response sets scoreMoney, which
     * the points checkbox later uses, and fills the description text with the score and its cash
     * value.
     */
    private void getConversionMoney() {
        UserTable uerInfo = UserDao.getInstance().getUerInfo();
        int score = uerInfo.getUserScore();

        CCApi.getInstance().getConversionMoney(mContext, score, new DataBeanResponseHandler<Integer>() {

            @Override
            public void onSuccess(int statusCode, DataBean<Integer> response) {
                Integer data = response.getData();
                scoreMoney = data;
                String money = RMBUtils.changeF2Y(data + "");
                mTvIntegralDes.setText("共" + score + "积分(可抵用" + money + "元现金)");
            }

            @Override
            public void onFailure(int statusCode, Exception e) {

            }
        });
    }
}
