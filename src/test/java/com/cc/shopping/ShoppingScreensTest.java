/*
 * Robolectric tests that open the product details, category and search screens through the same
 * ARouter routes their callers use, then drive the views and check what the HTTP answers put on
 * screen. Each test builds its activity with the private open helper and waits with
 * ShopTestSupport.await while the main looper delivers answers. Rows, counts and toasts are read
 * through the shared helpers. Only the details test signs in first. Screens started by a click are
 * checked through the recorded next-started intent instead of being launched.
 */
package com.cc.shopping;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cc.data.bean.Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.cc.shopping.ShopTestSupport.await;
import static com.cc.shopping.ShopTestSupport.count;
import static com.cc.shopping.ShopTestSupport.items;
import static com.cc.shopping.ShopTestSupport.row;
import static com.cc.shopping.ShopTestSupport.signIn;
import static com.cc.shopping.ShopTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 11: the details, category and search screens, each opened by its caller's navigation. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingScreensTest {

    /** Runs the caller's ARouter navigation from a plain activity and starts what it asked for. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Postcard postcard) throws Exception {
        // ARouter needs a context to navigate from; a set-up FragmentActivity gives one whose
        // shadow records the intent that navigation fires, without launching it.
        FragmentActivity from = Robolectric.setupActivity(FragmentActivity.class);
        postcard.navigation(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class comes from the recorded intent's component, so the cast to T is unchecked;
        // assigning the result to the wrong activity type fails with a ClassCastException.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start and resume, so the screen's first requests are already sent
        // on return, though their answers still wait on the main looper.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void detailsShowTheProductAddToTheCartBuyNowAndLeadToTheCart() throws Exception {
        // Signing in stores the seeded user's access token, so the requests this screen makes are
        // sent with that token.
        signIn();
        ShoppingDetailsActivity details = open(ARouter.getInstance().build("/shopping/ShoppingDetailsActivity").withInt("productId", 1));
        TextView title = details.findViewById(R.id.title);
        RecyclerView evaluations = details.findViewById(R.id.recyclerView_evaluate);
        // The title and the evaluations come from separate answers, so the wait covers both before
        // the price and image count are read.
        await(() -> "楷书入门字帖".equals(title.getText().toString()) && count(evaluations) > 0);
        assertEquals("¥37.50", ((TextView) details.findViewById(R.id.price)).getText().toString());
        assertEquals(2, count(details.findViewById(R.id.recyclerView_images)));

        details.findViewById(R.id.add_cart).performClick();
        await(() -> "加入购物车成功".equals(toast()));

        // With the quantity left unchanged, submitting sends product 1 with a buy number of 1, as
        // the intent's orderData shows below.
        details.findViewById(R.id.buy_now).performClick();
        details.findViewById(R.id.btn_submit).performClick();
        Intent order = shadowOf(details).getNextStartedActivity();
        assertEquals(ShoppingWriteOrderActivity.class.getName(), order.getComponent().getClassName());
        Data orderData = (Data) order.getSerializableExtra("orderData");
        assertEquals(1, orderData.getProduct().getId());
        assertEquals(1, orderData.getBuyNumber());

        details.findViewById(R.id.cart).performClick();
        assertEquals(ShoppingCartActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void categoryScreenHandsTheChosenIdToTheFragment() throws Exception {
        ShoppingCategoryActivity category = open(ARouter.getInstance().build("/shopping/ShoppingCategoryActivity").withInt("productCategoryId", 1));
        RecyclerView left = category.findViewById(R.id.recyclerView_left);
        // Both lists must be loaded, four categories on the left and two products for category 1
        // on the right, before the shown fragment is inspected.
        await(() -> count(left) == 4 && count(category.findViewById(R.id.recyclerView_right)) == 2);
        assertEquals(1, shown(category).getArguments().getInt("id"));

        // row lays the list out first, so the second category at position 1 has a bound view to
        // click.
        row(left, 1).performClick();
        // The fragment swap is committed asynchronously; running pending transactions lets shown()
        // return the new fragment with id 2.
        category.getSupportFragmentManager().executePendingTransactions();
        assertEquals(2, shown(category).getArguments().getInt("id"));
        await(() -> count(category.findViewById(R.id.recyclerView_right)) == 1);
    }

    @Test
    public void searchFindsChaptersFromTheCatalogAndProductsOtherwiseButNotWithoutAKeyword() throws Exception {
        // The from extra naming the catalog route makes this search return chapters; the second
        // screen, opened without it, searches products.
        ShoppingSearchActivity search = open(ARouter.getInstance().build("/shopping/ShoppingSearchActivity")
                .withString("from", "/college/CollegeCloudCatalogActivity"));
        RecyclerView list = search.findViewById(R.id.recyclerView);
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入搜索内容", toast());
        // The pause gives any request started by the empty search time to answer before the toast
        // count is read.
        Thread.sleep(300);
        // a call would bring a second toast
        assertEquals(1, ShadowToast.shownToastCount());
        ((EditText) search.findViewById(R.id.et_search)).setText("横");
        search.findViewById(R.id.tv_search).performClick();
        await(() -> count(list) > 0);
        assertEquals("横", ((TextView) row(list, 0).findViewById(R.id.text)).getText().toString());

        ShoppingSearchActivity shop = open(ARouter.getInstance().build("/shopping/ShoppingSearchActivity"));
        RecyclerView products = shop.findViewById(R.id.recyclerView);
        ((EditText) shop.findViewById(R.id.et_search)).setText("字帖");
        shop.findViewById(R.id.tv_search).performClick();
        await(() -> count(products) == 2);
        assertTrue(((TextView) row(products, 0).findViewById(R.id.text)).getText().toString().contains("字帖"));
        row(products, 0).performClick();
        Intent details = shadowOf(shop).getNextStartedActivity();
        // The row click passes the clicked product's id as productId, matched here against the
        // adapter's first item.
        assertEquals(((Data) items(products).get(0)).getId(), details.getIntExtra("productId", 0));
    }

    /**
     * The category screen hosts its fragment in fl_content, and that fragment's arguments carry
     * the category id.
     */
    private static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }
}
