package com.garrenor.activity;

import android.webkit.WebView;

import org.apache.cordova.CordovaBridge;
import org.apache.cordova.CordovaWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays an H5 page's part in CordovaWebViewActivity, as cordova.js does: the bridge handshake
 * (prompt "gap_init:"), then cordova.exec through the web view's "_cordovaNative" interface, and
 * the messages for the page's callbacks (returned by exec, or fetched later).
 */
final class PageBridge {

    private final Object api;
    private final int secret;

    PageBridge(CordovaWebViewActivity host) {
        CordovaWebView appView = ReflectionHelpers.getField(host, "appView");
        WebView web = (WebView) appView.getEngine().getView();
        CordovaBridge bridge = ReflectionHelpers.getField(appView.getEngine(), "bridge");
        secret = Integer.parseInt(bridge.promptOnJsPrompt(shadowOf(web).getLastLoadedUrl(), "", "gap_init:0"));
        api = shadowOf(web).getJavascriptInterface("_cordovaNative");
    }

    /** cordova.exec(success, fail, service, action, args): the messages due to the page at once. */
    Map<String, String> exec(String service, String action, String callbackId, String args) {
        return decode(ReflectionHelpers.callInstanceMethod(api, "exec",
                ClassParameter.from(int.class, secret), ClassParameter.from(String.class, service),
                ClassParameter.from(String.class, action), ClassParameter.from(String.class, callbackId),
                ClassParameter.from(String.class, args)));
    }

    /** The messages that came for the page's callbacks since (the page polls for them). */
    Map<String, String> messages() {
        return decode(ReflectionHelpers.callInstanceMethod(api, "retrieveJsMessages",
                ClassParameter.from(int.class, secret), ClassParameter.from(boolean.class, false)));
    }

    /**
     * The callbacks' messages by callback id: "OK " or "ERROR " (or the status' number) followed by
     * the payload as the page gets it ("s" and a string, or JSON).
     */
    private static Map<String, String> decode(Object encoded) {
        Map<String, String> out = new LinkedHashMap<>();
        String s = encoded == null ? "" : (String) encoded;
        while (!s.isEmpty()) {
            int space = s.indexOf(' ');
            int length = Integer.parseInt(s.substring(0, space));
            String message = s.substring(space + 1, space + 1 + length);
            s = s.substring(space + 1 + length);
            if (message.charAt(0) == 'S' || message.charAt(0) == 'F') {
                String[] parts = message.split(" ", 3);
                int status = Integer.parseInt(parts[0].substring(2));
                out.put(parts[1], (status == 1 ? "OK" : status == 9 ? "ERROR" : String.valueOf(status)) + " " + parts[2]);
            }
        }
        return out;
    }
}
