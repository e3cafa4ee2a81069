package com.garrenor.activity;

import android.webkit.WebView;

import com.fendator.base.utils.MyConstant;

import org.apache.cordova.CordovaBridge;
import org.apache.cordova.CordovaWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays an H5 page's part in CordovaWebViewActivity, as cordova.js does (the web view here runs no
 * script): the bridge handshake (prompt "gap_init:"), then cordova.exec through the web view's
 * "_cordovaNative" interface, and the messages for the page's callbacks (returned by exec, or
 * fetched later). A tap on a button of a served bundle's page sends what the page's script sends.
 */
final class PageBridge {

    private final Object api;
    private final int secret;
    private final String page;

    PageBridge(CordovaWebViewActivity host) {
        CordovaWebView appView = ReflectionHelpers.getField(host, "appView");
        WebView web = (WebView) appView.getEngine().getView();
        CordovaBridge bridge = ReflectionHelpers.getField(appView.getEngine(), "bridge");
        page = shadowOf(web).getLastLoadedUrl();
        secret = Integer.parseInt(bridge.promptOnJsPrompt(page, "", "gap_init:0"));
        api = shadowOf(web).getJavascriptInterface("_cordovaNative");
    }

    /** The stand-in's bundle as the start leaves it: downloaded and unpacked where the host reads its pages. */
    static void unpack(String server, String bundle) throws IOException {
        try (InputStream in = new URL(server + "/h5/" + bundle + ".zip").openStream(); ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                File file = new File(MyConstant.dir_data_h5_inspector, e.getName());
                file.getParentFile().mkdirs();
                Files.copy(zip, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * A tap on the shown page's button of that label, in the page's entry of that id (null: the
     * page's own buttons): cordova.exec with the button's data-service, data-action and data-args,
     * as the page's script calls it; the messages due to the page at once.
     */
    Map<String, String> tap(String entry, String label, String callbackId) throws IOException {
        String html = new String(Files.readAllBytes(Paths.get(page.substring("file://".length()).split("\\?")[0])), StandardCharsets.UTF_8);
        if (entry != null) {
            Matcher li = Pattern.compile("<li data-id=\"" + Pattern.quote(entry) + "\".*?</li>", Pattern.DOTALL).matcher(html);
            assertTrue("no entry " + entry, li.find());
            html = li.group();
        }
        Matcher b = Pattern.compile("<button data-service=\"([^\"]*)\" data-action=\"([^\"]*)\" data-args='([^']*)'>"
                + Pattern.quote(label) + "</button>").matcher(html);
        assertTrue("no button " + label, b.find());
        return exec(b.group(1), b.group(2), callbackId, b.group(3));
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
