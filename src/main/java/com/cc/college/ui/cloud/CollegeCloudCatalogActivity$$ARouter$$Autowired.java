/*
 * Fills CollegeCloudCatalogActivity.catalogList when the activity calls ARouter's inject. On each
 * call it looks up ARouter's SerializationService, which parses the intent's "catalogList" string
 * extra into a List of CatalogInfosBean.
 */
package com.cc.college.ui.cloud;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cc.data.bean.CatalogInfosBean;

import java.util.List;

public class CollegeCloudCatalogActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CollegeCloudCatalogActivity substitute = (CollegeCloudCatalogActivity)target;
    // Without a registered serialization service, catalogList is left untouched and only an error
    // is logged.
    if (null != serializationService) {
      substitute.catalogList = (List<com.cc.data.bean.CatalogInfosBean>) serializationService.parseObject(substitute.getIntent().getStringExtra("catalogList"), new TypeWrapper<List<CatalogInfosBean>>() {}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'catalogList' in class 'CollegeCloudCatalogActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
