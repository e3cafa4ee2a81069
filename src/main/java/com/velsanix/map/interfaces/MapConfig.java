/*
 * Holds map-module settings in one lazily created shared instance, plus static fields for asset
 * locations and share visibility. Setters store session and display flags; buildPageUrl appends
 * them to a page URL as query parameters, and buildBundle copies them into a Bundle of strings.
 * The log level is not stored here: it is read and written through AppConstants, so it is shared
 * with other code. The constructor reads useCryptAssets once to rewrite mapUrl and indexUrl, while
 * buildPageUrl reads it on every call.
 */
package com.velsanix.map.interfaces;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.util.Patterns;

import com.velsanix.foundation.utils.AppConstants;
import com.velsanix.foundation.utils.UrlSigner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("NewApi")
public class MapConfig {
  public static String appKey = "";
  public static String appSecret = "";
  public static String userKey = "";
  public static String serverUrl = "";
  public static String mapUrl = "file:///android_crypt_asset/EvvaVio.bundle/map/map.html";
  public static String indexUrl = "file:///android_crypt_asset/EvvaVio.bundle/map/index.html";
  public static boolean useCryptAssets = true;
  public static boolean showShare = true;
  private String channelId;
  private String userId;
  private String sessionId;
  private boolean autoPlay = false;
  private boolean simulate = false;
  private boolean wbrsEnabled = true;
  private boolean noMapBottomBar = false;
  private boolean depend = true;
  public static MapConfig instance = null;
  private boolean useDebug = false;
  private String bdid = "";
  private String token = "YOUR_ACCESS_TOKEN";
  private String mainCss = "main_blue";
  private int zoomLevel = 1;
  private int mapId = 1020;
  private String uplocType = "0";

  /**
   * Created on the first call; that construction is the one point where useCryptAssets is applied
   * to the static page URLs.
   */
  public static MapConfig getInstance() {
    if (instance == null) {
      instance = new MapConfig();
    }

    return instance;
  }

  /**
   * Switches the shared static URLs to the plain asset root when encrypted assets are off; setting
   * useCryptAssets back later doesn't restore them.
   */
  MapConfig() {
    if (!useCryptAssets) {
      mapUrl = "file:///android_asset/EvvaVio.bundle/map/map.html";
      indexUrl = "file:///android_asset/EvvaVio.bundle/map/index.html";
    }
  }

  /**
   * Resolves pageFile, then appends session flags and message params. Only a pageFile that is a
   * full web URL gets signed. For example, "map/stationList.html" becomes
   * ".../EvvaVio.bundle/map/stationList.html?bdid=...&platform=android&method=&...".
   */
  public String buildPageUrl(String pageFile, BridgeMessage message) {
    String result = pageFile;
    Pattern pattern = Patterns.WEB_URL;
    Matcher matcher = pattern.matcher(result);
    // Anything that does not match the web URL pattern is treated as a bundle-relative path and
    // gets the asset root that useCryptAssets selects.
    if (!matcher.matches()) {
      if (useCryptAssets) {
        result = "file:///android_crypt_asset/EvvaVio.bundle/" + result;
      } else {
        result = "file:///android_asset/EvvaVio.bundle/" + result;
      }
    }
    // Same joiner rule as BridgeMessage.buildUrl: an existing query gets '&', a path with no '?'
    // gets '?', and a bare trailing '?' is kept as is.
    if ((result.indexOf("?") >= 0) && (result.indexOf("=") >= 0)) {
      result += "&";
    } else if (result.indexOf("?") < 0) {
      result += "?";
    }
    // 注入参数
    result += "bdid=" + bdid.toString();
    result += "&platform=android";
    result += "&method=" + (message != null ? message.method : "");
    result += "&depend=" + (depend ? "true" : "false");
    result += "&token=" + token;
    result += "&logLevel=" + String.valueOf(AppConstants.logLevel);
    result += "&deviceId=" + Build.SERIAL;
    result += "&simulate=" + (simulate ? "true" : "false");
    result += "&wbrs=" + (wbrsEnabled ? "true" : "false");
    result += "&auto=" + (autoPlay ? "true" : "false");
    // The message's own params come after the fixed keys; by now result holds both '?' and '=', so
    // buildUrl joins them with '&'.
    if (message != null) {
      result = message.buildUrl(result);
    }

    // The check uses the original pageFile rather than result, so only callers that pass a full
    // web URL get the signed form, built from the current time and the provider and version of the
    // foundation MapConfig.
    matcher = pattern.matcher(pageFile);
    if (matcher.matches()) {
      long ts;
      ts = System.currentTimeMillis();
      result = UrlSigner.sign(result, "get", "", 
          com.velsanix.foundation.utils.MapConfig.getInstance().provider,
          com.velsanix.foundation.utils.MapConfig.getInstance().version, ts);
    }
    return result;
  }

