package com.cc.data.db;

import android.text.TextUtils;

import com.cc.data.bean.Data;
import com.cc.http.CCApi;

import org.litepal.LitePal;

/**
 * The signed-in user (at most one row of UserTable). Signing in stores the user with
 * CCApi's access token; after a restart the first look-up puts that token back into CCApi.
 */
public class UserDao {
    private static UserDao instance;

    public static synchronized UserDao getInstance() {
        if (instance == null) {
            instance = new UserDao();
        }
        return instance;
    }

    /**
     * Runs on the first getInstance and reads the database. It puts the stored token back into
     * CCApi if CCApi has none yet.
     */
    UserDao() {
        restoreToken(LitePal.findFirst(UserTable.class));
    }

    /** Replaces the stored user by the one in a sign-in answer, with CCApi's current token. */
    public void add(Data data) {
        // Deleting first keeps at most one row. Otherwise findFirst could return an older user.
        LitePal.deleteAll(UserTable.class);
        UserTable user = new UserTable();
        user.setUserId(data.getUserId());
        user.setUserName(data.getUserName());
        user.setUserPhone(data.getUserPhone());
        user.setUserPhoto(data.getUserPhoto());
        user.setInviteCode(data.getInviteCode());
        user.setUserScore(data.getUserScore());
        // CCApi must already hold the new token when this runs, since the token is copied from
        // there.
        user.setAccessToken(CCApi.getAccessToken());
        user.save();
    }

    /** Signs out: forgets the user and the token. */
    public void deleteUserInfo() {
        LitePal.deleteAll(UserTable.class);
        // An empty string, not null, so restoreToken treats the token as missing.
        CCApi.setAccessToken("");
    }

    public boolean hasUserInfo() {
        UserTable user = LitePal.findFirst(UserTable.class);
        // Also restores the token, so checking sign-in after a restart brings the token back.
        restoreToken(user);
        return user != null;
    }

    /** The stored user, or an empty UserTable when nobody is signed in; never null. */
    public UserTable getUerInfo() {
        UserTable user = LitePal.findFirst(UserTable.class);
        // The empty UserTable has userId 0 and "" strings, so callers need no null check.
        return user == null ? new UserTable() : user;
    }

    public int getUerId() {
        // Returns 0 when nobody is signed in.
        return getUerInfo().getUserId();
    }

    /** Keeps an edited name and photo; does nothing when nobody is signed in. */
    public void update(String userName, String userPhoto) {
        UserTable user = LitePal.findFirst(UserTable.class);
        if (user == null) {
            return;
        }
        user.setUserName(userName);
        user.setUserPhoto(userPhoto);
        user.save();
    }

    private void restoreToken(UserTable user) {
        // Only fills an empty token. A token already in CCApi wins over the stored one.
        if (user != null && TextUtils.isEmpty(CCApi.getAccessToken())) {
            CCApi.setAccessToken(user.getAccessToken());
        }
    }
}
