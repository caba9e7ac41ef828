/*
 * LitePal row type whose fields become columns. UserDao deletes every row before saving a new one,
 * so the table holds at most one user. The String getters turn a stored null into "", while the
 * int fields default to 0.
 */
package com.cc.data.db;

import org.litepal.crud.LitePalSupport;

/**
 * The signed-in user, one row kept by LitePal. An empty instance (all "" and 0) stands for
 * "signed out". The access token is kept here so a restart stays signed in.
 */
public class UserTable extends LitePalSupport {
    private int userId;
    private String userName;
    private String userPhone;
    private String userPhoto;
    private String inviteCode;
    private int userScore;
    private String accessToken;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Null becomes "", so a caller can use length() or equals() on the result directly.
     */
    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone == null ? "" : userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserPhoto() {
        return userPhoto == null ? "" : userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getInviteCode() {
        return inviteCode == null ? "" : inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public int getUserScore() {
        return userScore;
    }

    public void setUserScore(int userScore) {
        this.userScore = userScore;
    }

    /**
     * Returns "" when no token was stored. UserDao.restoreToken copies this value into CCApi
     * whenever CCApi's own token is empty, so a row without a token leaves the token empty.
     */
    public String getAccessToken() {
        return accessToken == null ? "" : accessToken;
    }

    /**
     * The change reaches the database only when save() is called on the row, as UserDao does after
     * setting it.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
