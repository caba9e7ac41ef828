/*
 * Robolectric tests check the shared base layer: that the running application is a BaseApplication
 * whose ARouter setup finds annotated activities, fragments and the JSON SerializationService, and
 * that BaseFragment's lazy loading and BaseActivity's event bus registration follow the lifecycle.
 * Two more tests cover formatting fen as yuan and WebViewActivity loading its url extra. Two
 * nested probe classes record what the base classes call on them into lists, which the tests
 * compare as strings.
 */
package com.cc.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cc.common.base.BaseActivity;
import com.cc.common.base.BaseApplication;
import com.cc.common.base.BaseFragment;
import com.cc.common.eventbus.EventBusUtil;
import com.cc.common.eventbus.EventMessage;
import com.cc.common.service.JsonServiceImpl;
import com.cc.common.utils.RMBUtils;
import com.cc.common.view.web.WebViewActivity;
import com.cc.data.bean.Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {

    @Route(path = "/commontest/ProbeActivity")
    public static class ProbeActivity extends BaseActivity {
        /**
         * Codes of the received events, in arrival order.
         */
        final List<String> events = new ArrayList<>();

        @Override
        protected int getLayoutId() {
            // A platform layout is enough, because the probe only needs some content view.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initView() {
        }

        @Override
        protected void initData() {
        }

        @Override
        protected boolean isRegisterEventBus() {
            // Returning true makes BaseActivity register on the event bus, which the destroy test
            // relies on.
            return true;
        }

        @Override
        protected void receiveEvent(EventMessage event) {
            events.add(event.getCode());
        }
    }

    @Route(path = "/commontest/ProbeFragment")
    public static class ProbeFragment extends BaseFragment {
        /**
         * Each base-class hook is recorded in call order, so a test can compare the whole
         * sequence.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initData() {
            calls.add("initData");
        }

        @Override
        protected void loadData() {
            calls.add("loadData");
        }

        @Override
        public void onVisible() {
            calls.add("onVisible");
        }
    }

    @Test
    public void applicationRegistersRoutesForActivitiesFragmentsAndTheJsonService() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        ARouter.getInstance().build("/commontest/ProbeActivity").navigation();
        assertEquals(ProbeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // A fragment route gives back a new fragment instance rather than starting anything.
        Object fragment = ARouter.getInstance().build("/commontest/ProbeFragment").navigation();
        assertTrue(fragment instanceof ProbeFragment);
        assertTrue(ARouter.getInstance().navigation(SerializationService.class) instanceof JsonServiceImpl);

        FragmentActivity from = Robolectric.setupActivity(FragmentActivity.class);
        Data data = new Data();
        data.setId(7);
        // withObject turns data into a string extra named data through the registered
        // SerializationService, and parsing it back with the same service gives id 7 again.
        ARouter.getInstance().build("/commontest/ProbeActivity").withObject("data", data).navigation(from);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(ProbeActivity.class.getName(), started.getComponent().getClassName());
        Data back = ARouter.getInstance().navigation(SerializationService.class)
                .parseObject(started.getStringExtra("data"), Data.class);
        assertEquals(7, back.getId());
    }

    @Test
    public void fragmentLoadsOnceOnFirstVisibilityAndSaysEachVisibility() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        ProbeFragment fragment = new ProbeFragment();
        // The fragment is hidden before it is added, so the commit runs only initData; the first
        // true hint then runs loadData once plus onVisible, and the second true adds only another
        // onVisible.
        fragment.setUserVisibleHint(false);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals("[initData]", fragment.calls.toString());
        fragment.setUserVisibleHint(true);
        fragment.setUserVisibleHint(false);
        fragment.setUserVisibleHint(true);
        assertEquals("[initData, loadData, onVisible, onVisible]", fragment.calls.toString());
    }

    @Test
    public void eventsReachARegisteredActivityUntilItIsDestroyed() {
        ActivityController<ProbeActivity> controller = Robolectric.buildActivity(ProbeActivity.class).setup();
        ProbeActivity activity = controller.get();
        EventBusUtil.sendEvent(new EventMessage("A"));
        // Once destroyed, the activity is off the bus, so B is never recorded.
        controller.pause().stop().destroy();
        EventBusUtil.sendEvent(new EventMessage("B"));
        assertEquals("[A]", activity.events.toString());
    }

    @Test
    public void fenBecomesYuanWithTwoDecimals() {
        // 3750 fen is 37.50 yuan, and 5 fen becomes 0.05, so amounts under one yuan are padded
        // with zeros.
        assertEquals("37.50", RMBUtils.changeF2Y("3750"));
        assertEquals("0.05", RMBUtils.changeF2Y("5"));
    }

    @Test
    public void webViewActivityLoadsTheGivenUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "http://127.0.0.1/agreement.html").putExtra("title", "协议");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.web_view);
        assertNotNull(webView);
        // Robolectric does not render pages; the shadow only records the last URL passed to
        // loadUrl.
        assertEquals("http://127.0.0.1/agreement.html", shadowOf(webView).getLastLoadedUrl());
    }
}
