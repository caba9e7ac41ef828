/*
 * Robolectric tests cover the community screens: the three-page tab pager, the news, book and
 * famous feeds, commenting and liking, publishing a post, the moments and works submissions, the
 * class popup, and failure handling. StubServers starts once per class, and every test begins
 * signed out; tests that need a user call Ui.signIn, and those that upload also call
 * Ui.ossCredential. Helpers switch pager pages, wait for a feed to fill, read and tap its rows,
 * host a fragment in a bare activity, and answer the image picker with a file from the cache
 * directory. Failures are forced by setting the stub.fail property to an API path, which a finally
 * block clears again.
 */
package com.cc.unity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cc.common.eventbus.EventBusUtil;
import com.cc.common.eventbus.EventMessage;
import com.cc.data.bean.Data;
import com.cc.data.bean.HomeMyCoursesBean;
import com.cc.data.db.UserDao;
import com.cc.http.CCApi;
import com.cc.login.LoginNewActivity;
import com.cc.login.Ui;
import com.cc.unity.fragment.UnityBookFragment;
import com.cc.unity.fragment.UnityFamousFragment;
import com.cc.unity.fragment.UnityInfoFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.greenrobot.eventbus.Subscribe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stub.server.StubServers;

import static com.cc.login.Ui.await;
import static com.cc.login.Ui.click;
import static com.cc.login.Ui.nextStarted;
import static com.cc.login.Ui.started;
import static com.cc.login.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UnityTest {
    static {
        // The static initializer runs once when the class loads, before the first test.
        StubServers.ensureStarted();
    }

    @Before
    public void signedOut() {
        // Clears the stored user and the access token before each test, so a sign-in made by one
        // test does not carry into the next.
        UserDao.getInstance().deleteUserInfo();
        CCApi.setAccessToken("");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows the tab and returns its fragment with its list filled by the stand-in. */
    private static <F extends Fragment> F tab(FragmentActivity a, int position, Class<F> type) {
        ((ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(position);
        // Idles after switching pages so the pager attaches the page's fragment before the
        // fragment list is searched; the first match is then awaited until its list has an item.
        idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) {
                await(() -> list(f).getAdapter().getItemCount() > 0);
                return type.cast(f);
            }
        // Reached only when no attached fragment has the requested type.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView list(Fragment f) {
        // getView is null until the fragment's view is created, so this works only on an attached
        // fragment.
        return f.getView().findViewById(R.id.recyclerView);
    }

    private static Data row(Fragment f, int position) {
        // Items come from the BaseQuickAdapter and are cast to Data.
        return (Data) ((BaseQuickAdapter) list(f).getAdapter()).getItem(position);
    }

    private static void tapInRow(Fragment f, int position, int id) {
        // Idling first lets layout bind a holder at that position; idling afterwards runs work
        // that the click posted. A position that is not laid out has no holder.
        idle();
        list(f).findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        idle();
    }

    private static FragmentActivity host(Fragment f) {
        FragmentActivity a = Robolectric.setupActivity(FragmentActivity.class);
        // commitNow attaches the fragment synchronously, and the idle runs whatever its creation
        // posted.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        idle();
        return a;
    }

    /** The gallery is the host's: it hands back one picture to whatever asked for it. */
    private static void pickerHandsBackAPicture(Activity a) throws IOException {
        // Takes the next start-for-result the screen made, and fails the test if there is none.
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull("no picker opened", picker);
        // A short fixed byte sequence goes into work.png in the cache directory so the returned
        // path names a real file; one test later deletes this file.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "work.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        // Answering with the request's own intent lets Robolectric route the result back with its
        // request code; the path travels as a one-element list under ImageSelector.SELECT_RESULT.
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(ImageSelector.SELECT_RESULT, new ArrayList<>(Collections.singletonList(png.getPath()))));
        idle();
    }

    @Test
    public void tabsFollowTapsAndTheNewsEvent() {
        // The same checks run on the standalone activity and on the fragment hosted in a bare
        // activity.
        FragmentActivity[] screens = {Robolectric.setupActivity(UnityActivity.class), host(new UnityFragment())};
        for (FragmentActivity a : screens) {
            ViewPager pager = a.findViewById(R.id.view_pager);
            assertEquals(3, pager.getAdapter().getCount());
            // The famous tag must select page 2, and the news event must bring the screen back to
            // page 0.
            click(a, R.id.tag_famous);
            assertEquals(2, pager.getCurrentItem());
            EventBusUtil.sendEvent(new EventMessage("EVENT_CODE_APP_TAB_UNITY_NEWS"));
            idle();
            assertEquals(0, pager.getCurrentItem());
        }
    }

    @Test
    public void newsRowOpensTheNewsDetails() {
        UnityInfoFragment news = tab(Robolectric.setupActivity(UnityActivity.class), 0, UnityInfoFragment.class);
        list(news).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The details screen must receive the row's id under "homeId".
        assertEquals(row(news, 0).getId(), nextStarted().getIntExtra("homeId", 0));
    }

    @Test
    public void commentOrLikeWhileSignedOutGoesToLogin() {
        // Still signed out from the @Before step, so every comment or like tap must open login
        // instead.
        UnityBookFragment book = tab(Robolectric.setupActivity(UnityActivity.class), 1, UnityBookFragment.class);
        tapInRow(book, 0, R.id.ll_discuss);
        assertTrue(started(nextStarted(), LoginNewActivity.class));
        tapInRow(book, 0, R.id.ll_fabulous);
        assertTrue(started(nextStarted(), LoginNewActivity.class));
        UnityFamousFragment famous = tab((FragmentActivity) book.getActivity(), 2, UnityFamousFragment.class);
        tapInRow(famous, 0, R.id.ll_fabulous);
        assertTrue(started(nextStarted(), LoginNewActivity.class));
    }

    @Test
    public void commentAndLikeABookPost() {
        Ui.signIn();
        UnityActivity a = Robolectric.setupActivity(UnityActivity.class);
        UnityBookFragment book = tab(a, 1, UnityBookFragment.class);
        tapInRow(book, 0, R.id.ll_discuss);
        type(a, R.id.et_comment, "笔力遒劲");
        click(a, R.id.tv_send);
        // Waits until the first post's comments include the typed text.
        await(() -> row(book, 0).getOutCommunityCommentDetails().stream().anyMatch(c -> "笔力遒劲".equals(c.getCommentContent())));

        tapInRow(book, 0, R.id.ll_fabulous);
        await(() -> row(book, 0).isLike());
        // The row goes stale (shows "not liked"): the stand-in refuses the second like ...
        row(book, 0).setLike(false);
        tapInRow(book, 0, R.id.ll_fabulous);
        // ... and the refusal must not lock the button: an unlike goes through afterwards.
        row(book, 0).setLike(true);
        // The lambda taps again on each poll until the row reads not-liked, so any number of taps
        // needed for the unlike is accepted.
        await(() -> {
            tapInRow(book, 0, R.id.ll_fabulous);
            return !row(book, 0).isLike();
        });
    }

    @Test
    public void publishedPostShowsAtTheTopOfTheFeed() throws IOException {
        Ui.signIn();
        Ui.ossCredential();
        UnityBookFragment book = tab(Robolectric.setupActivity(UnityActivity.class), 1, UnityBookFragment.class);
        // The add button must open the issue screen with type 2; the test then starts that screen
        // itself from the same intent.
        book.getView().findViewById(R.id.add).performClick();
        Intent issue = nextStarted();
        assertTrue(started(issue, UnityIssueActivity.class));
        assertEquals(2, issue.getIntExtra("type", 0));

        UnityIssueActivity p = Robolectric.buildActivity(UnityIssueActivity.class, issue).setup().get();
        click(p, R.id.iv_add);
        pickerHandsBackAPicture(p);
        type(p, R.id.et_content, "今日临帖");
        click(p, R.id.tv_publish);
        await(p::isFinishing);
        // The new post must head the book feed, with its text and an image URL on the local host.
        await(() -> "今日临帖".equals(row(book, 0).getContent()));
        assertTrue(row(book, 0).getImages().startsWith("http://127.0.0.1"));
    }

    @Test
    public void postingMomentsWithoutAnImageAsksForOne() {
        Ui.signIn();
        FragmentActivity a = host(new UnityPostMomentsFragment());
        // Submitting without a picture shows the prompt and opens the picker.
        click(a, R.id.tv_submit);
        assertEquals("请选择图片！", Ui.toast());
        assertNotNull(shadowOf(a).getNextStartedActivityForResult());
    }

    @Test
    public void postMomentsWithAChosenTemplate() throws IOException {
        Ui.signIn();
        Ui.ossCredential();
        FragmentActivity a = host(new UnityPostMomentsFragment());
        click(a, R.id.tv_submit);
        pickerHandsBackAPicture(a);
        click(a, R.id.tv_choose);
        // The lambda yields null until the template list exists and has rows, and the list is used
        // once await hands it back.
        RecyclerView templates = await(() -> {
            RecyclerView r = a.findViewById(R.id.recy_choose_template);
            return r != null && r.getChildCount() > 0 ? r : null;
        });
        templates.getChildAt(0).performClick();
        idle();
        // The chosen template's name replaces the label, and a successful submit resets the label
        // to its default.
        assertEquals("田字格作业纸", ((TextView) a.findViewById(R.id.tv_choose)).getText().toString());
        click(a, R.id.tv_submit);
        await(() -> "作业提交成功!".equals(Ui.toast()));
        assertEquals("选择作业模板", ((TextView) a.findViewById(R.id.tv_choose)).getText().toString());
    }

    @Test
    public void classPopupListsTheCoursesAndTellsTheChoice() {
        FragmentActivity a = Robolectric.setupActivity(FragmentActivity.class);
        List<HomeMyCoursesBean.DataBean> courses = new Gson().fromJson(
                "{\"data\":[{\"chapterWord\":\"永\",\"chapterWordImage\":\"\"}]}", HomeMyCoursesBean.class).getData();
        Chosen receiver = new Chosen();
        // The receiver is unregistered before the assertion, so only an event posted during the
        // row click counts.
        EventBusUtil.register(receiver);
        new XPopup.Builder(a).asCustom(new UnityChooseClassPopView(a, courses)).show();
        idle();
        RecyclerView rows = a.findViewById(R.id.recy_choose_template);
        assertEquals("永", ((TextView) rows.getChildAt(0).findViewById(R.id.title)).getText().toString());
        rows.getChildAt(0).performClick();
        EventBusUtil.unregister(receiver);
        assertEquals(courses.get(0), receiver.data);
    }

    public static class Chosen {
        /**
         * Holds the data of the last EVENT_CODE_UNITY_CLASS event; events with other codes are
         * ignored.
         */
        Object data;

        @Subscribe
        public void on(EventMessage event) {
            if ("EVENT_CODE_UNITY_CLASS".equals(event.getCode())) data = event.getData();
        }
    }

    @Test
    public void postWorksUploadsThePickedPicture() throws IOException {
        Ui.signIn();
        Ui.ossCredential();
        FragmentActivity a = host(new UnityPostWorksFragment());
        click(a, R.id.iv_photo_album);
        // Handing back a picture must upload and submit the work without any further tap.
        pickerHandsBackAPicture(a);
        await(() -> "作业提交成功!".equals(Ui.toast()));
    }

    @Test
    public void aFailedLoadMoreIsAskedForAgainByTheNextOne() {
        Ui.signIn();
        // Seeds ten posts each for types 2 and 3, so each feed has more to load.
        for (int type = 2; type <= 3; type++) {
            int t = type;
            for (int i = 0; i < 10; i++) Ui.call(h -> CCApi.getInstance().communityInfoPublish(null, t, "第" + t + "页", "", h));
        }
        UnityActivity a = Robolectric.setupActivity(UnityActivity.class);
        for (int type = 2; type <= 3; type++) {
            int t = type;
            // all is the feed's full size, read in one page of up to 1000; type 2 maps to the book
            // tab at index 1 and type 3 to the famous tab at index 2.
            int all = Ui.<List<Data>>call(h -> CCApi.getInstance().communityInfoList(a, 1, 1000, t, h)).getData().size();
            Class<? extends Fragment> feed = t == 2 ? UnityBookFragment.class : UnityFamousFragment.class;
            Fragment f = tab(a, t - 1, feed);
            SmartRefreshLayout layout = f.getView().findViewById(R.id.refreshLayout);
            System.setProperty("stub.fail", "/community-info/list");
            try {
                layout.autoLoadMore();
                long end = System.currentTimeMillis() + 1000;
                // The one-second floor stops the wait from passing on the idle state before the
                // failing load has begun; frame advances the looper so the load and its failure
                // can run.
                await(() -> frame() && System.currentTimeMillis() > end && layout.getState() == RefreshState.None);
            } finally {
                System.clearProperty("stub.fail");
            }
            // With the property cleared, the next load-more must refetch the failed page: the list
            // reaches min(all, 20), so 25 posts give 20 and 12 give 12.
            layout.autoLoadMore();
            await(() -> frame() && list(f).getAdapter().getItemCount() == Math.min(all, 20));
        }
    }

    private static boolean frame() {
        // Advances the main looper by 10 ms and returns true, so it can lead an await condition
        // joined with &&.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        return true;
    }

    @Test
    public void aFailedUploadTakesTheBusyIndicatorDown() throws IOException {
        Ui.signIn();
        Ui.ossCredential();
        UnityPostMomentsFragment f = new UnityPostMomentsFragment();
        FragmentActivity a = host(f);
        click(a, R.id.tv_submit);
        pickerHandsBackAPicture(a);
        // Supplies template 1 through EVENT_CODE_UNITY_TEMPLATE, then deletes the picked file
        // before submitting.
        EventBusUtil.sendEvent(new EventMessage("EVENT_CODE_UNITY_TEMPLATE", new Gson().fromJson("{\"id\":1,\"message\":\"田字格作业纸\"}", Data.class)));
        new File(RuntimeEnvironment.getApplication().getCacheDir(), "work.png").delete();
        click(a, R.id.tv_submit);
        // The progress indicator must show right after the tap and go away once the upload failure
        // has been reported.
        assertTrue(f.mSVProgressHUD.isShowing());
        await(() -> "图片上传失败！".equals(Ui.toast()));
        await(() -> !f.mSVProgressHUD.isShowing());
    }

    @Test
    public void aFailedWorkSubmitIsToldToTheUser() throws IOException {
        Ui.signIn();
        Ui.ossCredential();
        FragmentActivity a = host(new UnityPostWorksFragment());
        // A failing submitWork must surface as a toast; finally clears the property so later tests
        // are not affected.
        System.setProperty("stub.fail", "/course-user-work-info/submitWork");
        try {
            click(a, R.id.iv_photo_album);
            pickerHandsBackAPicture(a);
            await(() -> "作业提交失败，请稍后再试".equals(Ui.toast()));
        } finally {
            System.clearProperty("stub.fail");
        }
    }
}
