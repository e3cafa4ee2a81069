/*
 * Connects a host Activity, and optionally a Fragment, to the CordovaInterface contract, acting as
 * a Context built on the activity's base context. Plugin calls receive the stored activity, the
 * fragment and one thread pool per instance.
 */
package com.velsanix.wktinterface;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.velsanix.map.interfaces.CommandInvokeInterface;

import org.apache.cordova.CordovaPlugin;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CordovaContext extends ContextWrapper implements CordovaInterface {

    Activity mActivity;

    CommandInvokeInterface mCommandInvokeInterface;

    Fragment mFragment;

    /**
     * Cached pool: threads are created on demand and idle ones are reused, so each CordovaContext
     * owns its own pool.
     */
    protected final ExecutorService threadPool;

    public CordovaContext(Activity mActivity) {
        super(mActivity.getBaseContext());
        this.mActivity = mActivity;
        threadPool = Executors.newCachedThreadPool();
    }

    /**
     * Same as the one-argument form but also stores a Fragment; without it, getFragment returns
     * null.
     */
    public CordovaContext(Activity mActivity, Fragment mFragment) {
        super(mActivity.getBaseContext());
        this.mActivity = mActivity;
        this.mFragment = mFragment;
        threadPool = Executors.newCachedThreadPool();
    }

    @Override
    public Activity getActivity() {
        return mActivity;
    }

    @Override
    public CommandInvokeInterface getCommonInvokeInterface() {
        return mCommandInvokeInterface;
    }

    @Override
    public Fragment getFragment() {
        return mFragment;
    }

    /**
     * Every message gets a null reply, whatever the id.
     */
    @Override
    public Object onMessage(String id, Object data) {
        return null;
    }

    @Override
    public ExecutorService getThreadPool() {
        return threadPool;
    }


    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {
    }

}
