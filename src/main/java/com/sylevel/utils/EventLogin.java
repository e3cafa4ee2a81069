/*
 * Event object carrying whether the user is logged in.
 */
package com.sylevel.utils;

/**
 * 登录的事件
 */
public class EventLogin {
    public EventLogin(boolean login) {
        this.login = login;
    }
    public  boolean login;
}
