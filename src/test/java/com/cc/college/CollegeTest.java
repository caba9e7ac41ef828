/*
 * Robolectric tests drive the college tab's screens against the server that StubServers starts,
 * covering tab switching, the open and cloud class pages, buy popups, point training, combos, work
 * scores and sharing. Each test signs in seed user 1 or registers a fresh user, hosts a fragment
 * or opens an activity, and then uses await to pump the main looper until the HTTP answers have
 * updated the views. Navigation is followed with next, which checks the intent the app last
 * started and opens that screen with it, so a test fails if a tap starts the wrong screen or none.
 * A popup is found as the last child of the content view, and toasts are read through toast().
 */
package com.cc.college;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cc.college.ui.cloud.CollegeCloudCatalogActivity;
import com.cc.college.ui.cloud.CollegeCloudClassBuyPopup;
import com.cc.college.ui.cloud.CollegeCloudClassFragment;
import com.cc.college.ui.cloud.CollegeCourseBuyPopup;
import com.cc.college.ui.cloud.CollegeCoursePriceActivity;
import com.cc.college.ui.open.CollegeHowStudyPopView;
import com.cc.college.ui.open.CollegeOpenClassFragment;
import com.cc.common.eventbus.EventBusUtil;
import com.cc.common.eventbus.EventMessage;
import com.cc.common.view.NoScrollViewPager;
import com.cc.data.bean.Data;
import com.cc.http.CCApi;
import com.lxj.xpopup.XPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Issue 8: the college tab's jobs against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CollegeTest extends CollegeTestBase {

    /** The popup a screen shows last (XPopup's stand-in lays it over the content). */
    static View popup(Activity activity) {
        // A popup is added after the screen's own content, so the last child of
        // android.R.id.content is the newest one; when no popup is shown this returns the screen's
        // own root view, which is why callers check the result with instanceof.
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    /** Hosts the cloud class for a new user and taps 立即购买 once the details the tap needs have come. */
    private CollegeCloudClassFragment tapBuyAsNewUser(boolean withAddress) {
        // signUpNew builds the phone from System.nanoTime, so each call gets a fresh account with
        // nothing bought; with withAddress it also inserts one address under the name 李四, which
        // the popups show later.
        signUpNew(withAddress);
        CollegeCloudClassFragment fragment = host(new CollegeCloudClassFragment());
        TextView study = fragment.view.findViewById(R.id.btn_study);
        // the layout already says 立即购买: the button shows once the details the click needs have come
        await(() -> study.getVisibility() == View.VISIBLE && "立即购买".equals(study.getText().toString()));
        // The tap shows the buy popup, which callers then fetch with popup().
        study.performClick();
        return fragment;
    }

    @Test
    public void collegeTabOpensOnCloudClassAndFollowsTabsAndEvents() {
        // host adds the fragment to a new FragmentActivity with commitNow, so the fragment's view
        // and its pager exist as soon as host returns.
        CollegeFragment fragment = host(new CollegeFragment());
        NoScrollViewPager pager = fragment.view.findViewById(R.id.view_pager);
        // The tab opens on page 1, the cloud class; the open-class bar and the OPEN event both
        // lead to page 0.
        assertEquals(1, pager.getCurrentItem());
        fragment.view.findViewById(R.id.college_bar_open_class).performClick();
        assertEquals(0, pager.getCurrentItem());
        // Each event switches the page before sendEvent returns, since the assertion right after
        // it needs no await.
        EventBusUtil.sendEvent(new EventMessage("EVENT_CODE_APP_TAB_COLLEGE_CLOUD"));
        assertEquals(1, pager.getCurrentItem());
        EventBusUtil.sendEvent(new EventMessage("EVENT_CODE_APP_TAB_COLLEGE_OPEN"));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void openClassShowsPublicCoursesTheHowToStudyVideoAndOpensTheCourseList() {
        CollegeOpenClassFragment fragment = host(new CollegeOpenClassFragment());
        TextView first = fragment.view.findViewById(R.id.tv_college_openclass_one);
        // The first title comes from the server's answer; await pumps the looper up to 500 times
        // with 10 ms sleeps, about five seconds, before it fails.
        await(() -> "硬笔入门公开课".equals(first.getText().toString()));
        assertEquals("公开课", ((TextView) fragment.view.findViewById(R.id.des)).getText().toString());
        fragment.view.findViewById(R.id.linear_how_study).performClick();
        // The how-to-study popup is laid over the content, so it is the last child that popup()
        // returns.
        assertTrue(popup(fragment.getActivity()) instanceof CollegeHowStudyPopView);
        fragment.view.findViewById(R.id.iv_college_open_point).performClick();
        // The point icon hides the students section and starts the point-training screen, which
        // next then checks.
        assertEquals(View.GONE, fragment.view.findViewById(R.id.linaer_students_beautiful).getVisibility());
        next(CollegePointTrainingActivity.class);
        fragment.view.findViewById(R.id.rela_college_open_class_item_four).performClick();
        CollegeCourseListActivity list = next(CollegeCourseListActivity.class);
        // The course list fills in asynchronously, so its count of 3 is awaited rather than
        // asserted at once.
        await(() -> rows(list.findViewById(R.id.recyclerView)) == 3);
    }

    @Test
    public void cloudClassForABuyerOffersStudyAndOpensTheCatalog() {
        // Seed user 1 has bought the course, so the button reads 立即学习 rather than 立即购买, and a tap
        // opens the catalog instead of a popup.
        signInBuyer();
        CollegeCloudClassFragment fragment = host(new CollegeCloudClassFragment());
        TextView study = fragment.view.findViewById(R.id.btn_study);
        await(() -> study.getVisibility() == View.VISIBLE);
        assertEquals("立即学习", study.getText().toString());
        assertEquals("¥299.00", ((TextView) fragment.view.findViewById(R.id.concessional_price)).getText().toString());
        study.performClick();
        CollegeCloudCatalogActivity catalog = next(CollegeCloudCatalogActivity.class);
        // rows reads the adapter's item count, so the six catalog entries are counted without
        // laying the list out; a list with no adapter counts 0.
        assertEquals(6, rows(catalog.findViewById(R.id.recyclerView)));
    }

    @Test
    public void buyingWithoutAnAddressIsRefused() {
        CollegeCloudClassFragment fragment = tapBuyAsNewUser(false);
        View popup = popup(fragment.getActivity());
        // The popup's list is counted before the buy tap, and because the new user has no address
        // that tap is refused with 请选择地址.
        assertEquals(3, rows(popup.findViewById(R.id.recyclerView)));
        popup.findViewById(R.id.btn_buy).performClick();
        assertEquals("请选择地址", toast());
    }

    @Test
    public void buyingWithoutAPayChoiceIsRefusedAndTheUnpaidCourseStaysUnbought() {
        CollegeCloudClassFragment fragment = tapBuyAsNewUser(true);
        TextView study = fragment.view.findViewById(R.id.btn_study);
        View popup = popup(fragment.getActivity());
        TextView name = popup.findViewById(R.id.college_cloud_popup_name);
        // The address arrives after the popup opens, so buying is only tried once the name 李四 is
        // shown.
        await(() -> "李四".equals(name.getText().toString()));
        CheckBox ali = popup.findViewById(R.id.buy_popup_ali_check);
        // With the ali box unchecked no payment method is chosen, and the tap gives 请选择支付方式.
        ali.setChecked(false);
        popup.findViewById(R.id.btn_buy).performClick();
        assertEquals("请选择支付方式", toast());

        // With a method chosen the order is sent; after the failure toast the test asks the server
        // directly and checks that course 1 is still unbought and that the button still reads
        // 立即购买.
        ali.setChecked(true);
        popup.findViewById(R.id.btn_buy).performClick();
        // The failure toast comes from an asynchronous answer, so await waits for its prefix
        // before the full text is compared.
        await(() -> String.valueOf(toast()).startsWith("支付失败"));
        assertEquals("支付失败未支付", toast());
        // call waits through Ui.call and returns the response's data, here the details of course 1
        // as the current user sees them.
        Data details = call((c, h) -> CCApi.getInstance().getCourseInfoDetails(c, 1, h));
        assertFalse(details.isWhetherBuy());
        assertEquals("立即购买", study.getText().toString());
    }

    @Test
    public void buyingBeforeTheDetailsCameOffersNothing() {
        signUpNew(false);
        CollegeCloudClassFragment fragment = host(new CollegeCloudClassFragment());
        // buyClass is called before the details arrive; once they arrive no buy popup is on top,
        // so the early call was not kept for later.
        fragment.buyClass();
        TextView study = fragment.view.findViewById(R.id.btn_study);
        await(() -> study.getVisibility() == View.VISIBLE && "立即购买".equals(study.getText().toString()));
        assertFalse(popup(fragment.getActivity()) instanceof CollegeCloudClassBuyPopup);
    }

    @Test
    public void theTabEventForABoughtCourseOpensTheCatalogNotTheBuyPopup() {
        signInBuyer();
        CollegeCloudClassFragment fragment = host(new CollegeCloudClassFragment());
        TextView study = fragment.view.findViewById(R.id.btn_study);
        await(() -> "立即学习".equals(study.getText().toString()));
        // For a buyer, the general college tab event starts the catalog instead of showing the buy
        // popup.
        EventBusUtil.sendEvent(new EventMessage("EVENT_CODE_APP_TAB_COLLEGE"));
        assertFalse(popup(fragment.getActivity()) instanceof CollegeCloudClassBuyPopup);
        next(CollegeCloudCatalogActivity.class);
    }

    @Test
    public void buyPopupsForgetAnAddressThatIsNoLongerListed() {
        CollegeCloudClassFragment fragment = tapBuyAsNewUser(true);
        // The cast also asserts that the popup on top is the cloud class buy popup.
        CollegeCloudClassBuyPopup cloud = (CollegeCloudClassBuyPopup) popup(fragment.getActivity());
        await(() -> "李四".equals(((TextView) cloud.findViewById(R.id.college_cloud_popup_name)).getText().toString()));
        // the only address was deleted elsewhere: the refreshed list is empty
        cloud.setAddressIsChange(new ArrayList<>());
        cloud.findViewById(R.id.btn_buy).performClick();
        assertEquals("请选择地址", toast());

        Data details = call((c, h) -> CCApi.getInstance().getCourseInfoDetails(c, 1, h));
        // The course popup is built straight from the first product in course 1's details and
        // shown through XPopup, so that its views exist.
        CollegeCourseBuyPopup course = new CollegeCourseBuyPopup(fragment.getActivity(), details.getCourseProductInfos().get(0));
        new XPopup.Builder(fragment.getActivity()).asCustom(course).show();
        // Address 7 is selected, then a refreshed list holding only id 8 replaces it; because 7 is
        // no longer listed the popup drops it and refuses to buy, even with a payment method
        // checked.
        course.setAddress(7, "李四", "13900000000", "浙江省杭州市西湖区文三路1号");
        Data other = new Data();
        other.setId(8);
        course.setAddressIsChange(Collections.singletonList(other));
        ((CheckBox) course.findViewById(R.id.buy_popup_ali_check)).setChecked(true);
        // Resetting the toasts first means the 请选择地址 read next comes from this popup and not from
        // the cloud popup's earlier one.
        ShadowToast.reset();
        course.findViewById(R.id.btn_buy).performClick();
        assertEquals("请选择地址", toast());
    }

    /**
     * Runs this test on a 360 by 640 dp, xxhdpi device configuration.
     */
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @Test
    public void pointTrainingMovesTheMarkerToTheChosenPoint() {
        CollegePointTrainingActivity activity = open(CollegePointTrainingActivity.class, null);
        // Moving the main looper 300 ms ahead lets the screen's posted setup run before the first
        // point is read.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        TextView current = activity.findViewById(R.id.tv_current_point);
        assertEquals("当前点位： 书写区：（0，0）", current.getText().toString());
        activity.findViewById(R.id.et_select_point).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker dialog holds its list as the first child of its content; clicking item 0
        // picks the first option, and the typed 5 and 5 then show at once in the current-point
        // text.
        ListView options = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        options.performItemClick(null, 0, 0);
        ((EditText) activity.findViewById(R.id.et_ppoint_x)).setText("5");
        ((EditText) activity.findViewById(R.id.et_ppoint_y)).setText("5");
        assertEquals("当前点位： 书写区：（5，5）", current.getText().toString());
    }

    @Test
    public void newCollegeTilesOpenTheCatalogOfWhatWasBought() {
        signInBuyer();
        CollegeNewFragment fragment = host(new CollegeNewFragment());
        // The buyer gets three tiles, and tapping the radicals tile opens a catalog with a single
        // entry.
        await(() -> rows(fragment.view.findViewById(R.id.recy)) == 3);
        fragment.view.findViewById(R.id.college_radicals).performClick();
        CollegeCloudCatalogActivity catalog = next(CollegeCloudCatalogActivity.class);
        assertEquals(1, rows(catalog.findViewById(R.id.recyclerView)));
    }

    @Test
    public void comboScreenAndPopupLeadToStudyAndToBuying() {
        signInBuyer();
        Data details = call((c, h) -> CCApi.getInstance().getCourseInfoDetails(c, 1, h));
        // ARouter starts the combo screen with course 1's products passed as the combocatalog
        // object, and next opens that screen with the same intent.
        ARouter.getInstance().build("/college/CollegeComboActivity").withObject("combocatalog", details.getCourseProductInfos()).navigation();
        CollegeComboActivity combo = next(CollegeComboActivity.class);
        RecyclerView list = combo.findViewById(R.id.recy_combo);
        // tapChild lays the list out at 1080 by 1920 so that row 1 has a view holder, then taps
        // that row's buy button, which leads to the price screen.
        tapChild(list, 1, R.id.btn_buy);
        next(CollegeCoursePriceActivity.class);

        // The popup is built on the combo screen with the same products; tapping study in row 0
        // opens the six-entry catalog and closes the popup.
        CollegeComboPopView pop = new CollegeComboPopView(combo, details.getCourseProductInfos());
        pop.show();
        tapChild(pop.findViewById(R.id.recy_combo_popview), 0, R.id.btn_study);
        CollegeCloudCatalogActivity catalog = next(CollegeCloudCatalogActivity.class);
        assertEquals(6, rows(catalog.findViewById(R.id.recyclerView)));
        assertFalse(pop.isShow());
    }

    @Test
    public void workScoreIsShownAndSharedToTheCommunity() {
        signInBuyer();
        // The intent carries three scores, an image URL and a score of 85, and the screen shows
        // the score extra as text.
        Intent intent = new Intent(app(), CollegeWorkSourcesActivity.class)
                .putExtra("workScores", "[80,90,85]").putExtra("workImage", "http://127.0.0.1/w.png").putExtra("score", 85);
        CollegeWorkSourcesActivity activity = open(CollegeWorkSourcesActivity.class, intent);
        assertEquals("85", ((TextView) activity.findViewById(R.id.tv_source)).getText().toString());
        // Submitting posts the work to the community through the server, and success is only
        // visible as a toast beginning 发布成功啦.
        activity.findViewById(R.id.btn_submit_book).performClick();
        await(() -> String.valueOf(toast()).startsWith("发布成功啦"));
    }

    @Test
    public void webShareWithoutWeChatTellsTheUser() {
        // Under Robolectric no WeChat app is present, so the share ends in a toast instead of a
        // share.
        WxShareUtils.shareWeb(open(android.support.v4.app.FragmentActivity.class, null), "http://127.0.0.1/share", 0);
        assertEquals("您还没有安装微信", toast());
    }

    /**
     * row only has a view holder for positions laid out within the 1920 px height, so farther
     * positions cannot be tapped this way.
     */
    static void tapChild(RecyclerView list, int position, int childId) {
        row(list, position).findViewById(childId).performClick();
    }
}
