/*
 * Tests the address list as checkout opens it and the form that creates or edits an address, for a
 * user signed in through ShopTestSupport. The first test routes to the list with a type extra
 * naming the checkout route, then checks that a row's edit button opens the form with that
 * address, and that tapping the row posts an EventMessage with the address and finishes the
 * screen. The second test fills the form, checks that a blank area field is refused, saves, then
 * reopens the saved address for editing. Results are read back straight from the server through
 * ShopTestSupport.api, and last treats the highest id as the newest address.
 */
package com.cc.personal;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cc.common.eventbus.EventBusUtil;
import com.cc.common.eventbus.EventMessage;
import com.cc.data.bean.Data;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.cc.shopping.ShopTestSupport.api;
import static com.cc.shopping.ShopTestSupport.await;
import static com.cc.shopping.ShopTestSupport.count;
import static com.cc.shopping.ShopTestSupport.row;
import static com.cc.shopping.ShopTestSupport.signIn;
import static com.cc.shopping.ShopTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The address screen as checkout opens it, and the form that inserts or updates an address. */
@RunWith(RobolectricTestRunner.class)
public class PersonalAddressTest {

    public static class Receiver {
        final List<EventMessage> events = new ArrayList<>();

        @Subscribe
        public void on(EventMessage event) {
            events.add(event);
        }
    }

    @Test
    public void aTapAnswersTheCallerWithTheAddressAndEditOpensTheForm() throws Exception {
        signIn();
        FragmentActivity from = Robolectric.setupActivity(FragmentActivity.class);
        // Navigating from a plain activity only records the start intent; the real screen is then
        // built from that intent so it sees the type extra exactly as ARouter set it.
        ARouter.getInstance().build("/personal/PersonalAddressActivity")
                .withString("type", "/shopping/ShoppingWriteOrderActivity").navigation(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        PersonalAddressActivity activity = Robolectric.buildActivity(PersonalAddressActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Rows arrive with an asynchronous answer, so the test waits for at least one bound row
        // before it touches row 0.
        await(() -> count(list) > 0);

        // Edit is tapped first because tapping the row itself finishes the activity.
        row(list, 0).findViewById(R.id.edit).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalNewAddressActivity.class.getName(), edit.getComponent().getClassName());

        Receiver receiver = new Receiver();
        // Registered only around the row tap, so the list holds just the event that tap posts.
        EventBusUtil.register(receiver);
        row(list, 0).performClick();
        EventBusUtil.unregister(receiver);
        // The event is tagged with the list screen's own route.
        assertEquals("/personal/PersonalAddressActivity", receiver.events.get(0).getCode());
        Data address = (Data) receiver.events.get(0).getData();
        // The event and the edit intent must carry the same address, compared by id.
        assertEquals(((Data) edit.getSerializableExtra("address")).getId(), address.getId());
        // areaIdPath joins province, city and district with underscores, so it splits into three
        // parts.
        assertTrue(address.getAreaIdPath().split("_").length == 3 && !address.getUserPhone().isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theFormInsertsThenUpdatesAnAddressAndRefusesAnIncompleteOne() throws Exception {
        signIn();
        PersonalNewAddressActivity form = Robolectric.setupActivity(PersonalNewAddressActivity.class);
        // Values fill the six fields in order, with the area left empty.
        fill(form, "李四", "13900000009", "浙江省", "杭州市", "", "文一路1号");
        form.findViewById(R.id.tv_save).performClick();
        assertEquals("请填写完整的收货信息", toast());
        ((EditText) form.findViewById(R.id.et_area)).setText("西湖区");
        form.findViewById(R.id.tv_save).performClick();
        // The form finishes after saving, so waiting on isFinishing waits for the insert to be
        // done.
        await(form::isFinishing);
        JsonObject added = last();
        // The form joins the three region fields with underscores before saving.
        assertEquals("浙江省_杭州市_西湖区", added.get("areaIdPath").getAsString());

        // The saved JSON turned into Data with Gson gives the form the same extra that the list's
        // edit button would pass.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalNewAddressActivity.class)
                .putExtra("address", new Gson().fromJson(added, Data.class));
        PersonalNewAddressActivity edit = Robolectric.buildActivity(PersonalNewAddressActivity.class, intent).setup().get();
        // The edit form splits areaIdPath back into its region fields.
        assertEquals("西湖区", ((EditText) edit.findViewById(R.id.et_area)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_address)).setText("文二路2号");
        edit.findViewById(R.id.tv_save).performClick();
        await(edit::isFinishing);
        assertEquals("文二路2号", last().get("userAddress").getAsString());
        // The same id after saving shows the edit updated the address rather than inserting
        // another one.
        assertEquals(added.get("id").getAsInt(), last().get("id").getAsInt());
    }

    private static void fill(FragmentActivity form, String... values) {
        // Values pair with ids by position (name, phone, province, city, area, address); fewer
        // than six values throws.
        int[] ids = {R.id.et_name, R.id.et_phone, R.id.et_province, R.id.et_city, R.id.et_area, R.id.et_address};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) form.findViewById(ids[i])).setText(values[i]);
        }
    }

    private static JsonObject last() throws Exception {
        // Fetches every address for userId 1 in the request body; an empty data array makes get(0)
        // throw.
        JsonArray all = api("/user-address/getAllAddress", "{\"userId\":\"1\"}").getAsJsonArray("data");
        JsonObject newest = all.get(0).getAsJsonObject();
        // Linear scan for the largest id: ids 3, 7 and 5 give the row with id 7.
        for (int i = 1; i < all.size(); i++) {
            if (all.get(i).getAsJsonObject().get("id").getAsInt() > newest.get("id").getAsInt()) {
                newest = all.get(i).getAsJsonObject();
            }
        }
        return newest;
    }
}
