/*
 * Robolectric tests start MainActivity together with the MyService it asks for, against the
 * StubServers server, and check the five-tab pager, push messages and the update download. The
 * test object subscribes itself to the event bus and collects the data of main-push events, so a
 * test can await pushes sent by the server. close destroys the service and the activity,
 * unsubscribes, and deletes the stored user, so no test inherits a signed-in state.
 */
package com.cc.culture;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.azhon.appupdate.manager.DownloadManager;
import com.cc.common.eventbus.EventBusUtil;
import com.cc.common.eventbus.EventMessage;
import com.cc.common.utils.ConstantEventBus;
import com.cc.data.db.UserDao;
import com.cc.http.CCApi;
import com.cc.login.Ui;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static {
        StubServers.ensureStarted();
    }

    /**
     * Data of each push event seen, in order.
     */
    private final List<Object> pushes = new ArrayList<>();
    private ActivityController<MainActivity> main;
    private ServiceController<MyService> service;

    @Subscribe
    public void onEvent(EventMessage event) {
        // Other codes on the shared bus are ignored.
        if (ConstantEventBus.EVENT_CODE_APP_MAIN_PUSH.equals(event.getCode()))
            pushes.add(event.getData());
    }

    @After
    public void close() {
        if (service != null) service.destroy();
        if (main != null) main.pause().stop().destroy();
        EventBusUtil.unregister(this);
        UserDao.getInstance().deleteUserInfo();
    }

    /** Starts MainActivity, and MyService as the system would when MainActivity asks for it. */
    private MainActivity start() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Robolectric records startService instead of running the service, so the service is built
        // by hand from the recorded intent and given start id 1; if MainActivity started none,
        // service stays null.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (started != null)
            service = Robolectric.buildService(MyService.class, started).create().startCommand(0, 1);
        return main.get();
    }

    @Test
    public void fiveTabsAndATapSwitchesThem() {
        MainActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(5, pager.getAdapter().getCount());
        activity.findViewById(R.id.navigation_person_main).performClick();
        assertEquals(4, pager.getCurrentItem());
        TextView person = activity.findViewById(R.id.navigation_person_text);
        // When selected, the person tab's text turns the title-bar red.
        assertEquals(activity.getResources().getColor(R.color.title_bar_red_bg), person.getCurrentTextColor());
        EventBusUtil.sendEvent(new EventMessage<>(ConstantEventBus.EVENT_CODE_APP_TAB_COLLEGE));
        // The college tab event moves the pager to index 1.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void pushesReachTheAppAndFourSignsTheUserOut() {
        Ui.signIn();
        int userId = UserDao.getInstance().getUerId();
        EventBusUtil.register(this);
        start();
        // The push is sent only after the server reports an address for this user.
        Ui.await(() -> StubServers.ensureStarted().push.address(userId));
        StubServers.ensureStarted().push.push(userId, "2");
        Ui.await(() -> pushes.contains("2"));
        // A type 2 push shows the new-comment toast.
        assertEquals("你有一条新的评论!", Ui.toast());

        StubServers.ensureStarted().push.push(userId, "4");
        Ui.await(() -> pushes.contains("4"));
        // A type 4 push signs the user out: the stored user and the access token are cleared, and
        // a service stop is requested.
        assertFalse(UserDao.getInstance().hasUserInfo());
        assertEquals("", CCApi.getAccessToken());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService() != null);

        // another user signed in next is registered on the next start and gets pushes
        Ui.signIn();
        int next = UserDao.getInstance().getUerId();
        // A second start command, with id 2, is what leads to an address for the newly signed-in
        // user.
        service.startCommand(0, 2);
        Ui.await(() -> StubServers.ensureStarted().push.address(next));
        StubServers.ensureStarted().push.push(next, "3");
        Ui.await(() -> pushes.contains("3"));
    }

    @Test
    public void aNewerVersionIsDownloaded() {
        // Publishing version 2.0.9 (code 200090) gives start a newer version to download; the
        // finally block restores 2.0.8 so that later tests see no update.
        StubServers.ensureStarted().api.publishVersion(1, 200090, "2.0.9", false);
        try {
            MainActivity activity = start();
            Ui.await(() -> DownloadManager.getInstance(activity).getDownloadFile().length() > 0);
        } finally {
            StubServers.ensureStarted().api.publishVersion(1, 200080, "2.0.8", false);
        }
    }
}
