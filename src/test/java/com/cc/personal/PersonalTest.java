/*
 * Tests the personal tab and the screens it leads to (profile, points ranking, profile editing,
 * agent application, settings, chat, notices, works, study, medals and pendants) under
 * Robolectric, against servers that StubServers starts once through the static SERVERS field.
 * Users are made on the fly: register sends an SMS code and registers a new phone, signIn stores
 * the answer in UserDao and sets the CCApi token as the login screen does, and as swaps only the
 * token for requests made on another user's behalf. Screens are driven by direct clicks followed
 * by an idle main looper, and asynchronous answers are polled for with waitUntil. Routes with no
 * destination are caught by the Lost degrade service, so routed can name a target whether or not
 * an activity was started.
 */
package com.cc.personal;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.Gravity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.DegradeService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.ui.view.title.TitleBarView;
import com.azhon.appupdate.manager.DownloadManager;
import com.cc.college.CollegeWorkSourcesActivity;
import com.cc.common.eventbus.EventBusUtil;
import com.cc.common.eventbus.EventMessage;
import com.cc.common.oss.OSSConfig;
import com.cc.common.utils.ArouterFragmentUtils;
import com.cc.common.view.web.WebViewActivity;
import com.cc.data.bean.Data;
import com.cc.data.bean.DataBean;
import com.cc.data.db.UserDao;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;
import com.cc.http.callback.RawResponseHandler;
import com.cc.login.Ui;
import com.cc.personal.web.WebCallActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import q.rorbin.badgeview.QBadgeView;
import stub.server.StubServers;

