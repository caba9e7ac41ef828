/*
 * Fills orderList and orderData on a ShoppingWriteOrderActivity from the intent that launched it.
 * orderList arrives as a string extra and is parsed into a List<Data> by the SerializationService
 * that ARouter looks up. If no such service exists, the field stays unset and an error is logged.
 * orderData is read directly as a Serializable extra.
 */
package com.cc.shopping;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShoppingWriteOrderActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ShoppingWriteOrderActivity substitute = (ShoppingWriteOrderActivity)target;
        if (null != serializationService) {
            // The anonymous TypeWrapper subclass keeps the generic List<Data> type, so the parser
            // builds Data elements.
            substitute.orderList = serializationService.parseObject(substitute.getIntent().getStringExtra("orderList"), new com.alibaba.android.arouter.facade.model.TypeWrapper<java.util.List<com.cc.data.bean.Data>>(){}.getType());
        } else {
            Log.e("ARouter::", "You want automatic inject the field 'orderList' in class 'ShoppingWriteOrderActivity' , then you should implement 'SerializationService' to support object auto inject!");
        }
        substitute.orderData = (com.cc.data.bean.Data) substitute.getIntent().getSerializableExtra("orderData");
    }
}
