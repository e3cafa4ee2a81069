/*
 * Event carrying a login flag; the static login helper posts one through EventBus with the flag
 * left false.
 */
package com.fendator.base.event;

import org.greenrobot.eventbus.EventBus;

public class EventLogin {
    public boolean login;

    public EventLogin(){}

    public EventLogin(boolean l){
        login = l;
    }

    public static void login(){
        EventBus.getDefault().post(new EventLogin());
    }

}