import static com.cc.shopping.ShopTestSupport.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalTest {
    /**
     * Static, so the servers start when the class loads; its api and store members supply SMS
     * codes, version publishing and uploaded objects.
     */
    static final StubServers SERVERS = StubServers.ensureStarted();
    /**
     * Counter that register adds to its phone numbers, so numbers made in one run differ.
     */
    static int phones;

    /** Routes of modules not in this build end here: their path is what the screen asked for. */
    @Route(path = "/personaltest/lost")
    public static class Lost implements DegradeService {
        /**
         * Static because ARouter creates the service instance itself; it is reset before each test
         * and cleared by routed once read.
         */
        static String path;

        @Override
        public void onLost(Context context, Postcard postcard) {
            path = postcard.getPath();
        }

        @Override
        public void init(Context context) {
        }
    }

    /**
     * Event codes received while this test instance is registered, which happens only in the
     * sign-out test.
     */
    final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMessage event) {
        events.add(event.getCode());
    }

    @Before
    public void signedOut() {
        UserDao.getInstance().deleteUserInfo();
        // Cleared so a route lost in an earlier test is not reported by routed here.
        Lost.path = null;
    }

    @After
    public void quiet() {
        // Guarded because only one test registers this instance.
        if (EventBus.getDefault().isRegistered(this)) EventBusUtil.unregister(this);
    }

    static void waitUntil(BooleanSupplier done) {
        // Ui.await treats FALSE as not ready, so the boolean is polled until true; the extra idle
        // runs anything the last callback posted.
        Ui.await(done::getAsBoolean);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One CCApi call, waited for. */
    @SuppressWarnings("unchecked")
    static DataBean call(Consumer<DataBeanResponseHandler> request) {
        // Bridges the raw handler type to Ui.call's generic one, hence the unchecked warning.
        return Ui.call(request::accept);
    }

    /** A new user (SMS code, register); the app stays as it was. Returns the answer with its token. */
    static Data register() {
        // Phone is 1361, then microseconds of the clock mod 1000 as three digits, then the counter
        // as four digits: 123 and count 5 give 13611230005. The clock part keeps numbers from
        // different runs apart, since the counter restarts with each run.
        String phone = String.format("1361%03d%04d", (System.nanoTime() / 1000) % 1000, ++phones);
        // The code must be sent before lastSmsCode can return it for this phone.
        call(h -> CCApi.getInstance().sendSmsCode(null, 1, phone, h));
        return (Data) call(h -> CCApi.getInstance().register(null, SERVERS.api.lastSmsCode(phone), "", phone, h)).getData();
    }

    /** Signs in as the login screen does. */
    static Data signIn(Data user) {
        // Token first, then the stored user, so requests made by screens carry this user's token.
        CCApi.setAccessToken(user.getAccessToken());
        UserDao.getInstance().add(user);
        return user;
    }

    static Data signIn(String phone) {
        // For seeded phones that already exist on the server, so this logs in instead of
        // registering.
        call(h -> CCApi.getInstance().sendSmsCode(null, 2, phone, h));
        return signIn((Data) call(h -> CCApi.getInstance().login(null, SERVERS.api.lastSmsCode(phone), phone, h)).getData());
    }

    /** Runs requests with another user's token, then puts the app's token back. */
    static void as(Data user, Runnable requests) {
        // Only the token is swapped; the stored user stays, so screens still show the signed-in
        // user.
        String own = CCApi.getAccessToken();
        CCApi.setAccessToken(user.getAccessToken());
        requests.run();
        CCApi.setAccessToken(own);
    }

    static <T extends Activity> T start(Class<T> type) {
        // An explicit intent, so the activity gets a component just as a started one would.
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        // Searches the whole decor view, so views in popups attached to the window are found too.
        click(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static RecyclerView list(View root, int id) {
        // Idles first so pending adapter updates are laid out before rows are looked up by
        // position.
        shadowOf(Looper.getMainLooper()).idle();
        return root.findViewById(id);
    }

    static Intent nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Falls back to the application's queue for starts made with the application context, such
        // as ARouter navigation without an activity.
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Simple name of the screen just opened, whether its route is in this build or not. */
    static String routed(Activity activity) {
        Intent intent = nextStarted(activity);
        // A started intent gives a class name; if none was started, the path recorded by Lost is
        // used.
        String to = intent != null ? intent.getComponent().getClassName() : Lost.path;
        Lost.path = null;
        // Keeps what follows the last slash of a path, or the last dot of a class name: both
        // "/personal/PersonalNoticeActivity" and "com.cc.personal.PersonalNoticeActivity" give
        // "PersonalNoticeActivity".
        return to == null ? null : to.substring(to.lastIndexOf(to.contains("/") ? '/' : '.') + 1);
    }

    /** Whether a view showing exactly this text is on screen (popups included). */
    static boolean shows(View root, String text) {
        // Depth-first search; only views that are shown count, so text inside a hidden or closed
        // popup does not match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) return true;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
        return false;
    }

    static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    static <T extends BasePopupView> T popup(Activity activity, Class<T> type) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Checks only the last child of the content view, where the newest popup sits; any other
        // view there gives null.
        View last = content.getChildAt(content.getChildCount() - 1);
        return type.isInstance(last) ? type.cast(last) : null;
    }

    static int badge(View target) {
        // QBadgeView keeps its bound badges in a static map; the count is read from the badge's
        // mNumber field, and a view with no badge counts as 0.
        Map<View, QBadgeView> bound = ReflectionHelpers.getStaticField(QBadgeView.class, "BOUND");
        return bound.containsKey(target) ? (int) ReflectionHelpers.getField(bound.get(target), "mNumber") : 0;
    }

    /** Text of the last toast; ToastUtils shows its text in a view of its own. */
    static String toast() {
        Toast shown = ShadowToast.getLatestToast();
        String text = ShadowToast.getTextOfLatestToast();
        // Only when the toast has no plain text is the first TextView in its custom view read.
        TextView view = text != null || shown == null ? null : find(shown.getView(), TextView.class);
        return view != null ? view.getText().toString() : text;
    }

    static File image() throws IOException {
        // A short temporary file that pick hands to the screen as the chosen picture.
        File file = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        return file;
    }

    /** Answers the gallery the screen opened with one picture; returns what the screen asked. */
    static Intent pick(Activity activity) throws IOException {
        // Takes the start-for-result the screen made to open the gallery, so a click that opens it
        // must come before this call.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        LocalMedia media = new LocalMedia();
        media.setPath(image().getPath());
        // The result is built with PictureSelector.putIntentResult, so the screen reads it back as
        // a list holding one LocalMedia.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(Collections.singletonList(media)));
        return asked.intent;
    }

    static int pushCount() {
        String[] body = new String[1];
        CCApi.getInstance().getPushCount(null, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                body[0] = response;
            }

            @Override
            public void onFailure(int statusCode, Exception e) {
                throw new AssertionError(e);
            }
        });
        waitUntil(() -> body[0] != null);
        Map<?, ?> data = (Map<?, ?>) new Gson().fromJson(body[0], Map.class).get("data");
        // Gson maps untyped JSON numbers to Double, hence the casts; pushcomment 2 and pushhandle
        // 1 give 3 unread.
        return ((Double) data.get("pushcomment")).intValue() + ((Double) data.get("pushhandle")).intValue();
    }

    static PersonalFragment personalTab(FragmentActivity host) {
        // The fragment comes from its route, is added to a bare FragmentActivity with commitNow,
        // and the looper is idled so its posted work runs.
        PersonalFragment fragment = (PersonalFragment) ARouter.getInstance().build("/personal/PersonalFragment").navigation();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    static void grid(View root, int position) {
        // Clicks the item view at that adapter position of the function grid, then idles so the
        // click's work completes.
        list(root, R.id.function_recyclerView).findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabShowsProfilePointsOrdersNoticesAndInviteCodeAndNavigates() throws IOException {
        Data fan = register();
        // The comment is made under the new user's token, so the seeded phone signed in next is
        // not its author.
        as(fan, () -> call(h -> CCApi.getInstance().addCommentDetail(null, 4, "好字", h)));
        signIn("13800000001");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        PersonalFragment tab = personalTab(host);
        View root = tab.getView();
        // The ranking text takes its prefix only once the user info has been shown, so this waits
        // for the tab's data.
        waitUntil(() -> text(root, R.id.tv_ranking).startsWith("第"));
        // Fetched again so the tab is compared with what the server returns now.
        Data info = (Data) call(h -> CCApi.getInstance().getUserInfoIndex(null, h)).getData();
        assertEquals("书法小白", text(root, R.id.tv_name));
        assertEquals("邀请码：CC0001", text(root, R.id.tv_join_code));
        assertEquals("" + info.getUserScore(), text(root, R.id.tv_integral));
        assertEquals("第" + info.getRanking() + "名", text(root, R.id.tv_ranking));
        assertEquals(info.getSignature(), text(root, R.id.personal_signature));
        // orderSum is a JSON object keyed by order state; each badge row pairs with a state by
        // position, and a missing key means 0.
        Map<?, ?> orders = new Gson().fromJson(info.getOrderSum(), Map.class);
        int[] rows = {R.id.rl_order_wait_pay, R.id.rl_order_wait_reap, R.id.rl_order_wait_consignment, R.id.rl_order_evaluate, R.id.rl_order_leaseback};
        String[] states = {"0", "2", "3", "5", "6"};
        for (int i = 0; i < rows.length; i++)
            assertEquals(orders.containsKey(states[i]) ? ((Double) orders.get(states[i])).intValue() : 0, badge(root.findViewById(rows[i])));

        View notice = root.findViewById(R.id.linear_personal_notice);
        int unread = pushCount();
        assertTrue(unread > 0);
        // The badge comes from its own request, so it is polled until it equals pushCount.
        waitUntil(() -> badge(notice) == unread);
        click(root, R.id.iv_personal_notice);
        // Tapping the notice icon clears the badge straight away.
        assertEquals(0, badge(notice));
        assertEquals("PersonalNoticeActivity", routed(host));
        as(fan, () -> call(h -> CCApi.getInstance().addCommentDetail(null, 4, "再赞", h)));
        // The push event makes the tab fetch the count again, now including the second comment.
        EventBusUtil.sendEvent(new EventMessage<>("EVENT_CODE_APP_MAIN_PUSH", "2"));
        waitUntil(() -> badge(notice) == unread + 1);

        click(root, R.id.ll_point);
        Intent points = nextStarted(host);
        assertEquals(PersonalPointsRankingActivity.class.getName(), points.getComponent().getClassName());
        // The ranking screen gets the user info under the rankdingdata extra, and its ranking must
        // match.
        assertEquals(info.getRanking(), ((Data) points.getSerializableExtra("rankdingdata")).getRanking());
        click(root, R.id.edit_info);
        assertEquals("PersonalEditInfoActivity", routed(host));
        click(root, R.id.iv_personal_setting_top);
        assertEquals("PersonSettingActivity", routed(host));
        click(root, R.id.rl_order_wait_reap);
        assertEquals("ShoppingOrderRecordActivity", routed(host));
        click(root, R.id.iv_personal_signin_down);
        assertEquals("HomeSignActivity", routed(host));
        grid(root, 0);
        assertEquals("PersonalAddressActivity", routed(host));
        grid(root, 1);
        assertEquals("PersonalAgentActivity", routed(host));
        grid(root, 3);
        assertEquals("HomeNewGuideActivity", routed(host));

        // invite friends: the QR poster of the user's invite code, saved to the pictures
        waitUntil(() -> ReflectionHelpers.getField(tab, "personalQRCodePopView") != null);
        // Cell 2 opens the invite poster popup.
        grid(root, 2);
        PersonalQRCodePopView qr = popup(host, PersonalQRCodePopView.class);
        assertNotNull(((ImageView) qr.findViewById(R.id.img_qr_code)).getDrawable());
        // Saving needs the write permission and mounted external storage, both set up here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(qr, R.id.iv_qr_save);
        assertEquals("已保存到本地相册", toast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "KaizihuiImage").listFiles();
        // Exactly one non-empty file in the KaizihuiImage folder.
        assertTrue(saved.length == 1 && saved[0].length() > 0);
        click(qr, R.id.iv_qr_close);
        assertFalse(qr.isShow());

        // signed out, the tab shown again keeps none of the user's details
        click(start(PersonSettingActivity.class), R.id.btn_exit);
        // onVisible makes the tab redraw after signing out; the phone and invite code texts must
        // both be empty.
        tab.onVisible();
        assertEquals("", text(root, R.id.tv_phone) + text(root, R.id.tv_join_code));
    }

    @Test
    public void signedOutTheGridGoesToLogin() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        PersonalFragment tab = personalTab(host);
        View root = tab.getView();
        assertEquals("未登录", text(root, R.id.tv_name));
        // Cells 0 to 2 need a user and route to login; cell 3 opens the guide either way.
        for (int position = 0; position < 3; position++) {
            grid(root, position);
            assertEquals("LoginNewActivity", routed(host));
        }
        grid(root, 3);
        assertEquals("HomeNewGuideActivity", routed(host));
        click(root, R.id.img_personal_pic);
        assertEquals("LoginNewActivity", routed(host));
        // Signed out, the poster popup is never created.
        assertNull(ReflectionHelpers.getField(tab, "personalQRCodePopView"));
    }

    @Test
    public void pointsRankingListsTheTopUsers() {
        signIn("13800000002");
        Data me = (Data) call(h -> CCApi.getInstance().getUserInfoIndex(null, h)).getData();
        PersonalPointsRankingActivity screen = start(PersonalPointsRankingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalPointsRankingActivity.class).putExtra("rankdingdata", me));
        assertEquals("" + me.getRanking(), text(screen.getWindow().getDecorView(), R.id.tv_my_ranking));
        // The name shown on the ranking screen is checked against a fixed value for the seeded
        // phone.
        assertEquals("墨香", text(screen.getWindow().getDecorView(), R.id.tv_name));
        // Waits for at least three rows, so all three medal slots are bound.
        waitUntil(() -> list(screen.getWindow().getDecorView(), R.id.recy_points).getAdapter().getItemCount() >= 3);
        RecyclerView ranks = list(screen.getWindow().getDecorView(), R.id.recy_points);
        View first = ranks.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, first.findViewById(R.id.pic_ranking).getVisibility());
        int[] medals = {R.mipmap.gold, R.mipmap.silver, R.mipmap.copper};
        for (int i = 0; i < 3; i++) {
            ImageView medal = ranks.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.pic_ranking);
            // The top three rows show gold, silver and copper medals, compared by the resource
            // each drawable was made from.
            assertEquals(medals[i], shadowOf(medal.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void tabTappedBeforeItsAnswersArriveOpensNothing() {
        signIn("13800000001");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        PersonalFragment tab = (PersonalFragment) ARouter.getInstance().build("/personal/PersonalFragment").navigation();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // the looper has not run: no user info, no QR poster yet
        tab.getView().findViewById(R.id.ll_point).performClick();
        // The grid listener is taken from the adapter by reflection and called for position 2 with
        // a null view, standing in for a tap before any row is bound.
        BaseQuickAdapter grid = ReflectionHelpers.getField(tab, "mAdapter");
        ((BaseQuickAdapter.OnItemClickListener) ReflectionHelpers.getField(grid, "mOnItemClickListener")).onItemClick(grid, null, 2);
        // Neither tap may start a screen or show the poster.
        assertNull(nextStarted(host));
        assertNull(popup(host, PersonalQRCodePopView.class));
    }

    @Test
    public void pullToRefreshEndsSignedOutAndOrderBadgesFollowTheLastAnswer() throws Exception {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        PersonalFragment tab = personalTab(host);
        SmartRefreshLayout pull = tab.getView().findViewById(R.id.refreshLayout);
        // autoRefresh returns true when it starts a refresh; signed out, the refresh must still
        // return to the None state.
        assertTrue(pull.autoRefresh());
        waitUntil(() -> {
            // Each poll moves the looper clock on by 100 ms, so the layout's timed steps can
            // finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return pull.getState() == RefreshState.None;
        });

        // Sign-in happens after the tab exists, so the badges change only through onVisible.
        signIn(register());
        // An address and an order are made directly through the API; the order number is kept so
        // the order can be deleted later.
        JsonObject address = api("/user-address/insertAddress", "{\"userName\":\"李四\",\"userPhone\":\"13900000009\","
                + "\"areaIdPath\":\"浙江省_杭州市_西湖区\",\"userAddress\":\"文一路1号\"}").getAsJsonObject("data");
        String order = api("/orders/orderProduct", "{\"userAddressId\":" + address.get("id") + ",\"productId\":1,\"buyNumber\":1,\"source\":2}")
                .getAsJsonObject("data").get("orderNo").getAsString();
        View unpaid = tab.getView().findViewById(R.id.rl_order_wait_pay);
        tab.onVisible();
        // One unpaid order gives badge 1 on the wait-pay row; after deleting it, the next
        // onVisible must bring the badge back to 0 rather than keep the old count.
        waitUntil(() -> badge(unpaid) == 1);
        api("/orders/deleteOrder", "{\"orderNo\":\"" + order + "\"}");
        tab.onVisible();
        waitUntil(() -> badge(unpaid) == 0);
    }

    @Test
    public void editProfileUploadsThePhotoAndSavesNameAndSignature() throws IOException {
        signIn(register());
        // Upload settings are loaded into OSSConfig before the screen uploads anything.
        Ui.ossCredential();
        PersonalEditInfoActivity screen = start(PersonalEditInfoActivity.class);
        // picUrl before picking, so the wait below sees when the upload has replaced it.
        String seeded = ReflectionHelpers.getField(screen, "picUrl");
        click(screen, R.id.pic);
        // The gallery must be asked with cropping enabled.
        assertTrue(pick(screen).getBooleanExtra(PictureConfig.EXTRA_ENABLE_CROP, false));
        waitUntil(() -> !seeded.equals(ReflectionHelpers.getField(screen, "picUrl")));
        String photo = ReflectionHelpers.getField(screen, "picUrl");
        // The object key is the URL without the bucket domain and the slash after it: domain d and
        // URL d/x.png give x.png.
        assertNotNull(SERVERS.store.get(photo.substring(OSSConfig.OSS_BUCKET_DOMAIN.length() + 1)));
        type(screen, R.id.nick_name, "新昵称");
        type(screen, R.id.nick_signature, "落笔生花");
        click(screen, R.id.btn_submit);
        waitUntil(screen::isFinishing);
        // Both the local user and the server's user info must carry the new name or signature and
        // the new photo.
        assertEquals("修改成功！", toast());
        assertEquals("新昵称", UserDao.getInstance().getUerInfo().getUserName());
        assertEquals(photo, UserDao.getInstance().getUerInfo().getUserPhoto());
        Data info = (Data) call(h -> CCApi.getInstance().getUserInfoIndex(null, h)).getData();
        assertEquals("落笔生花", info.getSignature());
        assertEquals(photo, info.getUserPhoto());
    }

    @Test
    public void editProfileRefusesAnInvalidPhone() {
        signIn(register());
        PersonalEditInfoActivity screen = start(PersonalEditInfoActivity.class);
        // A five-digit phone is refused on submit and the screen stays open.
        type(screen, R.id.phone_num, "12345");
        click(screen, R.id.btn_submit);
        assertEquals("请输入正确的手机号", toast());
        assertFalse(screen.isFinishing());
    }

    static void pickCity(int... items) {
        for (int item : items) {
            // The newest dialog is looked up again at each level, so a dialog shown anew for the
            // next level is still found.
            Dialog dialog = ShadowDialog.getLatestDialog();
            ListView regions = find(dialog.getWindow().getDecorView(), ListView.class);
            // Each index taps that row of the region list, one level per index.
            regions.performItemClick(null, item, item);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first: the root itself if it matches, else the first match among its children in
     * order, or null.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void agentApplicationShowsItsStatusAndSubmitsWithThreePhotos() throws IOException {
        signIn(register());
        Ui.ossCredential();
        PersonalAgentActivity screen = start(PersonalAgentActivity.class);
        // A new user has no application, which the screen reports both as a toast and as text on
        // screen.
        waitUntil(() -> "您还没有提交代理申请，请填写资料".equals(toast()));
        assertTrue(shows(screen, "您还没有提交代理申请，请填写资料"));
        click(screen, R.id.et_area);
        // Two levels for the area field and three for the city field; each resulting text is
        // checked right after.
        pickCity(2, 1);
        assertEquals("深圳市", text(screen.getWindow().getDecorView(), R.id.et_area));
        click(screen, R.id.et_city);
        pickCity(2, 0, 2);
        assertEquals("广东省广州市天河区", text(screen.getWindow().getDecorView(), R.id.et_city));
        type(screen, R.id.et_name, "王羲之");
        type(screen, R.id.et_cardno, "11010119900307451X");
        type(screen, R.id.et_address, "天河路1号");
        type(screen, R.id.et_email, "wang@example.com");
        click(screen, R.id.btn_add);
        // With every text filled in but no photos, submitting is refused with the ID-photo toast.
        assertEquals("请上传身份证照片", toast());
        int[] slots = {R.id.iv_front_idcard, R.id.iv_reverse_idcard, R.id.iv_business_license};
        // Each slot's upload fills the named field with its URL; the loop waits for it before
        // picking the next photo.
        String[] fields = {"identityPositivePicture", "identityNegativePicture", "businessLicensePicture"};
        for (int i = 0; i < 3; i++) {
            click(screen, slots[i]);
            pick(screen);
            String field = fields[i];
            waitUntil(() -> !((String) ReflectionHelpers.getField(screen, field)).isEmpty());
        }
        click(screen, R.id.btn_add);
        waitUntil(screen::isFinishing);
        assertEquals("申请成功", toast());
    }

    @Test
    public void agentAreaLeavesTheHomeAddressAndAFailedUploadIsTold() throws IOException {
        signIn(register());
        Ui.ossCredential();
        PersonalAgentActivity screen = start(PersonalAgentActivity.class);
        waitUntil(() -> "您还没有提交代理申请，请填写资料".equals(toast()));
        click(screen, R.id.et_city);
        pickCity(2, 0, 2);
        click(screen, R.id.et_area);
        pickCity(2, 1);
        // Picking the area must leave the province, city and district kept from the home-address
        // pick.
        assertEquals("广东省广州市天河区", "" + ReflectionHelpers.getField(screen, "provinceText") + ReflectionHelpers.getField(screen, "cityText")
                + ReflectionHelpers.getField(screen, "districtText"));
        // A bad security token makes the upload fail; the failure toast and a hidden HUD are then
        // checked.
        OSSConfig.OSS_SECURITY_TOKEN = "expired";
        click(screen, R.id.iv_front_idcard);
        pick(screen);
        waitUntil(() -> "图片上传失败！".equals(toast()));
        assertFalse(((com.bigkoo.svprogresshud.SVProgressHUD) ReflectionHelpers.getField(screen, "mSVProgressHUD")).isShowing());
    }

    @Test
    public void qrPosterThatCannotBeWrittenIsNotSaidSaved() throws IOException {
        Activity host = Robolectric.setupActivity(FragmentActivity.class);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File folder = new File(Environment.getExternalStorageDirectory(), "KaizihuiImage");
        folder.getParentFile().mkdirs();
        // A plain file where the folder belongs, so the poster cannot be written and the save must
        // report failure.
        assertTrue(folder.createNewFile());
        new PersonalQRCodePopView(host, null, host).saveImageToGallery(null, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        assertEquals("保存失败", toast());
    }

    @Test
    public void settingsShowAndClearTheCacheAndOpenTheirScreens() throws IOException {
        signIn(register());
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "old.bin"))) {
            // 3072 bytes in the cache gives the size label 3.00KB; after clearing, the label reads
            // 0.0MB.
            out.write(new byte[3072]);
        }
        PersonSettingActivity screen = start(PersonSettingActivity.class);
        com.allen.library.SuperTextView clear = screen.findViewById(R.id.tv_clear);
        assertEquals("3.00KB", clear.getRightString());
        click(screen, R.id.tv_clear);
        screen.getWindow().getDecorView().findViewWithTag("confirm").performClick();
        assertEquals(0, cache.listFiles().length);
        assertEquals("0.0MB", clear.getRightString());
        assertEquals("清理完毕", toast());

        click(screen, R.id.tv_feedback);
        assertEquals("PersonalFeedBackActivity", routed(screen));
        click(screen, R.id.tv_about_hua);
        assertEquals("PersonAboutHCActivity", routed(screen));
        click(screen, R.id.tv_privacy_policy);
        Intent web = nextStarted(screen);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("隐私政策", web.getStringExtra("title"));
        click(screen, R.id.tv_callservice);
        assertEquals("WebCallActivity", routed(screen));
        click(screen, R.id.tv_share_kaizihui);
        // Sharing only shows a notice text on screen.
        assertTrue(shows(screen, "程序员正在加班中..."));
    }

    @Test
    public void signOutClearsTheUserAndTheTokenAndEndsTheSession() {
        String token = signIn(register()).getAccessToken();
        EventBusUtil.register(this);
        PersonSettingActivity screen = start(PersonSettingActivity.class);
        click(screen, R.id.btn_exit);
        assertTrue(screen.isFinishing());
        assertFalse(UserDao.getInstance().hasUserInfo());
        assertEquals("", CCApi.getAccessToken());
        // Signing out posts the event that sends the app to the home tab.
        assertTrue(events.contains("EVENT_CODE_APP_TAB_HOME"));
        CCApi.setAccessToken(token);
        // The old token is set again to show the server ended the session: the user-info call is
        // polled until it answers code 401, and the token is cleared afterwards.
        waitUntil(() -> call(h -> CCApi.getInstance().getUserInfoIndex(null, h)).getCode() == 401);
        CCApi.setAccessToken("");
    }

    @Test
    public void customerServiceChatLoadsForTheUserAndSendsAPicture() throws IOException {
        Data user = signIn(register());
        Ui.ossCredential();
        WebCallActivity screen = start(WebCallActivity.class);
        WebView web = find(screen.findViewById(R.id.container), WebView.class);
        java.util.Base64.Encoder b64 = java.util.Base64.getEncoder();
        // The chat URL carries the Base64 of the user id and of the user name, then type=2.
        assertEquals("http://127.0.0.1/customer-chat/User/login?userId=" + b64.encodeToString(("" + user.getUserId()).getBytes())
                + "&userName=" + b64.encodeToString(user.getUserName().getBytes()) + "&type=2", shadowOf(web).getLastLoadedUrl());
        // Calls callAndroid on the JavaScript interface named android, as the chat page would; the
        // test then expects the gallery to have been opened.
        ReflectionHelpers.callInstanceMethod(shadowOf(web).getJavascriptInterface("android"), "callAndroid");
        shadowOf(Looper.getMainLooper()).idle();
        // The gallery must be opened in single-selection mode.
        assertEquals(PictureConfig.SINGLE, pick(screen).getIntExtra(PictureConfig.EXTRA_SELECTION_MODE, 0));
        waitUntil(() -> shadowOf(web).getLastEvaluatedJavascript() != null);
        // After the upload, the page is called with sendPicture and a URL under the bucket domain.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("sendPicture('" + OSSConfig.OSS_BUCKET_DOMAIN + "/"));
    }

    @Test
    public void chatSendsANameWhoseBase64HasAPlusIntact() {
        Data user = register();
        user.setUserName("柳公权");
        signIn(user);
        WebCallActivity screen = start(WebCallActivity.class);
        String url = shadowOf(find(screen.findViewById(R.id.container), WebView.class)).getLastLoadedUrl();
        // The expected value is the name's Base64 with its '+' kept; reading it back through
        // Uri.parse shows it was not turned into a space.
        assertEquals("5p+z5YWs5p2D", Uri.parse(url).getQueryParameter("userName"));
    }

    @Test
    public void feedbackIsSentWithTheUser() {
        signIn(register());
        PersonalFeedBackActivity screen = start(PersonalFeedBackActivity.class);
        click(screen, R.id.btn_feedback_submit);
        // Empty content is refused before anything is sent.
        assertEquals("请输入反馈内容", toast());
        type(screen, R.id.et_content, "希望多些楷书课程");
        click(screen, R.id.btn_feedback_submit);
        waitUntil(screen::isFinishing);
        assertEquals("反馈成功", toast());
    }

    @Test
    public void aboutScreensAndTheUpdateCheck() {
        PersonAboutActivity about = start(PersonAboutActivity.class);
        ((TitleBarView) about.findViewById(R.id.titleBar)).getTextView(Gravity.LEFT).performClick();
        assertTrue(about.isFinishing());
        PersonAboutHCActivity version = start(PersonAboutHCActivity.class);
        // The finally block restores 2.0.8 as the server's current version, the same one the
        // screen shows, so the first check reports it is up to date.
        assertEquals("v2.0.8", text(version.getWindow().getDecorView(), R.id.tv_version));
        click(version, R.id.btn_update);
        waitUntil(() -> "已经是最新版本！".equals(toast()));
        // Publishing 2.0.9 makes the next check offer an update.
        SERVERS.api.publishVersion(1, 200090, "2.0.9", false);
        try {
            click(version, R.id.btn_update);
            // the stand-in's store does not serve the APK it names (404): the download itself is not checked
            waitUntil(() -> "Hc_app.apk".equals(DownloadManager.getInstance(version).getDownloadFile().getName()));
        } finally {
            SERVERS.api.publishVersion(1, 200080, "2.0.8", false);
        }
    }

    @Test
    public void authFillsTheRegionAndCouponsListNothing() {
        PersonalAuthActivity auth = start(PersonalAuthActivity.class);
        click(auth, R.id.et_city);
        // Three levels of the region dialog fill one field.
        pickCity(0, 0, 3);
        assertEquals("北京市海淀区", text(auth.getWindow().getDecorView(), R.id.et_city));
        PersonalCouponActivity coupons = start(PersonalCouponActivity.class);
        // The coupon list stays empty.
        assertEquals(0, list(coupons.getWindow().getDecorView(), R.id.recyclerView).getAdapter().getItemCount());
    }

    /** A new user with one work (type 2 post) that another new user comments on and likes. */
    static Data authorWithReaders() {
        // Two new users: the author posts with its own token, and the reader comments and likes
        // with its own, so the author gets one comment and one like.
        Data author = register(), reader = register();
        Data[] post = new Data[1];
        as(author, () -> post[0] = (Data) call(h -> CCApi.getInstance().communityInfoPublish(null, 2, "临兰亭序", "", h)).getData());
        as(reader, () -> {
            call(h -> CCApi.getInstance().addCommentDetail(null, post[0].getId(), "好字", h));
            call(h -> CCApi.getInstance().editInterestDetail(null, post[0].getId(), 1, true, h));
        });
        return author;
    }

    @Test
    public void noticesListCommentsThenLikes() {
        signIn(authorWithReaders());
        PersonalNoticeActivity screen = start(PersonalNoticeActivity.class);
        RecyclerView notices = screen.findViewById(R.id.recyclerView);
        // Two notices, the comment first and the like second.
        waitUntil(() -> notices.getAdapter().getItemCount() == 2);
        // Called only for its idle, so both view holders exist before they are read.
        list(screen.getWindow().getDecorView(), R.id.recyclerView);
        assertTrue(text(notices.findViewHolderForAdapterPosition(0).itemView, R.id.tv_content).endsWith("评论了你的作品！"));
        assertTrue(text(notices.findViewHolderForAdapterPosition(1).itemView, R.id.tv_content).endsWith("点赞了你的作品！"));
    }

    @Test
    public void myWorksListTheUsersPostsOrSayNone() {
        signIn(authorWithReaders());
        PersonalMyWorksActivity works = start(PersonalMyWorksActivity.class);
        waitUntil(() -> ((RecyclerView) works.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1);
        View row = list(works.getWindow().getDecorView(), R.id.recyclerView).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("临兰亭序", text(row, R.id.title));
        // The count text joins the comment and like counts of the post.
        assertEquals("1 评论    1 点赞", text(row, R.id.count));
        // A new user with no posts must see the empty view instead of rows.
        signIn(register());
        PersonalMyWorksActivity none = start(PersonalMyWorksActivity.class);
        waitUntil(() -> none.findViewById(R.id.my_work_null).getVisibility() == View.VISIBLE);
    }

    @Test
    public void myStudyAndInstituteBookShowPicturesAndOpenTheScoreScreen() {
        signIn(register());
        // A work with two comma-separated picture URLs; tapping the row's picture must open the
        // first one in an image viewer.
        call(h -> CCApi.getInstance().submitWork(null, 2, 2, "", "http://127.0.0.1/w-a.png,http://127.0.0.1/w-b.png", 0, h));
        PersonalMyStudyActivity study = start(PersonalMyStudyActivity.class);
        RecyclerView rows = study.findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        View row = list(study.getWindow().getDecorView(), R.id.recyclerView).findViewHolderForAdapterPosition(0).itemView;
        click(row, R.id.pic);
        assertEquals("http://127.0.0.1/w-a.png", ReflectionHelpers.getField(popup(study, ImageViewerPopupView.class), "url"));
        click(row, R.id.linaer_source);
        // An unscored work shows the zero-score text instead of opening the score screen.
        assertTrue(shows(study, "您是0分哦！要加油啊！"));

        // Navigation without a context starts through the application, which nextStarted falls
        // back to.
        ARouter.getInstance().build("/personal/PersonalInstituteBookActivity").navigation();
        assertEquals(PersonalInstituteBookActivity.class.getName(), nextStarted(study).getComponent().getClassName());
        PersonalInstituteBookActivity book = start(PersonalInstituteBookActivity.class);
        RecyclerView grid = book.findViewById(R.id.recy_institute_book);
        waitUntil(() -> grid.getAdapter().getItemCount() == 1);
        list(book.getWindow().getDecorView(), R.id.recy_institute_book).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(shows(book, "您是0分哦！要加油啊！"));

        // the seeded user's scored work (course 1) is listed and opens the score screen
        signIn("13800000001");
        PersonalMyStudyActivity seeded = start(PersonalMyStudyActivity.class);
        RecyclerView works = seeded.findViewById(R.id.recyclerView);
        waitUntil(() -> works.getAdapter().getItemCount() > 0);
        // The last row is the oldest one, the seeded scored work.
        int oldest = works.getAdapter().getItemCount() - 1;
        click(list(seeded.getWindow().getDecorView(), R.id.recyclerView).findViewHolderForAdapterPosition(oldest).itemView, R.id.linaer_source);
        Intent score = nextStarted(seeded);
        assertEquals(CollegeWorkSourcesActivity.class.getName(), score.getComponent().getClassName());
        assertEquals(85, score.getIntExtra("score", 0));
        // The score and its parts go to the score screen as extras.
        assertEquals("[80,90,85]", score.getStringExtra("workScores"));
    }

    /**
     * First attached fragment of that type, or null.
     */
    static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(fragment)) return type.cast(fragment);
        return null;
    }

    static void item(View page, int gridId, int position) {
        AdapterView<?> grid = page.findViewById(gridId);
        // Clicks the grid item at that position through AdapterView, then idles.
        grid.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void medalsAndPendantsUnlockWearAndRemove() {
        signIn("13800000001");
        // a pendant tab tapped before the list has come back (answers wait for the looper)
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        Fragment early = ArouterFragmentUtils.getPersonPenDantFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, early).commitNow();
        // Nothing is asserted for this early tap; the test only needs it not to throw.
        early.getView().findViewById(R.id.tv_integral).performClick();

        PersonalMedalAndPenDantActivity screen = start(PersonalMedalAndPenDantActivity.class);
        View pendants = page(screen, PersonalPenDantFragment.class).getView();
        click(pendants, R.id.tv_job);
        View medals = page(screen, PersonalMedalFragment.class).getView();
        waitUntil(() -> text(screen.getWindow().getDecorView(), R.id.tv_medal_sum).startsWith("已解锁勋章x"));
        Data before = (Data) call(h -> CCApi.getInstance().getUserInfoIndex(null, h)).getData();
        waitUntil(() -> ((AdapterView<?>) medals.findViewById(R.id.gv_medal)).getAdapter() != null);
        // The medal at position 1 has state 2, the one the test unlocks.
        Data medal = (Data) ((AdapterView<?>) medals.findViewById(R.id.gv_medal)).getAdapter().getItem(1);
        assertEquals(2, medal.getState());
        item(medals, R.id.gv_medal, 1);
        assertTrue(shows(screen, "您已成功解锁此勋章！"));
        // The medal count must be one more than the count fetched before unlocking.
        waitUntil(() -> text(screen.getWindow().getDecorView(), R.id.tv_medal_sum).equals("已解锁勋章x" + (before.getMedalSum() + 1)));

        click(screen, R.id.tv_pendant);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linear_btn).getVisibility());
        waitUntil(() -> ((AdapterView<?>) pendants.findViewById(R.id.gv_pendant)).getAdapter() != null);
        item(pendants, R.id.gv_pendant, 0);
        waitUntil(() -> shows(screen, "您已成功解锁此挂件！"));
        click(pendants, R.id.tv_integral);
        item(pendants, R.id.gv_pendant, 0);
        // Tapping pendant 0 after the points tab sets selectedPendantId to 11.
        assertEquals(11, (int) ReflectionHelpers.getField(screen, "selectedPendantId"));
        click(screen, R.id.btn_change_pandent);
        waitUntil(() -> "挂件已佩戴".equals(toast()));
        click(screen, R.id.btn_cancle_pandent);
        waitUntil(() -> "已取消挂件佩戴".equals(toast()));
    }
}
