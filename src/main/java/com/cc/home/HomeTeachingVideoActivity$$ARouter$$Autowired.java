/*
 * Fills HomeTeachingVideoActivity's four video fields from string extras in the launching Intent,
 * using the keys named in the Autowired annotations. ARouter runs this when the activity calls
 * ARouter.getInstance().inject(this). A missing extra leaves its field null, and the activity
 * checks for that with TextUtils.isEmpty.
 */
package com.cc.home;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HomeTeachingVideoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HomeTeachingVideoActivity substitute = (HomeTeachingVideoActivity)target;
    substitute.videoUrl = substitute.getIntent().getStringExtra("videoUrl");
    substitute.videoImg = substitute.getIntent().getStringExtra("videoImg");
    substitute.videoTitle = substitute.getIntent().getStringExtra("videoTitle");
    substitute.videoIntro = substitute.getIntent().getStringExtra("videoIntro");
  }
}
