/*
 * Robolectric tests hand WXEntryActivity the answer the WeChat app would send once sign-in is
 * allowed, then follow what it does: an unknown code leads to binding a phone, a known code signs
 * in seed user 1, and a failing weChatLogin call shows a toast. weChatAnswers builds the SendAuth
 * response, sends it over the SDK's MMessageActV2 channel from a context that reports the WeChat
 * package, and returns the intent that send started. Each test starts signed out, with no stored
 * user and an empty token.
 */
package com.cc.culture.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import com.cc.data.db.UserDao;
import com.cc.http.CCApi;
import com.cc.login.LoginNewActivity;
import com.cc.login.LoginWxBindingPNumActivity;
import com.cc.login.R;
import com.cc.login.Ui;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServers;

import static com.cc.login.Ui.await;
import static com.cc.login.Ui.click;
import static com.cc.login.Ui.nextStarted;
import static com.cc.login.Ui.started;
import static com.cc.login.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    static {
        StubServers.ensureStarted();
    }

    @Before
    public void signedOut() {
        UserDao.getInstance().deleteUserInfo();
        CCApi.setAccessToken("");
    }

    /** What the WeChat app does after the user allows sign-in: its SendAuth answer, sent over the SDK's channel. */
    private static Intent weChatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = extras;
        // This context reports the WeChat package name, so the message appears to come from the
        // WeChat app.
        Context weChat = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        MMessageActV2.send(weChat, args);
        // MMessageActV2.send starts an activity, and nextStarted returns that intent so the test
        // can build WXEntryActivity with it.
        return nextStarted();
    }

    @Test
    public void newWeChatUserBindsAPhone() {
        Activity login = Robolectric.setupActivity(LoginNewActivity.class);
        // A code built from a fresh phone is tied to no user, so the screen moves on to binding,
        // carrying a sign extra.
        Activity wx = Robolectric.buildActivity(WXEntryActivity.class, weChatAnswers("wx-" + Ui.newPhone())).setup().get();
        Intent binding = await(() -> shadowOf(wx).getNextStartedActivity());
        assertTrue(started(binding, LoginWxBindingPNumActivity.class));
        assertNotNull(binding.getStringExtra("sign"));
        assertTrue(wx.isFinishing());

        Activity a = Robolectric.buildActivity(LoginWxBindingPNumActivity.class, binding).setup().get();
        String phone = Ui.newPhone();
        type(a, R.id.login_phone, phone);
        click(a, R.id.btn_login_ver_code);
        // The code request has to succeed before the code can be read back from the server.
        await(() -> "验证码已发送".equals(Ui.toast()));
        type(a, R.id.login_code, StubServers.lastSmsCode(phone));
        click(a, R.id.btn_binding);
        await(a::isFinishing);
        assertEquals(phone, UserDao.getInstance().getUerInfo().getUserPhone());
        assertTrue(Ui.opensMain(nextStarted()));
        assertTrue("the login screen stays open", login.isFinishing());
    }

    @Test
    public void knownWeChatUserIsSignedIn() {
        // wx-user-1 is the code the server ties to seed user 1, whose phone is 13800000001.
        Activity wx = Robolectric.buildActivity(WXEntryActivity.class, weChatAnswers("wx-user-1")).setup().get();
        await(wx::isFinishing);
        assertEquals("13800000001", UserDao.getInstance().getUerInfo().getUserPhone());
        assertTrue(Ui.opensMain(nextStarted()));
    }

    @Test
    public void failedWeChatSignInSaysSoAndCloses() {
        // stub.fail names a path for the server to fail, here the WeChat login call; finally
        // clears it so later tests are unaffected.
        System.setProperty("stub.fail", "/user/weChatLogin");
        try {
            Activity wx = Robolectric.buildActivity(WXEntryActivity.class, weChatAnswers("wx-user-1")).setup().get();
            await(wx::isFinishing);
            assertEquals("微信登录失败", Ui.toast());
            assertFalse(UserDao.getInstance().hasUserInfo());
        } finally {
            System.clearProperty("stub.fail");
        }
    }
}
