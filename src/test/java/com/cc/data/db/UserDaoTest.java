/*
 * Checks that a user stored through the shared UserDao, along with the CCApi access token, is read
 * back by a newly constructed UserDao after the in-memory token is cleared. It also checks that
 * deleteUserInfo then empties both the user and the token.
 */
package com.cc.data.db;

import com.cc.data.bean.Data;
import com.cc.http.CCApi;
import com.cc.http.LocalApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserDaoTest {
    static {
        // Calling configure triggers LocalApiServer's static setup, so its host and port
        // properties are set before CCApi is first touched.
        LocalApiServer.configure();
    }

    @Before
    public void setUp() {
        // Binds LitePal to the Robolectric application before the test makes any DAO call.
        LitePal.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void userAndTokenOutliveARestartUntilDeleted() {
        Data data = new Data();
        data.setUserId(42);
        data.setUserName("李四");
        data.setInviteCode("INV42");
        CCApi.setAccessToken("tok-42");
        UserDao.getInstance().add(data);
        UserDao.getInstance().update("王五", "http://127.0.0.1/p.png");

        // Clearing the in-memory token and constructing a second UserDao mimics an app restart.
        // The assertions that follow hold only if the constructor restores the token and the
        // stored user fields.
        CCApi.setAccessToken("");
        UserDao restarted = new UserDao();
        assertEquals("tok-42", CCApi.getAccessToken());
        assertTrue(restarted.hasUserInfo());
        assertEquals(42, restarted.getUerId());
        assertEquals("王五", restarted.getUerInfo().getUserName());
        assertEquals("INV42", restarted.getUerInfo().getInviteCode());

        // After deletion the DAO still returns a user object, with an empty name and id 0, and the
        // token becomes the empty string.
        restarted.deleteUserInfo();
        assertFalse(restarted.hasUserInfo());
        assertEquals("", restarted.getUerInfo().getUserName());
        assertEquals(0, restarted.getUerId());
        assertEquals("", CCApi.getAccessToken());
    }
}
