/*
 * Opens a PayDialog for the product codes and price in args[0], using the stored user's access
 * token, and waits on EventBus for the resulting EventPayPlugin. The event's status goes back as a
 * JSON success reply on the latest callback, and the plugin unregisters; onDestroy unregisters if
 * no event arrived.
 */
package com.garrenor.plugins;

import android.app.Activity;
import android.util.Log;

import com.google.gson.JsonObject;
import com.fendator.base.bean.BeanUser;
import com.my.pay.PayDialog;
import com.my.pay.event.EventPayPlugin;

import org.apache.cordova.CallbackContext;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

public class MyPayPlugin extends BasePlugin {

    /**
     * Static, so the last requested type can be read without a plugin instance; each execute
     * overwrites it.
     */
    public static String type = "";
    private Activity activity;
    private CallbackContext callbackContext;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        activity = cordova.getActivity();
        this.callbackContext = callbackContext;

        Log.i("MyPayPlugin", args.toString());
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // productCodes, price and type are all required; a missing one throws JSONException after
        // the plugin has already registered on EventBus.
        String product = args.getJSONObject(0).getString("productCodes");
        String price = args.getJSONObject(0).getString("price");
        String type = args.getJSONObject(0).getString("type");
        MyPayPlugin.type = type;
        PayDialog payDialog = new PayDialog(activity, "", product, price, BeanUser.get(activity).getAccessToken());

        payDialog.show();
        // The result of execute is whatever BasePlugin.execute returns for this action.
        return super.execute(action, args, callbackContext);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void callback(EventPayPlugin eventPayPlugin) {
        EventBus.getDefault().unregister(this);
        // Every status, failures included, is sent as a success reply, so the caller must read the
        // status field of the JSON.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("status",eventPayPlugin.status);
        sendPluginSucces(activity, callbackContext, jsonObject.toString());
        Log.i("MyPayPlugin", "callback......");
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
