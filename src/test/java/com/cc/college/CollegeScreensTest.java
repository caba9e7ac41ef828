/*
 * Robolectric tests that reach each college screen through the click that navigates to it in the
 * app. Each test takes the started activity with next(...) and then drives its views, popups and
 * fragment lists. Checks that depend on data loading are written as boolean lambdas passed to
 * await. Plain assertions follow only clicks whose effect can be read at once. Bought listens on
 * the EventBus so the purchase test can inspect the product posted by the price screen's buy
 * popup.
 */
package com.cc.college;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cc.college.ui.CollegeChooseTemplatePopView;
import com.cc.college.ui.cloud.CollegeCloudCatalogActivity;
import com.cc.college.ui.cloud.CollegeCloudExpandableActivity;
import com.cc.college.ui.cloud.CollegeCloudVideoDetailsActivity;
import com.cc.college.ui.cloud.CollegeCoursePriceActivity;
import com.cc.college.ui.open.CollegeOpenCatalogActivity;
import com.cc.college.ui.open.CollegeOpenClassFragment;
import com.cc.college.ui.open.CollegeOpenVideoDetailsActivity;
import com.cc.common.base.BaseFragment;
import com.cc.common.eventbus.EventBusUtil;
import com.cc.common.eventbus.EventMessage;
import com.cc.data.bean.CourseChapterInfosBean;
import com.cc.data.bean.CourseProductInfosBean;
import com.cc.data.bean.Data;
import com.cc.http.CCApi;
import com.donkingliang.imageselector.ImageSelectorActivity;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.cc.college.CollegeTest.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9: each screen the college navigations open, reached by its caller's navigation. */
@RunWith(RobolectricTestRunner.class)
public class CollegeScreensTest extends CollegeTestBase {

    /**
     * Registered only around the last buy click, so it holds just the product posted by that
     * click; events with any other code are ignored.
     */
    public static class Bought {
        CourseProductInfosBean product;

