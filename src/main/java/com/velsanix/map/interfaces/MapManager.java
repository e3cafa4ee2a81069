/*
 * Coordinates the map pages of one activity through a single shared manager. It registers page
 * factories, opens pages as fragments, keeps them on a stack, and closes them either directly or
 * by letting an intercepting top page close itself. attach must come first: it initialises the
 * base manager, registers the factories and pushes the root fragment. The manager also holds the
 * chosen route start and target, which applyRouteParams fills from bridge messages and uses to
 * derive the direction and trip modes. Bridge commands are posted to a Handler, and indoor
 * location updates are passed on to the registered listeners.
 */
package com.velsanix.map.interfaces;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.velsanix.foundation.utils.MapConfig;
import com.velsanix.map.factory.DXFactoryManager;
import com.velsanix.map.factory.DXGenericWebViewFactory;
import com.velsanix.map.factory.PageFactory;
import com.velsanix.map.ui.CloseablePage;
import com.velsanix.map.ui.MapEventListener;
import com.velsanix.map.ui.ResumablePage;
import com.velsanix.navigation.location.common.PositionResult;
import com.soldalix.DXIntegratedLocationManager;
import com.soldalix.IndoorLocationListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MapManager extends BaseManager implements MapEventListener, CommandInvokeInterface,
    IndoorLocationListener {
  public static MapManager instance = null;
  /**
   * Mirrors the fragment last passed to setCurrentFragment; dispatchEvent sends messages to it and
   * popFragment returns it.
   */
  public Fragment currentFragment;
  public DirectionMode directionMode;
  public TripMode tripMode;

  public static MapManager getInstance() {
    if (instance == null) {
      instance = new MapManager();
    }
    return instance;
  }

  /***** 选择起终点的参数信息 *******/
  // 起点
  public String startPoiType = ""; // indoor,outdoor
  public String startTitle = "";
  public double startLon = 0;
  public double startLat = 0;
  public String startFloorId = "";
  public String startId = "";
  public String startName = "";
  public String startAddress = "";
  public String startCategory = ""; // 起点的category：indoor,outdoor
  public String startPosMode = "";
  // 终点
  public double targetLon = 0;
  public double targetLat = 0;
  public String targetFloorId = "";
  public String targetId = "";
  public String targetName = "";
  public String targetAddress = "";
  public String targetCategory = ""; // 终点的category: indoor, outdoor
  public String targetPosMode = "";
  /**** 选择起终点的参数信息 end *****/

  CommandInvokeInterface listener = null;
  /**
   * Duplicates are allowed, so a listener added twice receives each update twice.
   */
  public List<IndoorLocationListener> locationListeners = new ArrayList<IndoorLocationListener>();
  /**
   * The top of the stack is the last element: openPage pushes, while popFragment and the close
   * callbacks pop. This list is separate from fragmentsByName, which only putFragment fills.
   */
  public List<Fragment> fragmentStack = new ArrayList<Fragment>();
  public HashMap<String, Fragment> fragmentsByName = new HashMap<String, Fragment>();
  public HashMap<String, ResultCallback> callbacksByName = new HashMap<String, ResultCallback>();
  private Handler handler = new MapHandler(this);

  /**
   * Each map-page key gets its own factory instance. All of these are titled "MapPage" and flagged
   * isMapPage, and they differ only in key and, for 2DSimulate, in a simulate=true query.
   */
  private void registerFactories() {
    DXFactoryManager factoryManager = DXFactoryManager.getInstance();
    factoryManager.registerFactory("MainPoiPage", DXGenericWebViewFactory.create("MainPoiPage",
        "map/mainPoiPage.html?page=MainPoiPage"));
    factoryManager.registerFactory("BuildingListPage", DXGenericWebViewFactory.create(
        "BuildingListPage", "map/stationList.html"));
    factoryManager.registerFactory("SearchPage", DXGenericWebViewFactory.create("SearchPage",
        "map/searchPage.html?page=SearchPage"));
    factoryManager.registerFactory("VoiceSearchPage", DXGenericWebViewFactory.create("VoiceSearchPage",
        "map/voiceSearchPage.html?page=VoiceSearchPage"));
    factoryManager.registerFactory("SelectDest", DXGenericWebViewFactory.create("SelectDest",
        "map/mapPage.html?page=SelectDestPage"));
    DXGenericWebViewFactory f = DXGenericWebViewFactory.create("MapPage", "map/mapPage.html");
    f.isMapPage = true;
    factoryManager.registerFactory("MapPage", f);
    DXGenericWebViewFactory sr = DXGenericWebViewFactory.create("MapPage", "map/mapPage.html");
    sr.isMapPage = true;
    factoryManager.registerFactory("2DSearchResult", sr);
    DXGenericWebViewFactory r = DXGenericWebViewFactory.create("MapPage", "map/mapPage.html");
    r.isMapPage = true;
    factoryManager.registerFactory("2DRoute", r);
    DXGenericWebViewFactory simf = DXGenericWebViewFactory.create("MapPage",
        "map/mapPage.html?simulate=true");
    simf.isMapPage = true;
    factoryManager.registerFactory("2DSimulate", simf);
    DXGenericWebViewFactory ng = DXGenericWebViewFactory.create("MapPage", "map/mapPage.html");
    ng.isMapPage = true;
    factoryManager.registerFactory("2DNavi", ng);
    DXGenericWebViewFactory sp = DXGenericWebViewFactory.create("MapPage", "map/mapPage.html");
    sp.isMapPage = true;
    factoryManager.registerFactory("SelectPoint", sp);
    factoryManager.registerFactory("ChangeStartEndPoint",
        DXGenericWebViewFactory.create("ChangeStartEndPointPage", "map/selectPointPage.html"));
  }

  @Override
  public void onPageAttached(Fragment f) {

  }

  @Override
  public void onPageShow() {

  }

  /**
   * Messages reach only the current fragment, and only if it is a CloseablePage; otherwise they
   * are dropped.
   */
  public void dispatchEvent(BridgeMessage message) {
    if (this.currentFragment != null
        && this.currentFragment instanceof CloseablePage) {
      ((CloseablePage) this.currentFragment).handleMessage(message);
    }
  }

  /**
   * Pushes the given fragment as the bottom entry of the stack; calling attach again adds another
   * entry and registers the factories again.
   */
  public void attach(CommandInvokeInterface commandListener, FragmentActivity activity,
      Fragment fragment) {
    super.init(activity, fragment);
    this.listener = commandListener;
    this.registerFactories();
    this.fragmentStack.add(fragment);
    commandBridge.register(this);
  }

  public void addLocationListener(IndoorLocationListener l) {
    this.locationListeners.add(l);
  }

  public void putFragment(String name, Fragment f) {
    this.fragmentsByName.put(name, f);
  }

  public void addFactory(String factoryName, ResultCallback callback) {
    this.callbacksByName.put(factoryName, callback);
  }

  /**
   * A null message becomes an empty one, so the factory always receives non-null pageParams. An
   * unknown factory name, or a factory that returns null, leaves the stack and the current
   * fragment untouched, and no error is reported.
   */
  public void openPage(String factoryName, BridgeMessage message) {
    PageFactory factory = DXFactoryManager.getInstance()
        .getFactory(factoryName);
    if (message == null) {
      message = new BridgeMessage();
    }
    if (factory != null) {
      factory.pageParams = message;
      Fragment viewController = factory.createFragment();
      if (viewController != null) {
        this.setCurrentFragment(viewController);
        this.fragmentStack.add(viewController);
      }
    }
  }

  public void closePage(boolean failsIfCurrent, ResultCallback callback) {
    this.closePageAnimated(failsIfCurrent, false, callback);
  }

  public void closePageAnimated(boolean failsIfCurrent, boolean needEffect,
      ResultCallback callback) {
    int pageCount = this.fragmentStack.size();
    // With an empty stack there is nothing to pop, but the callback still runs with pageCount 0.
    if (pageCount == 0) {
      if (callback != null) {
        BridgeMessage r = new BridgeMessage();
        r.put("pageCount", pageCount);
        callback.run(r);
      }
      return;
    }
    Fragment viewController = this.fragmentStack.get(pageCount - 1);
    // A top page may intercept only when it is a CloseablePage with interceptsClose set and
    // failsIfCurrent is false. The page then closes itself, and PopToCallback (animated) or
    // PopPageCallback pops the stack when the page calls back. The pageCount reported there is the
    // size before the pop: with 3 pages it reports 3.
    if ((viewController instanceof CloseablePage)
        && failsIfCurrent == false
        && ((CloseablePage) viewController).interceptsClose) {
      if (needEffect) {
        ((CloseablePage) viewController).close(needEffect,
            new PopToCallback(this, callback, pageCount));
        return;
      } else {
        ((CloseablePage) viewController).close(new PopPageCallback(this,
            callback, pageCount));
      }
    } else {
      // Direct path: pops at once and reports the size after the pop, so with 3 pages the callback
      // gets pageCount 2.
      this.popFragment();
      if (callback != null) {
        BridgeMessage r = new BridgeMessage();
        r.put("pageCount", this.fragmentStack.size());
        callback.run(r);
      }
    }
  }

  public boolean removeFactory(String name) {
    return DXFactoryManager.getInstance().unregisterFactory(name);
  }

  public boolean registerPageFactory(String pageName, PageFactory factory) {
    return DXFactoryManager.getInstance().registerFactory(pageName, factory);
  }

  public Fragment getFragment(String name) {
    if (this.fragmentsByName.containsKey(name)) {
      return this.fragmentsByName.get(name);
    }
    return null;
  }

  @Override
  public void onStart() {
    
  }

  @Override
  public void onStop() {
    
  }

  /**
   * Keeps the base class's record and currentFragment in step; openPage and popFragment both go
   * through here.
   */
  @Override
  public void setCurrentFragment(Fragment f) {
    super.setCurrentFragment(f);
    this.currentFragment = f;
  }

  /**
   * Hands factoryName and data to OpenPageCallback. closePage runs that callback after the top
   * page is popped, which happens at once, only after an intercepting page calls back, or with no
   * pop at all on an empty stack.
   */
  public void openPageDeferred(String factoryName, BridgeMessage data) {
    this.closePage(false, new OpenPageCallback(this, factoryName, data));
  }

  /**
   * Start and target are filled the same way, each from the first source that applies. A posMode
   * of "myPosition" takes the current location and floor, and "defaultPosition" takes the
   * configured centre and start floor. Otherwise, a non-null poi type reads the id, coordinates,
   * floor, name and address from data. If none applies, the previous values stay, but posMode is
   * always overwritten, possibly with null. Null data changes nothing.
   */
  public void applyRouteParams(BridgeMessage data) {
    if (data != null) {
      DXIntegratedLocationManager mlm = DXIntegratedLocationManager.getInstance();
      String startType = (String) data.get("startPoiType");
      startPosMode = (String) data.get("startPosMode");
      if (startPosMode != null && startPosMode.equals("myPosition")) {
        startId = "";
        startLon = mlm.mLocationResult.longitude;
        startLat = mlm.mLocationResult.latitude;
        // The current floor, as a string, must be a key of mapsById; otherwise get returns null
        // and reading floorId throws.
        startFloorId = MapConfig.getInstance().mapsById
            .get(String.valueOf(mlm.mLocationResult.floor)).name;
        startName = "我的位置";
        startAddress = "";
        startCategory = mlm.isIndoor() ? "indoor" : "outdoor";
      } else if (startPosMode != null
          && startPosMode.equals("defaultPosition")) {
        startId = "";
        startLon = MapConfig.getInstance().center.coordX;
        startLat = MapConfig.getInstance().center.coordY;
        startFloorId = MapConfig.getInstance().startFloor;
        startName = "默认位置";
        startAddress = "";
        startCategory = "indoor";
      } else if (startType != null) {
        // String.valueOf turns a missing id or floor into the text "null", which the checks below
        // reset to "". A missing coordinate throws NullPointerException, and a non-numeric one
        // throws NumberFormatException.
        startId = String.valueOf(data.get("startId"));
        startLon = Double.parseDouble(data.get("startLon").toString());
        startLat = Double.parseDouble(data.get("startLat").toString());
        startFloorId = String.valueOf(data.get("startFloorId"));
        startName = (String) data.get("startName");
        startAddress = (String) data.get("startAddress");
        startCategory = startType.equals("indoor") ? "indoor" : "outdoor";
      }
      // Normalises what the branches above can leave behind: the text "null" from String.valueOf,
      // or null from casting a missing key.
      if (startId == null || startId.equals("null")) {
        startId = "";
      }
      if (startFloorId == null || startFloorId.equals("null")) {
        startFloorId = "";
      }
      if (startName == null) {
        startName = "";
      }
      if (startAddress == null) {
        startAddress = "";
      }
      
      // The target side repeats the start logic with its own keys; here name and address are also
      // reset when they hold the text "null".
      String targetPoiType = (String) data.get("targetPoiType");
      targetPosMode = (String) data.get("targetPosMode");
      if (targetPosMode != null && targetPosMode.equals("myPosition")) {
        targetId = "";
        targetLon = mlm.mLocationResult.longitude;
        targetLat = mlm.mLocationResult.latitude;
        targetFloorId = MapConfig.getInstance().mapsById
            .get(String.valueOf(mlm.mLocationResult.floor)).name;
        targetName = "我的位置";
        targetAddress = "";
        targetCategory = mlm.isIndoor() ? "indoor" : "outdoor";
      } else if (targetPosMode != null
          && targetPosMode.equals("defaultPosition")) {
        targetId = "";
        targetLon = MapConfig.getInstance().center.coordX;
        targetLat = MapConfig.getInstance().center.coordY;
        targetFloorId = MapConfig.getInstance().startFloor;
        targetName = "默认位置";
        targetAddress = "";
        targetCategory = "indoor";
      } else if (targetPoiType != null) {
        targetId = String.valueOf(data.get("targetId"));
        targetLon = Double.parseDouble(data.get("targetLon").toString());
        targetLat = Double.parseDouble(data.get("targetLat").toString());
        targetFloorId = String.valueOf(data.get("targetFloorId"));
        targetName = (String) data.get("targetName");
        targetAddress = (String) data.get("targetAddress");
        targetCategory = targetPoiType.equals("indoor") ? "indoor" : "outdoor";
      }
      if (targetId == null || targetId.equals("null")) {
        targetId = "";
      }
      if (targetFloorId == null || targetFloorId.equals("null")) {
        targetFloorId = "";
      }
      if (targetName == null || targetName.equals("null")) {
        targetName = "";
      }
      if (targetAddress == null || targetAddress.equals("null")) {
        targetAddress = "";
      }
      // Categories are only ever "indoor", "outdoor" or the initial "", so if either side was
      // never set, none of these branches match and directionMode keeps its previous value.
      if (startCategory.equals("indoor") && targetCategory.equals("indoor")) {
        directionMode = DirectionMode.DirectionModeIndoorToIndoor;
      }  else if (startCategory.equals("indoor") && targetCategory.equals("outdoor")) {
        directionMode = DirectionMode.DirectionModeIndoorToOutdoor;
      } else if (startCategory.equals("outdoor") && targetCategory.equals("outdoor")) {
        directionMode = DirectionMode.DirectionModeOutdoorToOutdoor;
      } else if (startCategory.equals("outdoor") && targetCategory.equals("indoor")) {
        directionMode = DirectionMode.DirectionModeOutdoorToIndoor;
      }
      // Indoor to indoor always uses the indoor trip mode. Any other pair, including one with an
      // unset side, uses the configured tripMode as an index into TripMode.values(), so that
      // setting must be a valid ordinal.
      if (startCategory.equals("indoor") && targetCategory.equals("indoor")) {
        tripMode = TripMode.TripModeTypeIndoor;
      } else {
        tripMode = TripMode.values()[MapConfig.getInstance().tripMode];
      }
    }
  }


  /**
   * Returns the named fragment, or null if the name is absent; only the name map changes, and the
   * stack still holds the fragment.
   */
  public Fragment removeFragment(String id) {
    Fragment f = null;
    if (this.fragmentsByName.containsKey(id)) {
      f = this.fragmentsByName.get(id);
    }
    this.fragmentsByName.remove(id);
    return f;
  }

  @Override
  public void onHide() {

  }

  @Override
  public void onDestroy() {

  }

  /**
   * Clears only the name map; fragmentStack and currentFragment are left untouched.
   */
  @Override
  public void clearFragments() {
    this.fragmentsByName.clear();
  }

  @Override
  public void onBackPressed() {
  }

  public void onCreateView() {

  }

  /**
   * Resumes only the named fragments (from putFragment) that implement ResumablePage; stacked
   * pages that were never named are not resumed.
   */
  public void notifyPagesResume() {
    for (Object key : this.fragmentsByName.keySet()) {
      Fragment f = this.fragmentsByName.get(key);
      if (f != null && f instanceof ResumablePage) {
        ((ResumablePage) f).resume();
      }
    }
  }

  public void refreshPages() {
    this.notifyPagesResume();
  }

  public void goBack() {
    this.popFragment();
  }

  /**
   * Drops the top entry and makes the new top current. E.g. for stack [A, B] it returns A. When
   * the pop empties the stack, or the stack was already empty, currentFragment is left as it was
   * and returned.
   */
  public Fragment popFragment() {
    Fragment f = null;
    if (this.fragmentStack.size() > 0) {
      this.fragmentStack.remove(this.fragmentStack.size() - 1);
    }
    if (this.fragmentStack.size() > 0) {
      f = this.fragmentStack.get(this.fragmentStack.size() - 1);
    }
    if (f != null) {
      this.setCurrentFragment(f);
    }
    return this.currentFragment;
  }

  /**
   * Swaps every start and target field, including posMode and category; directionMode and tripMode
   * are left as they were.
   */
  public void swapStartEnd() {
    String sid = this.startId;
    double sLon = this.startLon;
    double sLat = this.startLat;
    String sFloorId = this.startFloorId;
    String sName = this.startName;
    String sAddress = this.startAddress;
    String sCategory = this.startCategory;
    String sPosMode = this.startPosMode;

    this.startId = this.targetId;
    this.startLon = this.targetLon;
    this.startLat = this.targetLat;
    this.startFloorId = this.targetFloorId;
    this.startName = this.targetName;
    this.startAddress = this.targetAddress;
    this.startCategory = this.targetCategory;
    this.startPosMode = this.targetPosMode;

    this.targetId = sid;
    this.targetLon = sLon;
    this.targetLat = sLat;
    this.targetFloorId = sFloorId;
    this.targetName = sName;
    this.targetAddress = sAddress;
    this.targetCategory = sCategory;
    this.targetPosMode = sPosMode;
  }

  @Override
  public void onIndoorLocationUpdate(PositionResult result) {
    // Off-route results go only to ResumablePage listeners, and before each delivery they get
    // default match, accuracy and error fields. Their matched and filtered positions copy the raw
    // position, and they get a fresh timestamp. On-route results go to every listener unchanged.
    // In both cases the same result object is shared by all listeners and mutated in place.
    for (int i = 0; i < this.locationListeners.size(); i++) {
      IndoorLocationListener listener = this.locationListeners.get(i);
      if (!result.onRoute && listener instanceof ResumablePage) {
        // 补全默认字段后再分发给页面
        result.routeIndex = 0;
        result.accuracy = 5.0f;
        result.signalLevel = 5;
        result.errorCode = 0;
        result.sourceType = 4;
        result.matchStatus = 1;
        result.matchedX = result.posX;
        result.matchedY = result.posY;
        result.filteredX = result.posX;
        result.filteredY = result.posY;
        result.deviation = 0;
        result.pathPoints = new ArrayList<>();
        result.timestamp = System.currentTimeMillis();
        listener.onIndoorLocationUpdate(result);
      } else if (result.onRoute) {
        listener.onIndoorLocationUpdate(result);
      }
    }
  }

  @Override
  public void onReceiveCommand(BridgeMessage message) {
    // Posting instead of handling inline passes each command to MapHandler through the message
    // queue, with MSG_WHAT as the what code and the message as obj.
    this.handler.obtainMessage(MSG_WHAT, message).sendToTarget();
  }

  protected static final int MSG_WHAT = 0;

}
