/*
 * Cordova plugin whose execute reports every action as handled without doing any work or using the
 * callback.
 */
package com.garrenor.plugins;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;

public class SXInterfaceOperationPlugin extends BasePlugin {

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext)
            throws JSONException {
        return true;
    }


}
