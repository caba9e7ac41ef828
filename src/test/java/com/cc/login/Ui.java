package com.cc.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cc.common.oss.OSSConfig;
import com.cc.data.bean.AccessCredentialBean;
import com.cc.data.bean.Data;
import com.cc.data.bean.DataBean;
import com.cc.data.db.UserDao;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServers;

import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import static org.robolectric.Shadows.shadowOf;

/** Small helpers shared by the login, WeChat and unity tests. */
public final class Ui {
    private Ui() {
    }

    /** Runs the main looper until the value is there (non-null, or TRUE), at most 10 s. */
    public static <T> T await(Supplier<T> value) {
        // The deadline is 10000 ms from now. Each round idles the looper, checks the value, then
        // sleeps 20 ms.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling the main looper runs the callbacks that answers post to it. Without this step
            // nothing would change between checks.
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            // A Boolean supplier counts as done only when it returns TRUE. Any other non-null
            // value ends the wait at once and is returned.
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            if (System.currentTimeMillis() > end) throw new AssertionError("no answer in 10 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // The looper is idled after the click so that work posted by the click has run before the
        // test looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Text of the latest toast; utilcode's ToastUtils puts it in its own view. */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        String text = ShadowToast.getTextOfLatestToast();
        // When the toast has no plain text, the text is read from the android.R.id.message
        // TextView in its custom view. If there is no such view, the result is null.
        if (text == null && t.getView() != null) {
            TextView message = t.getView().findViewById(android.R.id.message);
            text = message == null ? null : message.getText().toString();
        }
        return text;
    }

    /** The next activity started from anywhere in the app, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static boolean started(Intent intent, Class<?> screen) {
        return intent != null && intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName());
    }

    /** A mobile number no test has used. */
    public static String newPhone() {
        // The result is "139" followed by 8 digits between 10000000 and 99999999, for example
        // 13910000000, which is 11 digits in all.
        return "139" + (10000000 + new Random().nextInt(90000000));
    }

    /** Whether the intent opens the screen routed at "/app/MainActivity". */
    public static boolean opensMain(Intent intent) {
        Postcard main = ARouter.getInstance().build("/app/MainActivity");
        // completion resolves the route to its destination class so the intent's component can be
        // compared by class name.
        LogisticsCenter.completion(main);
        return started(intent, main.getDestination());
    }

    /** Answer of a CCApi call, waited for. */
    public static <T> DataBean<T> call(java.util.function.Consumer<DataBeanResponseHandler<T>> request) {
        AtomicReference<DataBean<T>> answer = new AtomicReference<>();
        request.accept(new DataBeanResponseHandler<T>() {
            @Override
            public void onSuccess(int statusCode, DataBean<T> response) {
                answer.set(response);
            }

            @Override
            public void onFailure(int statusCode, Exception e) {
                // An HTTP failure is turned into an assertion error that carries the status code.
                throw new AssertionError("HTTP " + statusCode, e);
            }
        });
        return await(answer::get);
    }

    /** Registers a new user with its SMS code and keeps it signed in, as the login screen does. */
    public static void signIn() {
        String phone = newPhone();
        // Type 1 is sent before register, here and in PersonalTest.register. Login uses type 2.
        call(h -> CCApi.getInstance().sendSmsCode(null, 1, phone, h));
        String code = StubServers.lastSmsCode(phone);
        Data user = Ui.<Data>call(h -> CCApi.getInstance().register(null, code, "", phone, h)).getData();
        // The token is set first and then the user is stored, the same order PersonalTest.signIn
        // uses.
        CCApi.setAccessToken(user.getAccessToken());
        UserDao.getInstance().add(user);
    }

    /** The upload credential, taken as MainActivity takes it on resume. */
    public static void ossCredential() {
        Data data = Ui.<Data>call(h -> CCApi.getInstance().credential(null, "images", h)).getData();
        AccessCredentialBean c = data.getAccessCredential();
        // These OSSConfig fields are static and shared, so a test that uploads must call this
        // after it signs in.
        OSSConfig.BUCKET_NAME = data.getBucketName();
        OSSConfig.OSS_ENDPOINT = data.getEndPoint();
        OSSConfig.OSS_BUCKET_DOMAIN = data.getBucketDomain();
        OSSConfig.OSS_ACCESS_KEY_ID = c.getAccessKeyId();
        OSSConfig.OSS_ACCESS_KEY_SECRET = c.getAccessKeySecret();
        OSSConfig.OSS_SECURITY_TOKEN = c.getSecurityToken();
    }
}
