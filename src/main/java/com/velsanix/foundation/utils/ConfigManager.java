package com.velsanix.foundation.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The map SDK's service configuration, loaded once from the config service (MapConfig.configUrl plus
 * the token): where the building list, map packages, device registration, route and search services
 * are, and the provider and version the services expect. Where the setting app.server names a server
 * (the stand-in), every service address is sent there instead of to the host it names.
 */
public class ConfigManager {
    private static ConfigManager instance;

    private boolean loaded;
    private String token = "";
    private String userId = "";
    private String serverUrl = "";
    private String bdlistUrl = "";
    private String mapInfoUrl = "";
    private String mapDownloadUrl = "";
    private String registerUrl = "";
    private String provider = "dx";
    private String version = "1";
    public String routeService = "";
    public String searchUrl = "";

    public static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /** The address with its scheme and host replaced by the app.server setting, when that is set. */
    static String viaSetting(String url) {
        String server = System.getProperty("app.server");
        if (server == null || server.isEmpty() || url == null || url.isEmpty()) {
            return url;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        int path = url.indexOf('/', scheme + 3);
        return (server.endsWith("/") ? server.substring(0, server.length() - 1) : server)
                + (path < 0 ? "/" : url.substring(path));
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Fetches the configuration; the listener hears true once it is read, false when the service could
     * not be reached or answered with something other than a configuration. Must run on a Looper thread.
     */
    public void load(String token, String userId, final DataLoadListener listener) {
        this.token = token == null ? "" : token;
        this.userId = userId == null ? "" : userId;
        String url = UrlBuilder.appendParameter(viaSetting(MapConfig.getInstance().configUrl + this.token),
                "userId", this.userId);
        HttpFileUtils.startTextFetchByUrl(url, new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what != AppConstants.MSG_RESULT) {
                    return;
                }
                boolean ok = parse(msg.getData().getString("result"));
                if (listener != null) {
                    listener.onDataLoaded(ok);
                }
            }
        });
    }

    boolean parse(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(text);
            if (json.has("data") && json.optJSONObject("data") != null) {
                json = json.getJSONObject("data");
            }
            serverUrl = viaSetting(json.getString("serverUrl"));
            bdlistUrl = viaSetting(json.optString("bdlistUrl", serverUrl));
            mapInfoUrl = viaSetting(json.getString("mapInfoUrl"));
            mapDownloadUrl = viaSetting(json.getString("mapDownloadUrl"));
            registerUrl = viaSetting(json.optString("registerUrl", ""));
            routeService = viaSetting(json.optString("routeService", ""));
            searchUrl = viaSetting(json.optString("searchUrl", ""));
            provider = json.optString("provider", "dx");
            version = json.optString("version", "1");
            loaded = true;
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public String getToken() {
        return token;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getBuildingListUrl() {
        return bdlistUrl;
    }

    public String getBdlistUrl() {
        return bdlistUrl;
    }

    public String getMapInfoUrl() {
        return mapInfoUrl;
    }

    public String getMapDownloadUrl() {
        return mapDownloadUrl;
    }

    public String getRegisterUrl() {
        return registerUrl;
    }

    public String getProvider() {
        return provider;
    }

    public String getVersion() {
        return version;
    }
}
