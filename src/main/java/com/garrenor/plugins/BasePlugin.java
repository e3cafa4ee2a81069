package com.garrenor.plugins;

import android.app.Activity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Base of the app's Cordova plugins: execute() reports whether the action is one of the app's
 * (PluginUntil.getList(); the subclass answers it, now or later through the callback), so Cordova
 * answers any other action as invalid; sendPluginSucces / sendPluginError give the page its
 * answer.
 */
public class BasePlugin extends CordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        return PluginUntil.getList().contains(action);
    }

    /** Answers the page's success callback with the message (a JSON text or plain text). */
    public void sendPluginSucces(Activity activity, CallbackContext callbackContext, String message) {
        if (callbackContext != null) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
        }
    }

    /** Answers the page's error callback with the message. */
    public void sendPluginError(Activity activity, CallbackContext callbackContext, String message) {
        if (callbackContext != null) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, message));
        }
    }
}