        @Subscribe
        public void on(EventMessage event) {
            if ("/college/CollegeCloudClassFragment".equals(event.getCode()))
                product = (CourseProductInfosBean) event.getData();
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The list of the screen's index-th fragment (comments 0, ranking 1). */
    static RecyclerView fragmentList(android.support.v4.app.FragmentActivity activity, int index) {
        // The index follows the fragment manager's list order, so adding a fragment ahead of these
        // would shift both indexes.
        return ((BaseFragment) activity.getSupportFragmentManager().getFragments().get(index)).view.findViewById(R.id.recyclerView);
    }

    @Test
    public void priceScreenFromANewCollegeTileBuysTheProductWithCourseAndPrice() {
        signUpNew(true);
        CollegeNewFragment fragment = host(new CollegeNewFragment());
        View tile = fragment.view.findViewById(R.id.college_stroke_practice);
        // The click is inside the awaited condition, so each check clicks again until a started
        // activity has been recorded.
        await(() -> {
            tile.performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        CollegeCoursePriceActivity price = next(CollegeCoursePriceActivity.class);
        assertEquals("全课程套餐", text(price, R.id.title));
        assertEquals("¥499.00", text(price, R.id.price));

        price.findViewById(R.id.btn_buy).performClick();
        View popup = popup(price);
        TextView name = popup.findViewById(R.id.college_cloud_popup_name);
        await(() -> "李四".equals(name.getText().toString()));
        // With no payment option checked, this click must only toast. The listener is registered
        // after it, so anything posted by this click would not count.
        popup.findViewById(R.id.btn_buy).performClick();
        assertEquals("请选择支付方式", toast());
        Bought bought = new Bought();
        EventBusUtil.register(bought);
        ((CheckBox) popup.findViewById(R.id.buy_popup_ali_check)).setChecked(true);
        popup.findViewById(R.id.btn_buy).performClick();
        EventBusUtil.unregister(bought);
        // 49900 is the ¥499.00 shown on the screen expressed in cents (499 × 100). The address id
        // only has to be positive.
        assertEquals(1, bought.product.getCourseId());
        assertEquals(49900, bought.product.getProductPrice());
        assertTrue(bought.product.getUserAddressID() > 0);
    }

    @Test
    public void openVideoDetailsFromTheCourseListShowsCommentsAndRankingAndAddsAComment() {
        signInBuyer();
        CollegeCourseListActivity list = open(CollegeCourseListActivity.class, null);
        RecyclerView courses = list.findViewById(R.id.recyclerView);
        await(() -> rows(courses) == 3);
        row(courses, 0).performClick();
        CollegeOpenVideoDetailsActivity details = next(CollegeOpenVideoDetailsActivity.class);
        await(() -> "握笔姿势".equals(text(details, R.id.tv_title)));
        RecyclerView comments = fragmentList(details, 0);
        await(() -> rows(comments) > 0);
        // The count is taken after the first load, so the new comment must show up as exactly one
        // extra row.
        int before = rows(comments);
        ((EditText) details.findViewById(R.id.et_comment)).setText("学到了");
        details.findViewById(R.id.btn_send).performClick();
        await(() -> rows(comments) == before + 1);
        details.findViewById(R.id.tv_tab_ranking).performClick();
        // The ranking tab is checked by its list becoming visible, not by how many rows it has.
        await(() -> fragmentList(details, 1).getVisibility() == View.VISIBLE);
    }

    @Test
    public void expandableChaptersFromTheCloudCatalogOpenAChapter() {
        signInBuyer();
        Data course = call((c, h) -> CCApi.getInstance().getCourseInfoDetails(c, 1, h));
        // The catalog screen is opened the way its caller opens it, through ARouter with the
        // course's catalog list as the object extra "catalogList".
        ARouter.getInstance().build("/college/CollegeCloudCatalogActivity").withObject("catalogList", course.getCatalogInfos()).navigation();
        row(next(CollegeCloudCatalogActivity.class).findViewById(R.id.recyclerView), 0).performClick();
        CollegeCloudExpandableActivity chapters = next(CollegeCloudExpandableActivity.class);
        RecyclerView list = chapters.findViewById(R.id.recyclerView);
        await(() -> rows(list) == 3);
        // The first click collapses the list to one row and the second expands it again. The third
        // row is then a chapter, and its click starts the video screen.
        row(list, 0).performClick();
        assertEquals(1, rows(list));
        row(list, 0).performClick();
        row(list, 2).performClick();
        // peek leaves the recorded intent in place, so next(...) below still finds the same
        // activity after the extra is read.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals("竖", ((CourseChapterInfosBean) started.getSerializableExtra("courseChapterInfos")).getChapterName());
        next(CollegeCloudVideoDetailsActivity.class);
    }

    @Test
    public void cloudVideoDetailsFromAChapterShowRankingIntroFontsAndHomework() {
        signInBuyer();
        Data course = call((c, h) -> CCApi.getInstance().getCourseInfoDetails(c, 1, h));
        // The catalog screen is skipped: the first catalog entry goes straight to the chapter
        // screen as "catalogInfosBean".
        Intent intent = new Intent(app(), CollegeCloudExpandableActivity.class).putExtra("catalogInfosBean", course.getCatalogInfos().get(0));
        RecyclerView chapters = open(CollegeCloudExpandableActivity.class, intent).findViewById(R.id.recyclerView);
        await(() -> rows(chapters) == 3);
        row(chapters, 1).performClick();
        CollegeCloudVideoDetailsActivity video = next(CollegeCloudVideoDetailsActivity.class);
        video.findViewById(R.id.tv_tab_ranking).performClick();
        RecyclerView ranking = fragmentList(video, 1);
        await(() -> rows(ranking) == 2);

        video.findViewById(R.id.tv_intro).performClick();
        assertEquals("横画起笔轻、行笔稳", ((TextView) popup(video).findViewById(R.id.tv_intro)).getText().toString());
        video.findViewById(R.id.tv_font).performClick();
        // Choosing the second entry in the font popup must change the screen's font label.
        row(popup(video).findViewById(R.id.recyclerView), 1).performClick();
        assertEquals("字体2", text(video, R.id.tv_font));

        video.findViewById(R.id.tv_homework).performClick();
        // The condition is checked again until the current popup is the template chooser.
        await(() -> popup(video) instanceof CollegeChooseTemplatePopView);
        row(popup(video).findViewById(R.id.recy_choose_template), 0).performClick();
        // getNextStartedActivityForResult takes the recorded start for a result and checks that
        // its target is the image selector.
        assertEquals(ImageSelectorActivity.class.getName(),
                shadowOf(video).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void openCatalogFromTheOpenClassListsPublicCatalogsAndOpensACourse() {
        // No sign-in helper is called before hosting this fragment, unlike the other tests.
        CollegeOpenClassFragment fragment = host(new CollegeOpenClassFragment());
        fragment.view.findViewById(R.id.iv_college_open_show).performClick();
        RecyclerView list = next(CollegeOpenCatalogActivity.class).findViewById(R.id.recyclerView);
        await(() -> rows(list) == 3);
        row(list, 0).performClick();
        next(CollegeOpenVideoDetailsActivity.class);
    }
}
