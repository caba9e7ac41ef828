/*
 * Fills CollegeComboActivity's courseProductInfosBean field from the "combocatalog" intent string
 * extra. It asks ARouter for a SerializationService and, if one exists, parses the string as a
 * List<CourseProductInfosBean>. If no service is registered, it logs an error and leaves the field
 * unchanged.
 */
package com.cc.college;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cc.data.bean.CourseProductInfosBean;

import java.util.List;

public class CollegeComboActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CollegeComboActivity substitute = (CollegeComboActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the full generic type
      // List<CourseProductInfosBean>, so the parser knows the element type and not just a bare
      // List.
      substitute.courseProductInfosBean = serializationService.parseObject(substitute.getIntent().getStringExtra("combocatalog"), new TypeWrapper<List<CourseProductInfosBean>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'courseProductInfosBean' in class 'CollegeComboActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
