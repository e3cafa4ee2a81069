package com.velsanix.map.factory;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.velsanix.foundation.utils.CryptoUtils;
import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.MapConfig;
import com.velsanix.map.interfaces.MapManager;
import com.velsanix.map.ui.CloseablePage;

import java.io.IOException;
import java.io.InputStream;

/**
 * Factory of the map's web pages (the page bundle's HTML files): the page opens the file's address
 * as MapConfig.buildPageUrl gives it for the message that opens the page, talks to the SDK through
 * the JavaScript object "EvvaVio" (MapManager's command bridge) and gets the commands sent to it as
 * calls of its EvvaVioBridge.onMessage. Bundled files under file:///android_crypt_asset/ are stored
 * encrypted and are decrypted as the page reads them.
 */
public class DXGenericWebViewFactory extends PageFactory {
    private static final String CRYPT_ASSET = "file:///android_crypt_asset/";

    public final String name;
    public final String pageFile;
    /** The page shows the map itself, with the user's position. */
    public boolean isMapPage = false;
    /** The page comes from the provider's site rather than from the bundle. */
    public boolean isProviderPage = false;

    DXGenericWebViewFactory(String name, String pageFile) {
        this.name = name;
        this.pageFile = pageFile;
    }

    public static DXGenericWebViewFactory create(String name, String pageFile) {
        return new DXGenericWebViewFactory(name, pageFile);
    }

    @Override
    public WebPage createFragment() {
        WebPage page = new WebPage();
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("url", MapConfig.getInstance().buildPageUrl(pageFile, pageParams));
        args.putBoolean("mapPage", isMapPage);
        args.putBoolean("providerPage", isProviderPage);
        page.setArguments(args);
        page.setPageParams(pageParams);
        return page;
    }

    /** A map page shown in a WebView. */
    public static class WebPage extends CloseablePage {
        private WebView webView;

        public String getName() {
            return getArguments().getString("name");
        }

        public String getUrl() {
            return getArguments().getString("url");
        }

        @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
            webView = new WebView(getActivity());
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setGeolocationEnabled(getArguments().getBoolean("mapPage"));
            settings.setAllowFileAccess(!getArguments().getBoolean("providerPage"));
            webView.addJavascriptInterface(MapManager.getInstance().commandBridge, "EvvaVio");
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                    return openCrypted(request.getUrl().toString());
                }
            });
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                    callback.invoke(origin, getArguments().getBoolean("mapPage"), false);
                }
            });
            webView.loadUrl(getUrl());
            return webView;
        }

        /** A bundled encrypted file, decrypted; null for any other address. */
        private WebResourceResponse openCrypted(String url) {
            if (!url.startsWith(CRYPT_ASSET)) {
                return null;
            }
            String path = url.substring(CRYPT_ASSET.length());
            int query = path.indexOf('?');
            if (query >= 0) {
                path = path.substring(0, query);
            }
            try {
                InputStream plain = CryptoUtils.decryptStream(getActivity().getAssets().open(path));
                if (plain == null) {
                    return null;
                }
                String type = path.endsWith(".html") ? "text/html" : path.endsWith(".js") ? "application/javascript"
                        : path.endsWith(".css") ? "text/css" : "application/octet-stream";
                return new WebResourceResponse(type, "UTF-8", plain);
            } catch (IOException e) {
                return null;
            }
        }

        /** Commands for the page go to its script. */
        @Override
        public void handleMessage(BridgeMessage msg) {
            if (webView != null) {
                String json = JSON.toJSONString(msg.messageParams);
                webView.evaluateJavascript("window.EvvaVioBridge && EvvaVioBridge.onMessage('"
                        + msg.method + "'," + json + ")", null);
            }
        }

        @Override
        public void handleGoBackResponse(BridgeMessage response) {
            response.method = "onGoBack";
            handleMessage(response);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
        }
    }
}
