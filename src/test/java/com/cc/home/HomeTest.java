/*
 * Drives the home module's fragment, activities and pop-ups under Robolectric against StubServers,
 * signing in through real CCApi calls where a screen needs a user. Network answers arrive off the
 * main looper, so tests block in waitUntil until a view or field reaches the expected state. Each
 * test starts signed out because signedOut deletes the stored user first. Assertions read views by
 * id, inspect started intents through nextStarted, and read private fields by reflection where no
 * getter exists. Events posted through EventBusUtil are collected in events only while a test has
 * this object registered.
 */
package com.cc.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cc.common.eventbus.EventBusUtil;
import com.cc.common.eventbus.EventMessage;
import com.cc.data.bean.Data;
import com.cc.data.bean.DataBean;
import com.cc.data.db.UserDao;
import com.cc.home.sign.DateUtil;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;
import com.cc.login.Ui;
import com.dueeeke.videoplayer.player.VideoView;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import q.rorbin.badgeview.QBadgeView;
import stub.server.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Shared by every test as a static field. Its api part is asked for the last SMS code sent to
     * a phone and is given new notices.
     */
    static final StubServers SERVERS = StubServers.ensureStarted();

    /**
     * Event codes received while this object is registered, in arrival order. Tests compare its
     * toString against an expected list.
     */
    final List<String> events = new ArrayList<>();

    /**
     * Receives events only between a test's EventBusUtil.register(this) and unregister calls. It
     * records the code and drops the payload.
     */
    @Subscribe
    public void onEvent(EventMessage event) {
        events.add(event.getCode());
    }

    @Before
    public void signedOut() {
        // Clears any user and token left by an earlier test, so each test decides for itself
        // whether to sign in.
        UserDao.getInstance().deleteUserInfo();
    }

    /**
     * Polls done until it is true, failing with "timed out" once 8000 ms of real time have passed.
     * Each round advances the main looper by 10 ms so posted and delayed work runs, then sleeps 10
     * ms so background HTTP threads can deliver. A final idle drains whatever the last round
     * posted.
     */
    static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Turns an interrupt into a test failure instead of swallowing it.
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One CCApi call, waited for. */
    @SuppressWarnings("unchecked")
    static DataBean call(Consumer<DataBeanResponseHandler> request) {
        // The request lambda receives the handler to pass to a CCApi method. Ui.call is given it
        // as a method reference, and its result is returned as the answer's DataBean.
        return Ui.call(request::accept);
    }

    /** Signs in as the login screen does: SMS code, login, token, UserDao. */
    static void signIn(String phone) {
        // Requests an SMS code of type 2 for the phone, so the stub api holds a code that
        // lastSmsCode reads back for the login call.
        call(h -> CCApi.getInstance().sendSmsCode(null, 2, phone, h));
        Data user = (Data) call(h -> CCApi.getInstance().login(null, SERVERS.api.lastSmsCode(phone), phone, h)).getData();
        // Stores the token in CCApi and the user in UserDao, so screens started afterwards see a
        // signed-in user.
        CCApi.setAccessToken(user.getAccessToken());
        UserDao.getInstance().add(user);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the test reads them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    static int count(Activity activity, int recyclerId) {
        RecyclerView recycler = activity.findViewById(recyclerId);
        // Counts adapter items rather than attached child views, so rows that are not laid out
        // still count.
        return recycler.getAdapter().getItemCount();
    }

    static View row(Activity activity, int recyclerId, int position) {
        // Idles first so a pending layout pass creates the holder.
        // findViewHolderForAdapterPosition returns null for a row not yet laid out, and that would
        // throw here.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) activity.findViewById(recyclerId)).findViewHolderForAdapterPosition(position).itemView;
    }

    static Intent nextStarted(Activity activity) {
        // Starts made with the activity as context are recorded on its shadow, and others on the
        // application's shadow. The activity is checked first, and the application is used only
        // when the activity has none.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static boolean shows(View view, String text) {
        // Depth-first search for a TextView whose whole text equals text. Partial matches and
        // non-text views do not count.
        if (view instanceof TextView) return text.equals(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    static String toast() {
        // Reads the message view of the latest toast. Returns null when no toast has been shown
        // since the last ShadowToast.reset.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeFragmentFillsItsListsBadgeAndCourseButtonAndNavigates() {
        signIn("13800000001");
        EventBusUtil.register(this);
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // Getting the fragment through its route also checks that /home/HomeFragment resolves to
        // HomeFragment.
        HomeFragment fragment = (HomeFragment) ARouter.getInstance().build("/home/HomeFragment").navigation();
        // commitNow attaches the fragment at once, so its views can be found through the host
        // below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // tapped before the course answer: no tag yet, so the college tab event
        host.findViewById(R.id.btn_calligraphy_class).performClick();
        assertEquals("[EVENT_CODE_APP_TAB_COLLEGE]", events.toString());

        // Fetches the same index data the fragment loads, to compare list sizes. The wait ends
        // only when the news list has that many rows and the banner study text has been set.
        Data index = (Data) call(h -> CCApi.getInstance().getIndexInfo(null, h)).getData();
        waitUntil(() -> count(host, R.id.recyclerView_news_info) == index.getNewsList().size() && "立即学习".equals(text(host, R.id.tv_home_banner_study)));
        // The badge reads 1 once the index data has loaded.
        assertEquals(1, badge(fragment));
        assertEquals(index.getCourseChapterInfo().size(), count(host, R.id.recyclerView_open_class));
        assertEquals(index.getStudentMien().size(), count(host, R.id.recyclerView_college_view));
        assertEquals(index.getBannerInfoList().size(), ((com.zhpan.bannerview.BannerViewPager) host.findViewById(R.id.banner_view)).getList().size());
        // The action bar background is expected to be a plain ColorDrawable of this opaque red.
        assertEquals(0xFFC62828, ((android.graphics.drawable.ColorDrawable) host.findViewById(R.id.action_bar).getBackground()).getColor());

        // a new notice pushes "1": the badge counts it
        SERVERS.api.addNotice("新通知", "<p>内容</p>");
        // The push event with payload "1" makes the fragment recount, and the notice added above
        // takes the badge from 1 to 2.
        EventBusUtil.sendEvent(new EventMessage<>("EVENT_CODE_APP_MAIN_PUSH", "1"));
        waitUntil(() -> badge(fragment) == 2);
        // Tapping the notice icon clears the badge to 0 and opens the notice list.
        host.findViewById(R.id.iv_notice).performClick();
        assertEquals(0, badge(fragment));
        assertEquals(HomeNoticeAcitivity.class.getName(), nextStarted(host).getComponent().getClassName());

        row(host, R.id.recyclerView_news_info, 0).performClick();
        Intent news = nextStarted(host);
        assertEquals(HomeStoryDetailesActivity.class.getName(), news.getComponent().getClassName());
        // News rows pass a positive homeId extra to the detail screen.
        assertTrue(news.getIntExtra("homeId", 0) > 0);
        host.findViewById(R.id.btn_new_guide).performClick();
        assertEquals(HomeDailyStoryActivity.class.getName(), nextStarted(host).getComponent().getClassName());
        host.findViewById(R.id.btn_sign_in).performClick();
        assertEquals(HomeSignActivity.class.getName(), nextStarted(host).getComponent().getClassName());
        host.findViewById(R.id.search_view).performClick();
        assertEquals("com.cc.shopping.ShoppingSearchActivity", nextStarted(host).getComponent().getClassName());

        // Choosing the college tab swaps both the selected flags and the visibility of the two
        // lists.
        host.findViewById(R.id.ltv_home_college_view).performClick();
        assertTrue(host.findViewById(R.id.ltv_home_college_view).isSelected());
        assertFalse(host.findViewById(R.id.ltv_home_open_class).isSelected());
        assertEquals(View.VISIBLE, host.findViewById(R.id.recyclerView_college_view).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.recyclerView_open_class).getVisibility());
        // These two taps are expected to post the last two events of the list below, in this
        // order.
        host.findViewById(R.id.more_open_class).performClick();
        host.findViewById(R.id.linear_more_news_info).performClick();
        // Unregisters before the comparison, so nothing else can be appended to events.
        EventBusUtil.unregister(this);
        assertEquals("[EVENT_CODE_APP_TAB_COLLEGE, EVENT_CODE_APP_MAIN_PUSH, EVENT_CODE_APP_TAB_COLLEGE_OPEN, EVENT_CODE_APP_TAB_UNITY]",
                events.toString());
    }

    /** The number the fragment's badge shows. */
    static int badge(HomeFragment fragment) {
        // qBadgeView is private in HomeFragment and mNumber is private in QBadgeView, so both are
        // read by reflection. A renamed field fails the test through AssertionError rather than
        // yielding a wrong count.
        try {
            java.lang.reflect.Field view = HomeFragment.class.getDeclaredField("qBadgeView"), number = QBadgeView.class.getDeclaredField("mNumber");
            view.setAccessible(true);
            number.setAccessible(true);
            return number.getInt(view.get(fragment));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void videoPopViewPlaysAndReleasesOnDismiss() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        HomeVideoPopView pop = new HomeVideoPopView(host);
        // Showing the pop through the XPopup builder runs its setup, which is expected to start
        // playing a .mov url.
        new XPopup.Builder(host).asCustom(pop).show();
        VideoView player = pop.findViewById(R.id.home_video_player);
        assertTrue(player.getUrl().endsWith(".mov"));
        assertTrue(player.isPlaying());
        // Dismissing must return the player to STATE_IDLE.
        pop.dismiss();
        assertEquals(VideoView.STATE_IDLE, player.getCurrentPlayState());
    }

    @Test
    public void noticesListAndOpenTheirDetail() {
        signIn("13800000002");
        HomeNoticeAcitivity notices = start(HomeNoticeAcitivity.class, intent(HomeNoticeAcitivity.class));
        waitUntil(() -> count(notices, R.id.recy_home_notice) > 0);
        // Opens the last notice row. Its intent must carry type 2, and starting the detail screen
        // with it shows that notice's title and time.
        row(notices, R.id.recy_home_notice, count(notices, R.id.recy_home_notice) - 1).performClick();
        Intent detail = nextStarted(notices);
        assertEquals(2, detail.getIntExtra("type", 0));
        HomeStoryDetailesActivity screen = start(HomeStoryDetailesActivity.class, detail);
        assertEquals("暑期课程上线", text(screen, R.id.news_title));
        assertEquals("2020-06-01 09:00:00", text(screen, R.id.date));
    }

    @Test
    public void dailyStoriesPageAndOpenTheStoryDetail() {
        HomeDailyStoryActivity stories = start(HomeDailyStoryActivity.class, intent(HomeDailyStoryActivity.class));
        // The first page holds exactly two stories.
        waitUntil(() -> count(stories, R.id.recy_story) == 2);
        SmartRefreshLayout refresh = stories.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        // page 2 is empty: the footer says there is no more
        String nothing = stories.getString(com.scwang.smart.refresh.footer.classics.R.string.srl_footer_nothing);
        // The footer text comes from the refresh library's own string resource, so this check does
        // not depend on the app's texts.
        waitUntil(() -> shows(refresh.getRefreshFooter().getView(), nothing));
        // An empty page adds no rows.
        assertEquals(2, count(stories, R.id.recy_story));
        row(stories, R.id.recy_story, 0).performClick();
        Intent detail = nextStarted(stories);
        // Story rows pass communityInfoId, not homeId, to the detail screen.
        assertTrue(detail.getIntExtra("communityInfoId", 0) > 0);
        HomeStoryDetailesActivity screen = start(HomeStoryDetailesActivity.class, detail);
        // The detail screen loads the story itself, so the title fills only after its own request
        // answers.
        waitUntil(() -> text(screen, R.id.news_title).length() > 0);
    }

    @Test
    public void dailyStoriesAskForAFailedPageAgain() throws ReflectiveOperationException {
        HomeDailyStoryActivity stories = start(HomeDailyStoryActivity.class, intent(HomeDailyStoryActivity.class));
        waitUntil(() -> count(stories, R.id.recy_story) == 2);
        SmartRefreshLayout refresh = stories.findViewById(R.id.refreshLayout);
        String failed = stories.getString(com.scwang.smart.refresh.footer.classics.R.string.srl_footer_failed);
        // Sets stub.fail to the list path while the load-more request is made. The finally block
        // clears it so it cannot leak into later tests.
        System.setProperty("stub.fail", "/community-info/list");
        try {
            refresh.autoLoadMore();
            waitUntil(() -> shows(refresh.getRefreshFooter().getView(), failed));
        } finally {
            System.clearProperty("stub.fail");
        }
        java.lang.reflect.Field page = HomeDailyStoryActivity.class.getDeclaredField("page");
        page.setAccessible(true);
        // After the failed load the private page counter must still be 1, so the next load-more
        // asks for the same page again.
        assertEquals(1, page.getInt(stories));
    }

    @Test
    public void signScreenOutlivesARecordWithoutData() {
        // Keeps the current token so finally can restore it, then sets "lapsed" for the sign
        // screen's requests.
        String token = CCApi.getAccessToken();
        CCApi.setAccessToken("lapsed");
        EventBusUtil.register(this);
        try {
            HomeSignActivity sign = start(HomeSignActivity.class, intent(HomeSignActivity.class));
            waitUntil(() -> events.contains("EVENT_CODE_TOKEN_INVALID"));
            // The activity must keep running after the token-invalid answer arrives.
            assertFalse(sign.isFinishing());
        } finally {
            EventBusUtil.unregister(this);
            CCApi.setAccessToken(token);
        }
    }

    @Test
    public void courseNamesWithoutBreakPositionsStayWhole() {
        com.cc.home.adapter.HomeAllClassAdapter meals = new com.cc.home.adapter.HomeAllClassAdapter();
        // An empty position list leaves the name whole. Position 2 puts a newline after the second
        // character.
        assertEquals("楷书入门", meals.insertLineBreaks("楷书入门", new ArrayList<>()));
        assertEquals("楷书\n入门", meals.insertLineBreaks("楷书入门", java.util.Collections.singletonList(2)));
    }

    @Test
    public void newsDetailRoutedWithHomeIdLoadsThePost() {
        // Navigation without an activity context records the start on the application, which is
        // where the next line reads it.
        ARouter.getInstance().build("/home/HomeNewsInfoDetailsActivity").withInt("homeId", 1).navigation();
        Intent routed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeStoryDetailesActivity.class.getName(), routed.getComponent().getClassName());
        HomeStoryDetailesActivity screen = start(HomeStoryDetailesActivity.class, routed);
        // Fetches post 1 directly to learn the title and time the screen should show.
        Data post = (Data) call(h -> CCApi.getInstance().communityInfoDetails(null, 1, h)).getData();
        waitUntil(() -> text(screen, R.id.news_title).equals(post.getTitle()));
        assertEquals(post.getCalculateTime(), text(screen, R.id.date));
    }

    @Test
    public void signInOncePerDayMarksTheCalendar() {
        signIn("13800000003");
        HomeSignActivity sign = start(HomeSignActivity.class, intent(HomeSignActivity.class));
        // The header shows DateUtil's current year and month.
        assertEquals(DateUtil.getCurrentYearAndMonth(), text(sign, R.id.tvYear));
        waitUntil(() -> "立即签到".equals(text(sign, R.id.btn_sign)));
        GridView days = sign.findViewById(R.id.gvDate);
        // The grid has one cell per leading offset before the first of the month plus one per day.
        // For example, an offset of 3 in a 30-day month gives 33 cells.
        assertEquals(DateUtil.getFirstDayOfWeek() + DateUtil.getCurrentMonthDays(), days.getAdapter().getCount());
        sign.findViewById(R.id.btn_sign).performClick();
        waitUntil(() -> "今日已签到".equals(text(sign, R.id.btn_sign)));
        // A single sign-in is expected to bring this month's total to 10 points.
        assertEquals("本月已获得10积分", text(sign, R.id.tv_count));
        assertFalse(sign.findViewById(R.id.btn_sign).isClickable());
        // Today's cell is at offset plus day minus one. For example, with offset 3 the 5th is at
        // position 7.
        View today = days.getAdapter().getView(DateUtil.getFirstDayOfWeek() + DateUtil.getCurrentDay() - 1, null, days);
        assertEquals(View.VISIBLE, today.findViewById(R.id.iv_signed).getVisibility());

        // A second sign-in on the same day is refused with flag false and the already-signed
        // message.
        DataBean again = call(h -> CCApi.getInstance().userSign(null, h));
        assertFalse(again.isFlag());
        assertEquals("今日已签到", again.getMsg());
    }

    @Test
    public void newGuideExpandsItsGroupsFromTheAsset() {
        HomeNewGuideActivity guide = start(HomeNewGuideActivity.class, intent(HomeNewGuideActivity.class));
        // The guide starts with four rows. Opening the first adds two entries, giving six.
        assertEquals(4, count(guide, R.id.recyclerView));
        row(guide, R.id.recyclerView, 0).performClick();
        assertEquals(6, count(guide, R.id.recyclerView));
        assertEquals("如何开始学习书法课程？", ((TextView) row(guide, R.id.recyclerView, 0).findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) row(guide, R.id.recyclerView, 1).findViewById(R.id.sub_title)).getText().toString().contains("购买课程"));
    }

    @Test
    public void myCoursesListsThePlanAndOpensTeachersAndSignIn() {
        signIn("13800000001");
        HomeMyCoursesActivity courses = start(HomeMyCoursesActivity.class, intent(HomeMyCoursesActivity.class));
        // Waits for the practice plan to load for the signed-in user before the tiles are tapped.
        waitUntil(() -> count(courses, R.id.recy_practice_plan) > 0);
        courses.findViewById(R.id.rela_teacher_don).performClick();
        assertEquals(HomeTeacherDonActivity.class.getName(), nextStarted(courses).getComponent().getClassName());
        courses.findViewById(R.id.rela_sign).performClick();
        assertEquals(HomeSignActivity.class.getName(), nextStarted(courses).getComponent().getClassName());
    }

    @Test
    public void teachersAreListed() {
        HomeTeacherDonActivity teachers = start(HomeTeacherDonActivity.class, intent(HomeTeacherDonActivity.class));
        // Expects exactly two teachers, with 王老师 first.
        waitUntil(() -> count(teachers, R.id.recy_teacher_don) == 2);
        assertEquals("王老师", ((TextView) row(teachers, R.id.recy_teacher_don, 0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void searchFindsOneCharacterAndSaysWhenNothingIsFound() {
        HomeSearchActivity search = start(HomeSearchActivity.class, intent(HomeSearchActivity.class));
        ((EditText) search.findViewById(R.id.et_search)).setText("春天");
        search.findViewById(R.id.tv_search).performClick();
        // A phrase with no match ends in the not-found toast. The reset that follows makes the
        // next check see only new toasts.
        waitUntil(() -> "没有搜索到！".equals(toast()));
        ShadowToast.reset();
        ((EditText) search.findViewById(R.id.et_search)).setText("永");
        search.findViewById(R.id.tv_search).performClick();
        // A single character is found, so its image loads and no toast is shown.
        waitUntil(() -> ((ImageView) search.findViewById(R.id.iv_pic)).getDrawable() != null);
        assertNull(toast());
    }

    @Test
    public void searchWithAnEmptyFieldToastsWithoutACall() throws InterruptedException {
        HomeSearchActivity search = start(HomeSearchActivity.class, intent(HomeSearchActivity.class));
        search.findViewById(R.id.tv_search).performClick();
        // Gives a background answer real time to arrive, then drains the looper so any toast it
        // caused would be counted.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // a call would answer and toast "没有搜索到！" after this one
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("请输入搜索内容", toast());
    }

    @Test
    public void videoScreensPlayTheGivenUrlSixteenByNineOrSayItIsEmpty() {
        ActivityController<HomeTeachingVideoActivity> teaching = Robolectric.buildActivity(HomeTeachingVideoActivity.class,
                intent(HomeTeachingVideoActivity.class).putExtra("videoUrl", "http://127.0.0.1/v.mp4")
                        .putExtra("videoTitle", "横画").putExtra("videoIntro", "起笔轻")).setup();
        VideoView player = teaching.get().findViewById(R.id.detail_player);
        assertEquals("http://127.0.0.1/v.mp4", player.getUrl());
        assertEquals("横画", text(teaching.get(), R.id.tv_title));
        View box = teaching.get().findViewById(R.id.linear_player);
        int width = teaching.get().getResources().getDisplayMetrics().widthPixels;
        float density = teaching.get().getResources().getDisplayMetrics().density;
        // The height is 9/16 of the screen width less 12 dp. The float result is cast to int
        // before the integer division. For example, width 1080 and density 3 give (int) 1044.0 /
        // 16 * 9 = 65 * 9 = 585.
        assertEquals((int) (width - 12 * density) / 16 * 9, box.getLayoutParams().height);
        // Pausing, stopping and destroying the activity must release the player to STATE_IDLE.
        teaching.pause().stop().destroy();
        assertEquals(VideoView.STATE_IDLE, player.getCurrentPlayState());

        HomePublicityActivity publicity = start(HomePublicityActivity.class,
                intent(HomePublicityActivity.class).putExtra("videoUrl", "http://127.0.0.1/p.mp4"));
        assertEquals("http://127.0.0.1/p.mp4", ((VideoView) publicity.findViewById(R.id.detail_player)).getUrl());

        // Started without a videoUrl extra, this screen toasts the empty-link message.
        start(HomeHowPointActivity.class, intent(HomeHowPointActivity.class));
        assertEquals("链接为空！", toast());
    }

    @Test
    public void comboPopViewListsTheMealsAndClosesOnStudy() {
        signIn("13800000001");
        // The product infos of course 1 feed the pop view directly.
        Data course = (Data) call(h -> CCApi.getInstance().getCourseInfoDetails(null, 1, h)).getData();
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        HomeComboPopView pop = new HomeComboPopView(host, course.getCourseProductInfos());
        new XPopup.Builder(host).asCustom(pop).show();
        RecyclerView meals = pop.findViewById(R.id.recy_combo_popview);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(course.getCourseProductInfos().size(), meals.getAdapter().getItemCount());
        // The first meal is expected to show its study button, and tapping it closes the pop.
        View bought = meals.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, bought.findViewById(R.id.btn_study).getVisibility());
        bought.findViewById(R.id.btn_study).performClick();
        assertFalse(pop.isShow());
    }
}
