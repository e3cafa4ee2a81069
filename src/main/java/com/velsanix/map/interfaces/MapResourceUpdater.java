/*
 * Starts background work for map resources through HttpFileUtils, passing the caller's Handler and
 * the configured bdid.
 */
package com.velsanix.map.interfaces;

import android.os.Handler;
import android.util.Log;

import com.velsanix.foundation.utils.AppConstants;
import com.velsanix.foundation.utils.HttpFileUtils;

public class MapResourceUpdater {
  public static MapResourceUpdater instance = null;

  public static MapResourceUpdater getInstance() {
    if (instance == null) {
      instance = new MapResourceUpdater();
    }
    return instance;
  }

  /**
   * The text fetch runs only when wbrs is enabled, and device registration only when the log level
   * is above 0; both log lines are written either way.
   */
  public void updateMapResources(String configBase, Handler handler) {
    // 更新资源
    com.velsanix.map.interfaces.MapConfig mc = com.velsanix.map.interfaces.MapConfig
        .getInstance();
    if (mc.getWbrs()) {
      HttpFileUtils.startTextFetch(handler, mc.getBdid());
    }
    Log.d("EvvaVio", "Download OK");
    if (AppConstants.logLevel > 0) {
      HttpFileUtils.startDeviceRegistration(handler, mc.getBdid());
    }
    Log.d("EvvaVio", "Update OK");
  }
}
