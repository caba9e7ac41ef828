/*
 * Drives the login, register and phone-binding screens under Robolectric against the servers that
 * StubServers starts when the class loads. Each test begins signed out, because the @Before step
 * clears the stored user and the CCApi token, so what UserDao and CCApi hold afterwards comes only
 * from that test. The Ui helpers type, click, idle the main looper and poll for toasts. SMS codes
 * are never typed by hand: each is read back from StubServers once the send button's toast has
 * appeared. A sign-in counts as done when the screen finishes, a user is stored, the token is
 * non-empty and the main route is started.
 */
package com.cc.login;

import android.content.Intent;

import com.cc.common.view.web.WebViewActivity;
import com.cc.data.db.UserDao;
import com.cc.http.CCApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServers;

import static com.cc.login.Ui.await;
import static com.cc.login.Ui.click;
import static com.cc.login.Ui.nextStarted;
import static com.cc.login.Ui.started;
import static com.cc.login.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    static {
        // Runs once per class load, so the servers are listening before any activity in these
        // tests sends a request.
        StubServers.ensureStarted();
    }

    @Before
    public void signedOut() {
        // Both stores are cleared because assertSignedInAndMainOpened and the refusal tests read
        // them, and a user left by an earlier test would make those checks meaningless.
        UserDao.getInstance().deleteUserInfo();
        CCApi.setAccessToken("");
    }

    /** Taps the code button and waits for the screen to show the answer; the code is the stand-in's. */
    private static String smsCode(android.app.Activity a, int button, String phone) {
        // Reset first, so the await below cannot match a toast left by an earlier click; the code
        // is read only after the toast, when the server has recorded it for this phone.
        ShadowToast.reset();
        click(a, button);
        await(() -> "验证码已发送".equals(Ui.toast()));
        return StubServers.lastSmsCode(phone);
    }

    private static void assertSignedInAndMainOpened(android.app.Activity a) {
        // The stored user and token are checked only after the activity is finishing, which puts
        // the checks after the login answer has been handled.
        await(a::isFinishing);
        assertTrue(UserDao.getInstance().hasUserInfo());
        assertFalse(CCApi.getAccessToken().isEmpty());
        // nextStarted reads the application's queue, so a start made through ARouter is caught
        // too; opensMain resolves the "/app/MainActivity" route to its class before comparing.
        assertTrue(Ui.opensMain(nextStarted()));
    }

    @Test
    public void signInWithSmsCode() {
        LoginNewActivity a = Robolectric.setupActivity(LoginNewActivity.class);
        // The code button starts unclickable and becomes clickable once a phone is typed; the test
        // pins both states.
        assertFalse(a.findViewById(R.id.btn_login_ver_code).isClickable());
        type(a, R.id.login_phone, "13800000002");
        assertTrue(a.findViewById(R.id.btn_login_ver_code).isClickable());
        // smsCode runs as the argument of type, so the send click and the wait finish before the
        // code field is filled.
        type(a, R.id.login_code, smsCode(a, R.id.btn_login_ver_code, "13800000002"));
        // the countdown holds the button
        assertFalse(a.findViewById(R.id.btn_login_ver_code).isClickable());
        click(a, R.id.btn_login);
        assertSignedInAndMainOpened(a);
        // The stored user must carry the typed phone, not just any user.
        assertEquals("13800000002", UserDao.getInstance().getUerInfo().getUserPhone());
    }

    @Test
    public void wrongCodeIsRefusedWithTheServersMessage() {
        LoginNewActivity a = Robolectric.setupActivity(LoginNewActivity.class);
        type(a, R.id.login_phone, "13800000002");
        // A code the server rejects for this phone; the expected toast is the server's own
        // message, read by polling after the click.
        type(a, R.id.login_code, "000000");
        ShadowToast.reset();
        click(a, R.id.btn_login);
        assertEquals("验证码错误", await(Ui::toast));
        assertFalse(UserDao.getInstance().hasUserInfo());
        // A refused login stores nothing and leaves the screen open for another try.
        assertFalse(a.isFinishing());
    }

    @Test
    public void emptyPhoneIsRefusedBeforeAnyCall() {
        LoginNewActivity a = Robolectric.setupActivity(LoginNewActivity.class);
        type(a, R.id.login_code, "123456");
        // The toast is read with no polling after the click, so it must come from the screen's own
        // check and not from a network answer.
        click(a, R.id.btn_login);
        // the server would answer "该手机号未注册，请先注册"
        assertEquals("请输入手机号", Ui.toast());
        assertFalse(UserDao.getInstance().hasUserInfo());
        // No activity may be started at all, checked on the application's queue.
        assertNull(nextStarted());
    }

    @Test
    public void registerWithInviteCodeOnTheRegisterPanel() {
        LoginNewActivity a = Robolectric.setupActivity(LoginNewActivity.class);
        // Switches to the register panel of the same activity; its fields and buttons have their
        // own ids.
        click(a, R.id.bnt_to_regist);
        // A fresh number each run, so registering does not hit a phone that already exists.
        String phone = Ui.newPhone();
        type(a, R.id.edt_regist_phoneNum, phone);
        type(a, R.id.edt_regist_code, smsCode(a, R.id.btn_regist_getcode, phone));
        // CC0001 is the invite code that PersonalTest expects the seeded user's tab to show.
        type(a, R.id.edt_join_code, "CC0001");
        click(a, R.id.btn_regist);
        assertSignedInAndMainOpened(a);
        assertEquals(phone, UserDao.getInstance().getUerInfo().getUserPhone());
    }

    @Test
    public void registerScreenNeedsTheAgreement() {
        RegistActivity a = Robolectric.setupActivity(RegistActivity.class);
        String phone = Ui.newPhone();
        type(a, R.id.edt_phoneNum, phone);
        type(a, R.id.edt_code, smsCode(a, R.id.btn_getcode, phone));
        click(a, R.id.btn_submit);
        // The first submit, with the agreement box unticked, is refused with a toast; ticking it
        // lets the same phone and code through.
        assertEquals("请阅读注册协议", Ui.toast());
        ((android.widget.CheckBox) a.findViewById(R.id.check_agree)).setChecked(true);
        click(a, R.id.btn_submit);
        assertSignedInAndMainOpened(a);
    }

    @Test
    public void olderLoginScreenStillSwitchesToRegistering() {
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        click(a, R.id.tv_regist);
        // Only the panel switch is checked: register panel visible, login panel gone.
        assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.linaer_regist).getVisibility());
        assertEquals(android.view.View.GONE, a.findViewById(R.id.linear_login).getVisibility());
    }

    /** The stand-in answers HTTP 500: each screen gives its buttons back and says so. */
    @Test
    public void failedRequestsGiveTheButtonsBackAndSaySo() {
        // The property lists the paths to fail, separated by spaces; it is cleared in finally so
        // later tests get working endpoints even if an assertion here fails.
        System.setProperty("stub.fail", "/sms/sendSmsCode /user/login");
        try {
            LoginNewActivity a = Robolectric.setupActivity(LoginNewActivity.class);
            codeFails(a, R.id.login_phone, R.id.btn_login_ver_code);
            click(a, R.id.bnt_to_regist);
            codeFails(a, R.id.edt_regist_phoneNum, R.id.btn_regist_getcode);
            Intent binding = new Intent().putExtra("uid", "1").putExtra("sign", "s");
            // The same failure is checked on the binding screen, built from an intent with uid and
            // sign extras.
            codeFails(Robolectric.buildActivity(LoginWxBindingPNumActivity.class, binding).setup().get(), R.id.login_phone, R.id.btn_login_ver_code);

            LoginActivity old = Robolectric.setupActivity(LoginActivity.class);
            type(old, R.id.login_phone, "13800000002");
            type(old, R.id.login_code, "123456");
            ShadowToast.reset();
            click(old, R.id.btn_login);
            assertEquals("登录失败", await(Ui::toast));
            // The old screen's progress HUD must be hidden once the failed login has been
            // reported.
            assertFalse(old.mSVProgressHUD.isShowing());
        } finally {
            System.clearProperty("stub.fail");
        }
    }

    /**
     * Types a new phone, taps the send button and expects the send-failed toast; the button must
     * be clickable again afterwards, so a failed send does not leave it held.
     */
    private static void codeFails(android.app.Activity a, int phone, int button) {
        type(a, phone, Ui.newPhone());
        ShadowToast.reset();
        click(a, button);
        assertEquals("验证码发送失败", await(Ui::toast));
        assertTrue(a.findViewById(button).isClickable());
    }

    @Test
    public void agreementOpensTheWebScreen() {
        LoginNewActivity a = Robolectric.setupActivity(LoginNewActivity.class);
        click(a, R.id.tv_privacy_agreement);
        Intent web = nextStarted();
        assertTrue(started(web, WebViewActivity.class));
        // The privacy link must open WebViewActivity with a url extra that mentions privacy.
        assertTrue(web.getStringExtra("url").contains("privacy"));
    }
}
