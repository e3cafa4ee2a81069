package com.garrenor.bean;

/**
 * Answer data of login: the access token, when it expires (epoch milliseconds) and the user.
 */
public class LoginWrap {

    private String token;
    private long expireAt;
    private User user;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getExpireAt() {
        return expireAt;
    }

    public void setExpireAt(long expireAt) {
        this.expireAt = expireAt;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