  public void setMapId(int id) {
    this.mapId = id;
  }

  public int getMapId() {
    return this.mapId;
  }

  public void setZoomLevel(int zoomLevel) {
    this.zoomLevel = zoomLevel;
  }

  public int getZoomLevel() {
    return this.zoomLevel;
  }

  public void setAutoPlay(Boolean autoPlay) {
    this.autoPlay = autoPlay;
  }

  public Boolean getAutoPlay() {
    return this.autoPlay;
  }

  public void setSimulate(Boolean simulate) {
    this.simulate = simulate;
  }

  public Boolean getSimulate() {
    return this.simulate;
  }

  public void setUseDebug(boolean useDebug) {
    this.useDebug = useDebug;
  }

  public boolean isUseDebug() {
    return this.useDebug;
  }

  public void setWbrs(Boolean wbrs) {
    this.wbrsEnabled = wbrs;
  }

  public Boolean getWbrs() {
    return wbrsEnabled;
  }

  public void setChannelId(String channelId) {
    this.channelId = channelId;
  }

  public String getChannelId() {
    return this.channelId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public String getUserId() {
    return this.userId;
  }

  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }

  public String getSessionId() {
    return this.sessionId;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public String getToken() {
    return this.token;
  }

  public void setDepend(boolean depend) {
    this.depend = depend;
  }

  public boolean getDepend() {
    return this.depend;
  }

  public void setBdid(String bdid) {
    this.bdid = bdid;
  }

  public String getBdid() {
    return this.bdid;
  }

  /**
   * Only "main_red" (in any case) is accepted; any other value is ignored and the current style is
   * kept.
   */
  public void setMainCss(String mainCss) {
    if ("main_red".equalsIgnoreCase(mainCss)) {
      this.mainCss = mainCss;
    }
  }

  /**
   * Writes the shared AppConstants level, which buildPageUrl, buildBundle and MapResourceUpdater
   * all read.
   */
  public void setLogLevel(int level) {
    AppConstants.logLevel = level;
  }

  public int getLogLevel() {
    return AppConstants.logLevel;
  }

  public String getMainCss() {
    return this.mainCss;
  }

  public void setUplocType(String type) {
    this.uplocType = type;
  }

  public String getUplocType() {
    return this.uplocType;
  }

  /**
   * Unlike buildPageUrl, pageFile is stored raw, with no asset root or query. Booleans are stored
   * as the strings "true" or "false", except showShare, which is "1" or "0". showBuildingChange is
   * added only for the main_red style; otherwise it is absent rather than "false".
   */
  public Bundle buildBundle(String pageFile) {
    Bundle bundle = new Bundle();
    bundle.putString("page", pageFile);
    bundle.putString("maincss", this.mainCss);
    bundle.putString("bdid", bdid);
    bundle.putString("simulate", this.simulate ? "true" : "false");
    bundle.putString("wbrs", this.wbrsEnabled ? "true" : "false");
    bundle.putString("token", this.token);
    bundle.putString("auto", this.autoPlay ? "true" : "false");
    bundle.putString("logLevel", String.valueOf(AppConstants.logLevel));
    bundle.putString("depend", this.depend ? "true" : "false");
    bundle.putString("noMapBottomBar", this.noMapBottomBar ? "true" : "false");
    bundle.putString("showShare", (this.showShare ? 1 : 0) + "");
    if ("main_red".equalsIgnoreCase(this.mainCss)) {
      bundle.putString("showBuildingChange", "true");
    }
    bundle.putString("userId", this.userId);
    bundle.putString("uplocType", this.uplocType);
    return bundle;
  }
}
