package com.cc.shopping;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.data.bean.Data;
import com.cc.data.db.UserDao;
import com.cc.http.CCApi;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stub.server.StubServers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the shopping and address tests: the server stand-in, sign-in, waits and rows. */
public final class ShopTestSupport {
    static {
        // The server starts when this class loads, so it is already running before any test's
        // first request.
        StubServers.ensureStarted();
    }

    /**
     * One client serves every call, so OkHttp can reuse its connection pool and threads.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    private ShopTestSupport() {
    }

    /** Test set-up straight against the stand-in, with the app's token. */
    public static JsonObject api(String path, String json) throws Exception {
        Request request = new Request.Builder()
                .url("http://127.0.0.1:" + System.getProperty("cc.http.port") + path)
                .header("accessToken", CCApi.getAccessToken())
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        // The whole body is read and must be a JSON object; any other reply throws.
        return JsonParser.parseString(HTTP.newCall(request).execute().body().string()).getAsJsonObject();
    }

    /** Signs the seeded user 13800000001 (id 1) in, as the login screen does. */
    public static void signIn() throws Exception {
        String phone = "13800000001";
        // Login needs a code to be sent first; the code is then read back from the server, not
        // from a message.
        api("/sms/sendSmsCode", "{\"type\":2,\"phoneNum\":\"" + phone + "\"}");
        JsonObject user = api("/user/login", "{\"phoneNum\":\"" + phone + "\",\"code\":\""
                + StubServers.lastSmsCode(phone) + "\"}").getAsJsonObject("data");
        // The token is stored before the user, so later api() calls and app requests carry it.
        CCApi.setAccessToken(user.get("accessToken").getAsString());
        UserDao.getInstance().add(new Gson().fromJson(user, Data.class));
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive on it). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // This gives up after 500 rounds of 10 ms each, about five seconds plus idle time.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            // Idling runs the posted callbacks; the sleep gives the HTTP threads time to deliver
            // theirs.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is checked once more, so one that turned true in the last round still
        // passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static int count(RecyclerView recyclerView) {
        // A list with no adapter yet counts as empty, so await can poll before the screen sets
        // one.
        return recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
    }

    /** The bound row view at an adapter position (lays the list out first). */
    public static View row(RecyclerView recyclerView, int position) {
        // Without measuring and laying out, no holders are bound. The position must fall within
        // the 1080x1920 area, or the lookup is null.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> items(RecyclerView recyclerView) {
        // This only works for BaseQuickAdapter lists; any other adapter throws ClassCastException.
        return ((BaseQuickAdapter<T, ?>) recyclerView.getAdapter()).getData();
    }

    /** The latest toast's text; utilcode's ToastUtils posts it and may put it in its own view. */
    public static String toast() {
        // Idle first, so a toast that is still posted has been shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        String text = ShadowToast.getTextOfLatestToast();
        // Falls back to the message view when the toast has no plain text.
        if (text == null && toast != null && toast.getView() != null) {
            TextView message = toast.getView().findViewById(android.R.id.message);
            text = message == null ? null : message.getText().toString();
        }
        return text;
    }
}
