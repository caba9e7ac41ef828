package com.cc.college;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.data.bean.Data;
import com.cc.data.bean.Params;
import com.cc.data.db.UserDao;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;
import com.cc.login.Ui;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stub.server.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the college tests: the server stand-in, signing in, waiting, the next screen. */
abstract class CollegeTestBase {
    static {
        // Runs once when the class loads, before any test sends a request.
        StubServers.ensureStarted();
    }

    /**
     * Every screen a test opens, so it can be torn down after that test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        // destroyed screens leave the event bus, so they cannot answer a later test's events
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Seed user 1: has bought the whole course (meal 1) and has address 1. */
    static void signInBuyer() {
        // Login needs the code the server last sent to this phone, so the SMS request comes first.
        call((c, h) -> CCApi.getInstance().sendSmsCode(c, 2, "13800000001", h));
        Data user = call((c, h) -> CCApi.getInstance().login(c, StubServers.lastSmsCode("13800000001"), "13800000001", h));
        keep(user);
    }

    /** A new user: nothing bought; with an address when asked. */
    static void signUpNew(boolean withAddress) {
        // Gives an 11-digit phone that differs per call, e.g. nanoTime 1234567890123 gives
        // "13967890123", so each call registers a fresh user.
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000L);
        call((c, h) -> CCApi.getInstance().sendSmsCode(c, 1, phone, h));
        keep(call((c, h) -> CCApi.getInstance().register(c, StubServers.lastSmsCode(phone), "", phone, h)));
        if (withAddress) {
            Params p = new Params();
            p.setUserName("李四");
            p.setUserPhone(phone);
            p.setAddressProvince("浙江省");
            p.setAddressCity("杭州市");
            p.setAddressZone("西湖区");
            p.setAddressStreet("文三路1号");
            call((c, h) -> CCApi.getInstance().insertAddress(c, p, h));
        }
    }

    private static void keep(Data user) {
        // Later requests carry this token.
        CCApi.setAccessToken(user.getAccessToken());
        UserDao.getInstance().add(user);
    }

    interface Request {
        void send(Context c, DataBeanResponseHandler h);
    }

    /** Sends a request and waits for its answer's data. */
    static <T> T call(Request request) {
        // Unchecked cast: the caller's target type must match the answer's data, or a
        // ClassCastException comes where the value is used.
        return (T) Ui.call(h -> request.send(app(), h)).getData();
    }

    /** Runs the main looper until the condition holds (HTTP answers come from other threads). */
    static void await(Callable<Boolean> condition) {
        try {
            // At most 500 rounds with a 10 ms sleep, about 5 s plus idling. The last check fails
            // with "timed out".
            for (int i = 0; i < 500; i++) {
                ShadowLooper.idleMainLooper();
                if (condition.call()) return;
                Thread.sleep(10);
            }
            assertTrue("timed out", condition.call());
        } catch (Exception e) {
            // Wraps exceptions from the condition and interrupted sleeps. A failed assertTrue is
            // an Error and passes through unwrapped.
            throw new AssertionError(e);
        }
    }

    <A extends Activity> A open(Class<A> type, Intent intent) {
        // setup() runs the lifecycle through resume, so views exist on return.
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    <F extends Fragment> F host(F fragment) {
        FragmentActivity host = open(FragmentActivity.class, null);
        // commitNow, so the fragment's view exists before the caller reads it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** The screen the last navigation started, opened with the intent it was given. */
    <A extends Activity> A next(Class<A> type) {
        // Takes the newest started intent off the application's queue and insists it targets the
        // given class.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    static int rows(RecyclerView recyclerView) {
        return recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
    }

    /** Lays a list out and gives its row. */
    static View row(RecyclerView recyclerView, int position) {
        // RecyclerView only creates holders on layout. A position outside the laid-out 1080x1920
        // area has no holder, and the call below throws.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The latest toast's text (utilcode's toasts carry it in their view). */
    static String toast() {
        ShadowLooper.idleMainLooper();
        Toast toast = ShadowToast.getLatestToast();
        // Plain toasts give their text here. Null covers both no toast and a plain toast's text.
        // Toasts with a custom view give null text, so the view is read instead.
        if (toast == null || ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }
}
