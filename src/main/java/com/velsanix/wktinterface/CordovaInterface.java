package com.velsanix.wktinterface;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.velsanix.map.interfaces.CommandInvokeInterface;

import org.apache.cordova.CordovaPlugin;

import java.util.concurrent.ExecutorService;

/**
 * What the map's Cordova plugins get from their host: the screen, the page fragment, the receiver of
 * the map commands, a thread pool and the activity-result plumbing.
 */
public interface CordovaInterface {
    Activity getActivity();

    CommandInvokeInterface getCommonInvokeInterface();

    Fragment getFragment();

    Object onMessage(String id, Object data);

    ExecutorService getThreadPool();

    void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode);

    void setActivityResultCallback(CordovaPlugin plugin);
}
