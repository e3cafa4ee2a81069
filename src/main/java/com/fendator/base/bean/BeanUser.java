package com.fendator.base.bean;

import android.content.Context;
import android.text.TextUtils;

import com.fendator.base.cache.Database;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The signed-in user, kept as JSON under "user" in Database: whatever the account screens save
 * (com.garrenor.bean.User written by Gson) is read back here. Whether the phone is on the train's
 * network is kept for the running process.
 */
public class BeanUser {

    private static final String KEY = "user";
    private static boolean inTrain;

    private String id;
    private String name;
    private String phone;
    private String avatar;
    private String gender;
    private String birthday;
    private String accessToken;
    private String trainNo;
    private long expireAt;
    private boolean login;

    /** The stored user, or an empty, logged-out one. */
    public static BeanUser get(Context con) {
        String json = Database.getString(con, KEY);
        BeanUser user = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                user = new Gson().fromJson(json, BeanUser.class);
            } catch (Exception e) {
                user = null;
            }
        }
        return user == null ? new BeanUser() : user;
    }

    public static void save(Context con, String json) {
        Database.putString(con, KEY, json);
    }

    public static boolean isLogin(Context con) {
        return get(con).isLogin();
    }

    public static boolean isInTrain() {
        return inTrain;
    }

    public static void setInTrain(boolean train) {
        inTrain = train;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }

    /** The birthday as the profile sends it (yyyyMMdd), or null when unset or unreadable. */
    public Date getBirthday() {
        try {
            return TextUtils.isEmpty(birthday) ? null : new SimpleDateFormat("yyyyMMdd", Locale.CHINA).parse(birthday);
        } catch (ParseException e) {
            return null;
        }
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getTrainNo() {
        return trainNo;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    public long getExpireAt() {
        return expireAt;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }
}
