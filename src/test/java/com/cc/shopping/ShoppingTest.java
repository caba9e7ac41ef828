/*
 * Robolectric tests drive the shopping screens: the shop tab and category list, the cart with its
 * steppers and select-all, order entry, the order record, and two screens that only need to
 * inflate. host builds a fragment from its router path and attaches it to a bare FragmentActivity,
 * and next reads the intent that a click started. The cart and order tests sign in and seed data
 * through api before opening a screen. They then check the money shown on screen against totals
 * recomputed from the adapter items with yuan. The order tests compare the order list from before
 * an action with the list after it.
 */
package com.cc.shopping;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cc.common.eventbus.EventBusUtil;
import com.cc.common.eventbus.EventMessage;
import com.cc.common.view.AmountView;
import com.cc.data.bean.Data;
import com.cc.data.bean.OrdersListBean;
import com.cc.shopping.adapter.ShoppingOrderListAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static com.cc.shopping.ShopTestSupport.api;
import static com.cc.shopping.ShopTestSupport.await;
import static com.cc.shopping.ShopTestSupport.count;
import static com.cc.shopping.ShopTestSupport.row;
import static com.cc.shopping.ShopTestSupport.signIn;
import static com.cc.shopping.ShopTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10: the shopping tab, category list, cart, order entry, order record and the idle screens. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingTest {

    /**
     * The fragment gets an int "id" argument and is attached with commitNow, so its view exists on
     * return; the bare activity has no layout, so the fragment fills android.R.id.content.
     */
    private static FragmentActivity host(String path, int id) {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        Fragment fragment = (Fragment) ARouter.getInstance().build(path).withInt("id", id).navigation();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /**
     * Checks the application's shadow first and falls back to the activity's, so a start from
     * either context is found; each call consumes the intent it returns, and null means nothing
     * was started.
     */
    private static Intent next(FragmentActivity activity) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent != null ? intent : shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void shopTabLoadsTheIndexAndOpensDetailsAndCategories() throws Exception {
        FragmentActivity activity = host("/shopping/ShoppingFragment", 0);
        RecyclerView news = activity.findViewById(R.id.recyclerView_new);
        RecyclerView hot = activity.findViewById(R.id.recyclerView_hot);
        TextView categoryOne = activity.findViewById(R.id.product_one_title);
        // The index loads asynchronously, so nothing is read until both lists have rows and the
        // first category title is filled.
        await(() -> count(news) > 0 && count(hot) > 0 && categoryOne.getText().length() > 0);
        assertEquals("字帖", categoryOne.getText().toString());

        // The first new-product row must open the details screen for product 1, and the second
        // category tile must open the category screen for category 2.
        row(news, 0).performClick();
        Intent details = next(activity);
        assertEquals(ShoppingDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(1, details.getIntExtra("productId", 0));

        activity.findViewById(R.id.rl_category_two).performClick();
        Intent category = next(activity);
        assertEquals(ShoppingCategoryActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(2, category.getIntExtra("productCategoryId", 0));
    }

    @Test
    public void categoryListShowsItsProductsAndAddsOneToTheCart() throws Exception {
        signIn();
        FragmentActivity activity = host("/shopping/ShoppingCategoryFragment", 2);
        RecyclerView list = activity.findViewById(R.id.recyclerView_right);
        await(() -> count(list) == 1);
        row(list, 0).findViewById(R.id.add).performClick();
        await(() -> "加入购物车成功".equals(toast()));
    }

    @Test
    public void cartTotalFollowsTheSteppersAndSettles() throws Exception {
        signIn();
        // Seeds two of product 4, so the cart has at least one row with a count above one.
        api("/product-cart/addProductCart", "{\"productId\":4,\"buyNumber\":2}");
        ShoppingCartActivity cart = Robolectric.setupActivity(ShoppingCartActivity.class);
        RecyclerView list = cart.findViewById(R.id.recyclerView);
        TextView money = cart.findViewById(R.id.cart_money);
        await(() -> count(list) > 0);
        CheckBox all = cart.findViewById(R.id.checkbox_all);
        row(list, 0);
        all.setPressed(true);
        all.performClick();
        // Expected total in fen is the sum of price × buyNumber over all ticked items; for
        // example, 2 × 1250 gives 2500, shown as "合计： ¥25.00".
        int total = 0;
        for (Data data : ShopTestSupport.<Data>items(list)) {
            total += data.getPrice() * data.getBuyNumber();
        }
        assertEquals("合计： ¥" + yuan(total), money.getText().toString());

        Data first = ShopTestSupport.<Data>items(list).get(0);
        AmountView stepper = row(list, 0).findViewById(R.id.view_amount);
        // One plus press must raise the total by exactly the first item's unit price, and the
        // minus press must restore it.
        stepper.findViewById(AmountView.ID_PLUS).performClick();
        assertEquals("合计： ¥" + yuan(total + first.getPrice()), money.getText().toString());
        stepper.findViewById(AmountView.ID_MINUS).performClick();
        assertEquals("合计： ¥" + yuan(total), money.getText().toString());

        // With everything ticked, settling passes the selection as JSON under "orderList", which
        // must include the first product's id.
        cart.findViewById(R.id.btn_settlement).performClick();
        Intent order = next(cart);
        assertEquals(ShoppingWriteOrderActivity.class.getName(), order.getComponent().getClassName());
        assertTrue(order.getStringExtra("orderList").contains("\"productId\":" + first.getProductId()));

        int rows = count(list);
        // Presses minus as many times as the count shown when the loop starts; once the count is
        // stepped down to zero, the row must leave the list.
        for (int n = stepper.getCurrentCount(); n > 0; n--) stepper.findViewById(AmountView.ID_MINUS).performClick();
        assertEquals(rows - 1, count(list));
    }

    @Test
    public void cartChecksStayWithTheirItemsWhenRowsAreOffScreen() throws Exception {
        signIn();
        for (int id = 1; id <= 5; id++) api("/product-cart/addProductCart", "{\"productId\":" + id + ",\"buyNumber\":1}");
        ShoppingCartActivity cart = Robolectric.setupActivity(ShoppingCartActivity.class);
        RecyclerView list = cart.findViewById(R.id.recyclerView);
        TextView money = cart.findViewById(R.id.cart_money);
        await(() -> count(list) >= 5);
        LinearLayout.LayoutParams one = (LinearLayout.LayoutParams) list.getLayoutParams();
        one.weight = 0;
        one.height = 1; // one row on screen at a time
        list.setItemViewCacheSize(0); // a row scrolled off is reused at once for another item
        // Relayout and drain the main looper so the one-pixel height takes effect before children
        // are counted; fewer children than items shows that rows are being recycled.
        list.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.getChildCount() < count(list));
        Data first = ShopTestSupport.<Data>items(list).get(0);
        // Ticks and increments item 0, the only row on screen; first is read after the press, so
        // the expected total uses the incremented count.
        list.getChildAt(0).findViewById(R.id.checkbox_good).performClick();
        list.getChildAt(0).findViewById(AmountView.ID_PLUS).performClick();
        assertEquals("合计： ¥" + yuan(first.getPrice() * first.getBuyNumber()), money.getText().toString());
        // Each step scrolls one row height, so the last child is the row just brought in; its tick
        // must appear only when it is bound to item 0, so a reused view must not carry that item's
        // state.
        for (int p = 1; p < count(list); p++) {
            list.scrollBy(0, list.getChildAt(0).getHeight());
            View child = list.getChildAt(list.getChildCount() - 1);
            assertEquals(list.getChildAdapterPosition(child) == 0, ((CheckBox) child.findViewById(R.id.checkbox_good)).isChecked());
        }
        // Select-all must also tick items never shown, and both the total and the order JSON must
        // cover every item.
        CheckBox all = cart.findViewById(R.id.checkbox_all);
        all.setPressed(true);
        all.performClick();
        int total = 0;
        for (Data data : ShopTestSupport.<Data>items(list)) total += data.getPrice() * data.getBuyNumber();
        assertEquals("合计： ¥" + yuan(total), money.getText().toString());
        cart.findViewById(R.id.btn_settlement).performClick();
        String order = next(cart).getStringExtra("orderList");
        for (Data data : ShopTestSupport.<Data>items(list)) assertTrue(order.contains("\"productId\":" + data.getProductId()));
    }

    @Test
    public void orderListRowRecycledFromACancelledOrderShowsTheCancelButton() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // A bare RecyclerView with the adapter tests only the adapter's binding, not any screen.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ShoppingOrderListAdapter adapter = new ShoppingOrderListAdapter();
        list.setAdapter(adapter);
        activity.setContentView(list);
        Gson gson = new Gson();
        // The one row is bound for state 1 and then rebound at the same position for state 0;
        // cancel_order must then be visible, whatever the first binding did to it. Idling lets
        // each layout pass bind.
        adapter.setNewData(Arrays.asList(gson.fromJson("{\"state\":1}", OrdersListBean.class)));
        shadowOf(Looper.getMainLooper()).idle();
        adapter.setNewData(Arrays.asList(gson.fromJson("{\"state\":0}", OrdersListBean.class)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(row(list, 0).findViewById(R.id.cancel_order).isShown());
    }

    /** Signed in, the order screen for two copybooks at ¥37.50, as the product screen opens it. */
    private ShoppingWriteOrderActivity writeOrderForTwoCopybooks() throws Exception {
        signIn();
        // Prices are in fen: 3750 per copy × 2 copies = 7500, which the later tests expect as
        // ¥75.00.
        Data orderData = new Gson().fromJson("{\"product\":{\"id\":1,\"productName\":\"楷书入门字帖\",\"picImg\":\"\"},"
                + "\"productSpecPrice\":{\"price\":3750},\"buyNumber\":2}", Data.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoppingWriteOrderActivity.class)
                .putExtra("orderData", orderData);
        // setup runs the activity through create, start and resume, so its views can be read
        // straight away.
        ShoppingWriteOrderActivity activity = Robolectric.buildActivity(ShoppingWriteOrderActivity.class, intent).setup().get();
        return activity;
    }

    @Test
    public void theOrderChargesThePayableShownWithPointsTicked() throws Exception {
        ShoppingWriteOrderActivity activity = writeOrderForTwoCopybooks();
        TextView points = activity.findViewById(R.id.tv_integral_des);
        // The points option is ticked only after the points text arrives; the payable must then be
        // less than the full ¥75.00.
        await(() -> points.getText().toString().contains("可抵用"));
        activity.findViewById(R.id.radio_button_score).performClick();
        String payable = ((TextView) activity.findViewById(R.id.order_money)).getText().toString();
        assertFalse(payable.endsWith("¥75.00"));
        // The chosen address arrives as an event whose code is the address screen's path, which
        // gives the order the address it needs to submit.
        EventBusUtil.sendEvent(new EventMessage<>("/personal/PersonalAddressActivity", new Gson().fromJson(
                "{\"id\":1,\"areaIdPath\":\"广东省_深圳市_南山区\",\"userAddress\":\"科技园1号\"}", Data.class)));
        // Orders are snapshotted before submitting; the entry missing from the snapshot is the new
        // order, and its totalMoney in fen must match the payable shown with points ticked.
        JsonArray before = api("/orders/getOrderList", "{\"page\":1,\"pageSize\":1000}").getAsJsonArray("data");
        activity.findViewById(R.id.btn_submit_order).performClick();
        await(activity::isFinishing);
        JsonObject order = null;
        for (JsonElement e : api("/orders/getOrderList", "{\"page\":1,\"pageSize\":1000}").getAsJsonArray("data")) {
            if (!before.contains(e)) order = e.getAsJsonObject();
        }
        assertEquals(payable, "应付金额：¥" + yuan(order.get("totalMoney").getAsInt()));
    }

    @Test
    public void anOrderWithoutAnAddressIsRefusedAndWithOneGoesToUnpaidWeChatPay() throws Exception {
        ShoppingWriteOrderActivity activity = writeOrderForTwoCopybooks();
        assertEquals("¥75.00", ((TextView) activity.findViewById(R.id.tv_all_price)).getText().toString());
        TextView points = activity.findViewById(R.id.tv_integral_des);
        await(() -> points.getText().toString().startsWith("共350积分"));

        int orders = orderCount();
        // Without an address, only the prompt may happen: after a 200 ms pause, the order count is
        // unchanged and the screen is still open.
        activity.findViewById(R.id.btn_submit_order).performClick();
        assertEquals("请选择收货地址", toast());
        Thread.sleep(200);
        assertEquals(orders, orderCount());
        assertFalse(activity.isFinishing());

        Data address = new Gson().fromJson("{\"id\":1,\"userName\":\"张三\",\"userPhone\":\"13800000001\","
                + "\"areaIdPath\":\"广东省_深圳市_南山区\",\"userAddress\":\"科技园1号\"}", Data.class);
        EventBusUtil.sendEvent(new EventMessage<>("/personal/PersonalAddressActivity", address));
        // Checked straight after the send: the underscores of areaIdPath are dropped and
        // userAddress is appended.
        assertEquals("广东省深圳市南山区科技园1号", ((TextView) activity.findViewById(R.id.address)).getText().toString());
        activity.findViewById(R.id.btn_submit_order).performClick();
        // With an address, submitting adds exactly one order, finishes the screen, and reports the
        // unpaid payment result.
        await(activity::isFinishing);
        assertEquals("支付失败:未支付", toast());
        assertEquals(orders + 1, orderCount());
    }

    @Test
    public void orderRecordListsOrdersAndDeletesADeletableOne() throws Exception {
        signIn();
        // The order is created through the API and its number kept, so its row is found by orderNo
        // and not by position.
        String orderNo = api("/orders/orderProduct", "{\"productId\":5,\"buyNumber\":1,\"source\":2,\"userAddressId\":1}")
                .getAsJsonObject("data").get("orderNo").getAsString();
        ShoppingOrderRecordActivity activity = Robolectric.setupActivity(ShoppingOrderRecordActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        int orders = orderCount();
        // The record screen must list as many orders as the API reports.
        await(() -> count(list) == orders);
        int index = -1;
        for (int i = 0; i < count(list); i++) {
            if (orderNo.equals(ShopTestSupport.<Data>items(list).get(i).getOrderNo())) index = i;
        }
        TextView delete = row(list, index).findViewById(R.id.cancel_order);
        assertEquals("删除订单", delete.getText().toString());
        int before = count(list);
        // Deleting must remove one row on screen and one order on the server.
        delete.performClick();
        await(() -> count(list) == before - 1);
        assertEquals(before - 1, orderCount());
    }

    @Test
    public void orderDetailsAndTheReplaceTabShowTheirLayouts() {
        // Only checks that the details screen and the replace tab inflate their views.
        ShoppingOrderDetailsActivity details = Robolectric.setupActivity(ShoppingOrderDetailsActivity.class);
        assertNotNull(details.findViewById(R.id.recyclerView));
        FragmentActivity activity = host("/shopping/ShoppingReplaceFragment", 0);
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        assertNotNull(activity.getSupportFragmentManager().getFragments().get(0).getView());
    }

    private static int orderCount() throws Exception {
        // Counts the orders in a single page of up to 1000.
        JsonArray list = api("/orders/getOrderList", "{\"page\":1,\"pageSize\":1000}").getAsJsonArray("data");
        return list.size();
    }

    private static String yuan(int fen) {
        // Formats fen as yuan with two decimals: 7500 gives "75.00", 3750 gives "37.50", and 5
        // gives "0.05".
        return String.format("%d.%02d", fen / 100, fen % 100);
    }
}
