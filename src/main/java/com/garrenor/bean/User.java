package com.garrenor.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user as getUserInfo, updateUser and login answer it. It is stored as JSON (Gson) under
 * "user", where com.fendator.base.bean.BeanUser reads it back, so the names it writes are BeanUser's;
 * the server's own names (userName, mobile, headImg, birthDate, token) are read too. accessToken, expireAt and
 * login are set by the app after a login.
 */
public class User {

    private String id;
    @SerializedName(value = "name", alternate = "userName")
    private String name;
    @SerializedName(value = "phone", alternate = "mobile")
    private String phone;
    @SerializedName(value = "avatar", alternate = "headImg")
    private String avatar;
    /**
     * A Gender value (Gender.getValue()).
     */
    private String gender;
    @SerializedName(value = "birthday", alternate = "birthDate")
    private String birthday;
    @SerializedName(value = "accessToken", alternate = "token")
    private String accessToken;
    private String trainNo;
    private long expireAt;
    private boolean login;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /** The access token, by the name the game SDK login uses. */
    public String getToken() {
        return accessToken;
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

    public void setExpireAt(long expireAt) {
        this.expireAt = expireAt;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }
}
