/*
 * Bridges two Cordova actions to DBTGameSDK. openWebPage passes a URL and an integer open type,
 * and openApp passes a package name, a dpUrl and a url. execute logs the call, routes it by action
 * name and turns any exception into an error reply. Each helper reads the first argument as a JSON
 * object. It replies success only after the SDK call returns, and replies "params error" when a
 * key is missing or reading fails. onDestroy detaches the web view from its parent.
 */
package com.garrenor.plugins;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.wedobest.traingames.sdk.DBTGameSDK;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DBTGamePlugin extends CordovaPlugin {

    /**
     * Action names the JavaScript side must pass to execute; any other name is rejected.
     */
    public static final String ACTION_ADD_ANDROID_ENTRY_OPENWEBPAGE = "openWebPage";
    public static final String ACTION_ADD_ANDROID_ENTRY_OPENAPP = "openApp";

    private static final String TAG = "MyPlugin";


    private Activity mActivity;
    private CordovaWebView mWebView;
    private CallbackContext mCallbackContext;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        mActivity = cordova.getActivity();
        mWebView = webView;
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        try {
            Log.d(TAG, "execute action...." + action);
            // Logs every argument as a string before dispatching.
            for (int i = 0; i < args.length(); i++) {
                Log.d(TAG, String.format("args[%d] = %s", i, args.getString(i)));
            }
            if (ACTION_ADD_ANDROID_ENTRY_OPENWEBPAGE.equals(action)) {
                openWebPage(args, callbackContext);
                Log.d(TAG, "addAnroidEntry ....");
            } else if (ACTION_ADD_ANDROID_ENTRY_OPENAPP.equals(action)) {
                Log.d(TAG, "openApp ....");
                openApp(args, callbackContext);
            } else {
                // An unknown action gets an error reply and execute returns false.
                callbackContext.error("Invalid action");
                return false;
            }

        } catch (Exception e) {
            System.err.println("Exception: " + e.getMessage());
            // Any exception escaping the dispatch becomes an error reply carrying its message, and
            // execute returns false.
            callbackContext.error(e.getMessage());
            return false;
        }

        // Returns true even when a helper replied "params error", because the helpers report bad
        // input through the callback.
        return true;
    }

    private void openApp(JSONArray args, CallbackContext callbackContext) {
        try {
            // args[0] must be an object holding pkg, dpUrl and url; a missing key or a non-object
            // first argument ends at the "params error" reply below.
            if (args.length() > 0) {
                JSONObject jsonObject = args.getJSONObject(0);
                if (jsonObject.has("pkg") && jsonObject.has("dpUrl") && jsonObject.has("url")) {
                    String pkg = jsonObject.getString("pkg");
                    String dpUrl = jsonObject.getString("dpUrl");
                    String url = jsonObject.getString("url");
                    DBTGameSDK.getInstance().openApp(pkg, dpUrl, url);
                    callbackContext.success("success");
                    return;

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        callbackContext.error("params error");

    }

    private void openWebPage(JSONArray args, CallbackContext callbackContext) {
        try {

            if (args.length() > 0) {
                JSONObject jsonObject = args.getJSONObject(0);
                // openType is read with getInt, so a numeric string such as "1" becomes 1, while a
                // non-numeric value throws and ends in "params error".
                if (jsonObject.has("openUrl") && jsonObject.has("openType")) {
                    String openUrl = jsonObject.getString("openUrl");
                    int openType = jsonObject.getInt("openType");
                    DBTGameSDK.getInstance().openWebPage(openUrl, openType);
                    callbackContext.success("success");
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        callbackContext.error("params error");

    }


    @Override
    public void onDestroy() {
        // Removes the web view from a ViewGroup parent; mWebView is cleared only in that case.
        ViewParent top = mWebView.getView().getParent();
        if (top != null && top instanceof ViewGroup) {
            ((ViewGroup) top).removeView(mWebView.getView());
            mWebView = null;
        }
        super.onDestroy();
    }

}
