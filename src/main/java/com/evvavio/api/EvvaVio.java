/*
 * Singleton entry point that ties a host activity to the map engine and the integrated location
 * manager, and reports map and location events to one DXEvvaVioListener. InitWithApp must run
 * first: it stores the activity and root fragment and initialises the helper singletons.
 * Initialize(bdid) then loads the config if needed and starts location once. It either launches
 * the given building or runs an automatic building check, whose result goes to the listener.
 * launch refreshes the building's resources, and on MAP_DATA_READY parseMapConfig reads the
 * building's config, restarts indoor location, registers the map states and sets mMapDataReady.
 * That flag gates every show and navigation method.
 */
package com.evvavio.api;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;

import com.velsanix.core.Initializer;
import com.velsanix.foundation.utils.AppConstants;
import com.velsanix.foundation.utils.AssetBitmapLoader;
import com.velsanix.foundation.utils.ConfigManager;
import com.velsanix.foundation.utils.DataLoadListener;
import com.velsanix.foundation.utils.DeviceContext;
import com.velsanix.foundation.utils.MapConfig;
import com.velsanix.foundation.utils.FloorInfo;
import com.velsanix.map.factory.DXFactoryManager;
import com.velsanix.map.factory.DXGenericWebViewFactory;
import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.CommandInvokeInterface;
import com.velsanix.map.interfaces.MapManager;
import com.velsanix.map.interfaces.MapResourceUpdater;
import com.velsanix.map.interfaces.ResultCallback;
import com.velsanix.navigation.location.common.PositionResult;
import com.soldalix.DXIntegratedLocationManager;
import com.soldalix.LocationFix;
import com.soldalix.LocationListener;
import com.evvavio.controller.BuildingListAction;
import com.evvavio.controller.ChangeStartEndAction;
import com.evvavio.controller.MainMapController;
import com.evvavio.controller.MapStateDefault;
import com.evvavio.controller.NavigationAction;
import com.evvavio.controller.PoiDetailPage;
import com.evvavio.controller.PoiListPage;
import com.evvavio.controller.PoiPage;
import com.evvavio.controller.RoutePage;
import com.evvavio.controller.SearchAction;
import com.evvavio.controller.SearchPage;
import com.evvavio.controller.SelectPointAction;
import com.evvavio.controller.VoiceSearchAction;
import com.evvavio.dialog.DXMapLoadingWindowManager;
import com.evvavio.dialog.DXPopupWindow;
import com.evvavio.dialog.DXPopupWindowListener;
import com.evvavio.navigation.NavigationManager;
import com.evvavio.utlis.DialogUtils;
import com.evvavio.utlis.ViewUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CommandInvokeInterface so that MapManager.attach(this, ...) can pass bridge commands
 * back into runCommand, and BuildingAutoCheckListener so that the building checker can report the
 * buildings it found.
 */
public class EvvaVio implements CommandInvokeInterface, BuildingAutoCheckListener {
	/**
	 * Data-state codes given to the listener's onMapConfigDataStateChanged. DATA_LOAD_FROM_LOCAL
	 * and DATA_DOWNLOAD_OK share the value 0, so comparing against either name matches the same
	 * code.
	 */
	public static int DATA_NOT_EXIST = -1;
	public static int DATA_LOAD_FROM_LOCAL = 0;
	public static int DATA_DOWNLOAD_OK = 0;
	public static int DATA_UPDATE_FROM_SERVER = 1;
	public static int DATA_UPDATING = 2;
	public static int DATA_UPDATE_INIT_FINISHED = 3;
	public static int POP_BACK_WINDOW = 4;
	public static int PAGE_STATUS_CHANGED = 5;
	public static int VIEW_MAP = 6;
	public static int VIEW_POI = 7;
	public static int VIEW_ROUTE = 8;
	public static int NAVIGATION = 9;

	/**
	 * Page status codes. PAGE_STATUS_MAIN has the same value 9 as NAVIGATION above, so the two
	 * sets only stay distinct from PAGE_STATUS_SEARCH (10) upward.
	 */
	public static int PAGE_STATUS_MAIN = 9;
	public static int PAGE_STATUS_SEARCH = 10;
	public static int PAGE_STATUS_RESULT = 11;
	public static int PAGE_STATUS_VIEW_MAP = 12;
	public static int PAGE_STATUS_VIEW_POI = 13;
	public static int PAGE_STATUS_VIEW_ROUTE = 14;
	public static int PAGE_STATUS_NAVIGATION = 15;
	
	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static EvvaVio mEvvaVio = null;
	/**
	 * Lets InitializeMap run only on the first launch, even when launch is called again for
	 * another building.
	 */
	private boolean mInitialize = false;
	/**
	 * Cleared by Initialize and set only after parseMapConfig has loaded the building config
	 * without an exception; the public show and navigation methods do nothing while it is false.
	 */
	private boolean mMapDataReady = false;
	/**
	 * Keeps InitializeLocation from registering a second location listener or starting outdoor
	 * location twice.
	 */
	private boolean misInitializeLocaiton = false;
	/**
	 * Set by InitWithApp. It must be non-null before Initialize, because the building checker and
	 * the listener's data-state callback receive it.
	 */
	FragmentActivity mActivity = null;
	/**
	 * Fragment whose view anchors the popups and the loading window, so it must have a view before
	 * those are shown.
	 */
	private Fragment mRootFragment = null;
	private DXMapApi mMapAPI = DXMapApi.getInstance();
	public HashMap<String, String> mSubwayStationMap = new HashMap<String, String>();
	/**
	 * Created lazily the first time Initialize gets no building id, then reused for later checks.
	 */
	private BuildingAutoChecker mBuildingChecker = null;

	/**
	 * Every callback checks it for null, so events are silently dropped until setEvvaVioListener
	 * is called.
	 */
	public DXEvvaVioListener mEvvaVioListener = null;
	ConfigManager appConfig;

	// true while switching to another building
	public boolean isChangeBuilding = false;

	public static EvvaVio getInstance() {
		if (mEvvaVio == null) {
			mEvvaVio = new EvvaVio();
		}
		return mEvvaVio;
	}

	/**
	 * Registers MapManager as the indoor location listener, so indoor fixes reach the map engine
	 * directly. It then hands the factory manager to the listener so the host can customise pages
	 * before any state is registered.
	 */
	private void InitializeMap() {
		 MapManager mMapManager = MapManager.getInstance();
		DXIntegratedLocationManager.getInstance().setIndoorLocationListener(mMapManager);
		DXFactoryManager mDXMapAPIInstance = DXFactoryManager.getInstance();

		if (mEvvaVioListener != null) {
			mEvvaVioListener.onMapControllerInit(mDXMapAPIInstance);
		}
	}

	/**
	 * Runs at most once, on the first innerInitialize. The location listener is installed before
	 * outdoor location starts, so the first fixes are delivered.
	 */
	private void InitializeLocation() {
		if (misInitializeLocaiton == false) {
			DXIntegratedLocationManager.getInstance().initialize();
			if (mEvvaVioListener != null) {
				mEvvaVioListener.onLocationManagerInit(DXIntegratedLocationManager.getInstance());
			}
			DXIntegratedLocationManager.getInstance().setLocationListener(new LocationListener() {

				@Override
				public void onCreate() {

				}

				@Override
				public void onLocationTypeChanged(int newType, int bdid) {
					HandleLocationTypeChangedEvent(newType, bdid);
				}

				@Override
				public void onLocationChanged(LocationFix location) {
					// Converts the fix for the map engine. Accuracy is truncated to an int, so 4.8
					// becomes 4.
					PositionResult pos = new PositionResult(location.longitude, location.latitude,
							location.floor, location.altitude, (int) location.accuracy);
					pos.valid = location.isValid();
					pos.posX = location.posX;
					pos.posY = location.posY;
					pos.velocityX = location.velocityX;
					pos.velocityY = location.velocityY;
					MapManager.getInstance().onIndoorLocationUpdate(pos);

					// Builds the point given to the host. For state 0 the floor id is empty; for
					// state 1 the floor number is looked up as a string key. For example, floor 3
					// looks up "3" in mapsById and gives that floor's name, or "" when it is
					// absent. Other states leave the floor id unset.
					DXLocationPoint point = new DXLocationPoint();
					point.setLongitude(location.longitude);
					point.setLatitude(location.latitude);
					point.setMagneticHeading(location.altitude);
					point.setType(location.state);
					if (point.getType() == 0) {
						point.setFlootId("");
					} else if (point.getType() == 1) {
						String floorName = "" + location.floor;
						FloorInfo mFloorInfo = MapConfig.getInstance().mapsById.get(floorName);
						if (mFloorInfo != null) {
							point.setFlootId(mFloorInfo.name);
						} else {
							point.setFlootId("");
						}
					}
					if (mEvvaVioListener != null) {
						mEvvaVioListener.onPositionChanged(point);
					}
				}

				@Override
				public void onStatusChanged(String provider, int status, Bundle extras) {

				}

				@Override
				public void onProviderDisabled(String provider) {
				}

				@Override
				public void onProviderEnabled(String provider) {
				}

				@Override
				public void onDidEnterRegion(String msg) {
					// The region message is JSON whose "name" field carries the building id.
					// optString yields "" when the field is missing, so such messages are skipped,
					// and malformed JSON is only printed.
					if (msg != null && !"".equals(msg)) {
						try {
							JSONObject jsonObject = new JSONObject(msg);
							String bdid = jsonObject.optString("name");
							if (bdid != null && !"".equals(bdid)) {
								if (mEvvaVioListener != null) {
									mEvvaVioListener.onDidEnterRegion(bdid);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				public void onDidExitRegion(String msg) {
					if (msg != null && !"".equals(msg)) {
						try {
							JSONObject jsonObject = new JSONObject(msg);
							String bdid = jsonObject.optString("name");
							if (bdid != null && !"".equals(bdid)) {
								if (mEvvaVioListener != null) {
									mEvvaVioListener.onDidExitRegion(bdid);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

			});
			DXIntegratedLocationManager.getInstance().startOutdoorLocation();
			misInitializeLocaiton = true;
		}
	}

	public void ForceLocationTypeChanged(boolean savetolocation, Bundle extra) {
	}

	/**
	 * Keys match case-insensitively and unknown keys are ignored. Boolean flags become true only
	 * for "true" in any case, so "1" or "yes" give false. logLevel throws NumberFormatException
	 * for a non-numeric value. Values go to the map-interfaces MapConfig, not the foundation
	 * MapConfig used elsewhere in this class.
	 */
	public void setParam(String key, String value) {
		if ("isCrypt".equalsIgnoreCase(key)) {
			com.velsanix.map.interfaces.MapConfig.useCryptAssets = ("true".equalsIgnoreCase(value) ? true : false);
		} else if ("simulate".equalsIgnoreCase(key)) {
			com.velsanix.map.interfaces.MapConfig.getInstance().setSimulate("true".equalsIgnoreCase(value) ? true : false);
		} else if ("Token".equalsIgnoreCase(key)) {
			com.velsanix.map.interfaces.MapConfig.getInstance().setToken(value);
		} else if ("AutoNavigation".equalsIgnoreCase(key)) {
			com.velsanix.map.interfaces.MapConfig.getInstance().setAutoPlay("true".equalsIgnoreCase(value) ? true : false);
		} else if ("wbrs".equalsIgnoreCase(key)) {
			com.velsanix.map.interfaces.MapConfig.getInstance().setWbrs("true".equalsIgnoreCase(value) ? true : false);
		} else if ("logLevel".equalsIgnoreCase(key)) {
			com.velsanix.map.interfaces.MapConfig.getInstance().setLogLevel(Integer.parseInt(value));
		} else if ("userId".equalsIgnoreCase(key)) {
			com.velsanix.map.interfaces.MapConfig.getInstance().setUserId(value);
		} else if ("mainCss".equalsIgnoreCase(key)) {
			com.velsanix.map.interfaces.MapConfig.getInstance().setMainCss(value);
		} else if ("uplocType".equalsIgnoreCase(key)) {
			com.velsanix.map.interfaces.MapConfig.getInstance().setUplocType(value);
		}
	}

	public void HandleLocationTypeChangedEvent(int type, int bdid) {
		mMapAPI.HandleLocationTypeChangedEvent(type, bdid);
	}

	public void HandlePositionChangedEvent(LocationFix location) {
		mMapAPI.HandlePositionChangedEvent(location);
	}

	/**
	 * Starts location, then either launches the known building directly or starts the automatic
	 * building check. The check reports back through OnBuildingAutoCheckFinished, and the host is
	 * expected to call launch with its choice.
	 */
	final void innerInitialize(final String bdid) {
		InitializeLocation();

		if (bdid != null && bdid.length() > 0) {
			launch(bdid);
		} else {
			if (mBuildingChecker == null) {
				mBuildingChecker = new BuildingAutoChecker(mActivity);
				mBuildingChecker.SetBuildingAutoCheckListener(this);
			}
			mBuildingChecker.StartBuildingCheck();
		}
	}

	/**
	 * When the config is not yet loaded, the rest runs in the load callback. If loading fails (res
	 * false), nothing else happens and the map never becomes ready.
	 */
	public void Initialize(final String bdid) {
		mMapDataReady = false;

		if (!ConfigManager.getInstance().isLoaded()) {
			ConfigManager.getInstance().load(com.velsanix.map.interfaces.MapConfig.getInstance().getToken(), com.velsanix.map.interfaces.MapConfig.getInstance().getUserId(),
					new DataLoadListener() {

				@Override
				public void onDataLoaded(boolean res) {
					if (res) {
						innerInitialize(bdid);
					}
				}
			});
		} else {
			innerInitialize(bdid);
		}
	}

	/**
	 * A null root fragment is replaced by a bare Fragment. The helpers are initialised with the
	 * activity before MapManager.attach, and the device context gets the application context
	 * rather than the activity.
	 */
	public void InitWithApp(final FragmentActivity activity, final Fragment rootFragment) {
		mActivity = activity;
		if (rootFragment == null) {
			mRootFragment = new Fragment();
		} else
			mRootFragment = rootFragment;

		ViewUtils.init(activity);
		AssetBitmapLoader.getInstance().init(activity);
		NavigationManager.getInstance().init(activity);
		DialogUtils.getInstance().init(activity);

		Initializer.init(mActivity);

		MapManager.getInstance().attach(this, mActivity, mRootFragment);

		DeviceContext deviceContext = DeviceContext.getInstance();
		deviceContext.init(mActivity.getApplicationContext());
		if (AppConstants.DEBUG) {
			deviceContext.enableDebug();
		}
	}

	/**
	 * Reads <external storage>/indoor_navi/map_data/<bdid>/io_navi.json for the current building.
	 * On a JSON or IO error it only prints the trace, so mMapDataReady stays false.
	 */
	final void parseMapConfig() {
		String path = Environment.getExternalStorageDirectory().toString() + AppConstants.PATH_SEPARATOR + "indoor_navi"
				+ AppConstants.PATH_SEPARATOR + "map_data" + AppConstants.PATH_SEPARATOR + DXMapApi.getInstance().bdid
				+ AppConstants.PATH_SEPARATOR + "io_navi.json";
		try {

			MapConfig.getInstance().loadConfig(path);
			DXIntegratedLocationManager.getInstance().mCityName = MapConfig.getInstance().cityName;
			if (MapConfig.getInstance().outdoorEnable) {
				DXIntegratedLocationManager.getInstance().startOutdoorLocation();
			} else {
				DXIntegratedLocationManager.getInstance().stopOutdoorLocation();
			}

			// Indoor location is stopped before it is restarted, so after a building switch only
			// the new building's indoor location runs.
			DXIntegratedLocationManager.getInstance().stopIndoorLocation();
			DXIntegratedLocationManager.getInstance().startIndoorLocation(DXMapApi.getInstance().bdid);
			com.velsanix.map.interfaces.MapConfig.getInstance().setUseDebug(MapConfig.getInstance().outdoorEnable);

			// On a building switch, resetting the controllers and showing the map wait for the
			// goBack callback. The flag is cleared as soon as goBack is queued, and mMapDataReady
			// is set before that callback has run.
			if (isChangeBuilding) {
				DXMapApi.getInstance().goBack(false, new ResultCallback() {
					@Override
					public void run(BridgeMessage res) {
						resetMapController();

						DXMapApi.getInstance().showMap();
						DXIntegratedLocationManager.getInstance().launch(DXMapApi.getInstance().getBDID());
					}
				});
				isChangeBuilding = false;
			} else {
				resetMapController();
			}
			mMapDataReady = true;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Refreshes the pages and then registers one of two state sets. The "jd" provider gets the
	 * web-provider setup, and every other provider gets the full native state set.
	 */
	final void resetMapController() {
		MapManager.getInstance().refreshPages();

		if (MapConfig.getInstance().provider.equals("jd")) {
			registerMapStatesCy9z();
		} else {
			registerMapStates();
		}
	}

	/**
	 * Stores the building id in both DXMapApi and the map-interfaces MapConfig and resets the
	 * foundation MapConfig before the resources are fetched. The Handler is bound to the calling
	 * thread's looper, so launch must run on a thread that has one, such as the main thread.
	 */
	public void launch(final String bdid) {
		DXMapApi.getInstance().bdid = bdid;
		com.velsanix.map.interfaces.MapConfig.getInstance().setBdid(bdid);
		MapConfig.getInstance().reset();
		if (mInitialize == false) {
			InitializeMap();
			mInitialize = true;
		}
		MapResourceUpdater.getInstance().updateMapResources(bdid, new Handler() {

			@Override
			public void handleMessage(Message msg) {
				int type = msg.what;
				// Captured before parseMapConfig runs, because parseMapConfig clears
				// isChangeBuilding. This way even the MAP_DATA_READY message of a building switch
				// is not forwarded to the listener.
				boolean status = isChangeBuilding;

				if (type == AppConstants.MAP_DATA_READY) {
					parseMapConfig();
				}
				if (status == false) {// no data state callback while switching buildings
					if (mEvvaVioListener != null)
						mEvvaVioListener.onMapConfigDataStateChanged(mActivity, type);
				}
			}
		});
	}

	public void Exit() {

	}

	public void runCommand(BridgeMessage message) {
		DXMapApi.getInstance().runCommand(message);
	}

	public void OnReceiveCommand(ArrayList<String> arg0) {
	}

	/**
	 * Entry point for commands coming back from the map side. It reuses runCommand, so both paths
	 * end in DXMapApi.runCommand.
	 */
	@Override
	public void onReceiveCommand(BridgeMessage message) {
		runCommand(message);
	}

	public Fragment getRootFragment() {
		return MapManager.getInstance().getRootFragment();
	}

	/**
	 * Always returns 0, whatever the map did.
	 */
	public int goBack() {
		DXMapApi.getInstance().goBack();
		return 0;
	}

	/**
	 * Creates a new popup on each call and centres it on the root fragment's view.
	 */
	public void showSelectDialog(String msg, List<String> items, DXPopupWindowListener listener) {
		DXPopupWindow mSelectPoint = new DXPopupWindow(mRootFragment, items, msg, listener);

		mSelectPoint.showAtLocation(mRootFragment.getView(), Gravity.CENTER, 0, 0);
	}

	/**
	 * Plans the route from the user's position to the place (a place of the building when poiid is
	 * given, else a point outside) and shows it, as "take me there" on a place does.
	 */
	public void showRouteToPoi(String poiid, String name, double longitude, double latitude, String address) {
		if (mMapDataReady) {
			// No floor id is passed, so the target counts as outdoor unless poiid is non-empty;
			// the message is pushed with the route state.
			BridgeMessage msg = routeTo(poiid, name, longitude, latitude, "", address);
			DXMapApi.getInstance().pushMapState("MapStateRoute", msg);
		}
	}

	/**
	 * Navigates from the user's position to a point of the building's floor; mode "simulate" runs
	 * the simulated navigation.
	 */
	public void startNavigation(double longitude, double latitude, String floorID, String mode) {
		if (mMapDataReady) {
			// A null floor id becomes "" because routeTo calls length on it. The returned message
			// is not used here, since routeTo has already passed it to
			// MapManager.applyRouteParams.
			routeTo("", "", longitude, latitude, floorID == null ? "" : floorID, "");
			// Only "simulate" in any case selects the simulated state; any other mode, including
			// null, gives MapStateNavi.
			DXMapApi.getInstance().pushMapState("simulate".equalsIgnoreCase(mode) ? "MapStateSimulateNavi" : "MapStateNavi");
		}
	}

	/**
	 * Navigates from the user's position to a place of the building, found by the route service by
	 * its id.
	 */
	public void startNavigation(String poiid) {
		if (mMapDataReady) {
			// Coordinates are 0 and the floor is empty, so the target is indoor only when poiid is
			// non-empty; an empty poiid gives an outdoor target at 0,0.
			routeTo(poiid, "", 0, 0, "", "");
			DXMapApi.getInstance().pushMapState("MapStateNavi");
		}
	}

	/** A point outside the building (empty bdid) or of a building, shown in the place's detail. */
	public void showPoi(String bdid, double longitude, double latitude, String address) {
		if (mMapDataReady) {
			JSONObject poi = new JSONObject();
			try {
				poi.put("bdid", bdid == null ? "" : bdid);
				poi.put("lon", longitude);
				poi.put("lat", latitude);
				poi.put("address", address == null ? "" : address);
			} catch (JSONException e) {
				// JSONObject.put rejects NaN or infinite coordinates with JSONException, and in
				// that case nothing is shown.
				return;
			}
			BridgeMessage msg = BridgeMessage.create("showPoiDetail");
			msg.put("arealType", bdid == null || bdid.length() == 0 ? "outdoor" : "indoor");
			msg.put("poiInfo", poi.toString());
			DXMapApi.getInstance().pushMapState("MapStatePoiDetail", msg);
		}
	}

	/** A place of the building, by its id, shown in the place's detail. */
	public void showPoi(String poiid) {
		if (mMapDataReady) {
			BridgeMessage msg = BridgeMessage.create("showPoiDetail");
			msg.put("arealType", "indoor");
			// The detail page gets JSON holding only the place id, with no coordinates.
			msg.put("poiInfo", "{\"poiId\":\"" + poiid + "\"}");
			DXMapApi.getInstance().pushMapState("MapStatePoiDetail", msg);
		}
	}

	/** Sets the route's start at the user's position and its target, as the map pages ask. */
	BridgeMessage routeTo(String poiid, String name, double longitude, double latitude, String floorId, String address) {
		// The target is "indoor" when poiid is non-empty or floorId is non-empty, because && binds
		// before ||. For example, poiid "" with floorId "F1" gives indoor, and both empty give
		// outdoor. floorId must not be null. The previous route is cleared after the new
		// parameters are applied.
		BridgeMessage msg = BridgeMessage.create("takeToThere");
		msg.put("startPosMode", "myPosition");
		msg.put("targetPoiType", poiid != null && poiid.length() > 0 || floorId.length() > 0 ? "indoor" : "outdoor");
		msg.put("targetId", poiid);
		msg.put("targetLon", Double.valueOf(longitude));
		msg.put("targetLat", Double.valueOf(latitude));
		msg.put("targetFloorId", floorId);
		msg.put("targetName", name);
		msg.put("targetAddress", address);
		MapManager.getInstance().applyRouteParams(msg);
		NavigationManager.getInstance().clearRoute();
		return msg;
	}

	public void showPage(String page, Bundle bundle) {
	}

	/**
	 * Shows the map, then starts location for the building DXMapApi currently holds.
	 */
	public void showMap() {
		if (mMapDataReady) {
			DXMapApi.getInstance().showMap();
			DXIntegratedLocationManager.getInstance().launch(DXMapApi.getInstance().getBDID());
		}
	}

	/**
	 * Initialises the window manager with the root fragment on every call. isChangeBuilding is
	 * passed so the window can differ during a building switch.
	 */
	public void showMapLoadingImg() {
		DXMapLoadingWindowManager.getInstance().init(mRootFragment);
		DXMapLoadingWindowManager.getInstance().showWindow(mRootFragment.getView(), Gravity.CENTER, 0, 0,
				isChangeBuilding);
	}

	// 消除界面loading
	public void dismissGifWindow() {
		DXMapLoadingWindowManager.getInstance().dismissWindow();
	}

	/**
	 * Like showMap, but shows the loading window first; the building comes from DXMapApi, not from
	 * the bdid argument.
	 */
	public void showMainPage(String bdid) {
		if (mMapDataReady) {
			getInstance().showMapLoadingImg();
			DXMapApi.getInstance().showMap();
			DXIntegratedLocationManager.getInstance().launch(DXMapApi.getInstance().getBDID());
		}
	}

	public void setEvvaVioListener(DXEvvaVioListener listener) {
		mEvvaVioListener = listener;
	}

	/**
	 * Tells the listener that the map went back from its last page; ret is 1 when the building was
	 * changed (the map stays), 0 when the map was left.
	 */
	public void notifyPageGoback(int ret) {
		if (mEvvaVioListener != null) {
			mEvvaVioListener.onPageGoBack(ret);
		}
	}

	@Override
	public void OnBuildingAutoCheckStarted() {

	}

	@Override
	public void OnBuildingAutoCheckFinished(List<DXBuildingInfo> buildingList) {
		if (mEvvaVioListener != null) {
			mEvvaVioListener.onBuildingDecided(buildingList);
		}
	}

	/**
	 * Clears the states and registers each controller after its setup under the name that
	 * pushMapState uses. For example, showPoi pushes "MapStatePoiDetail", which PoiDetailPage
	 * handles, and startNavigation pushes "MapStateNavi" or "MapStateSimulateNavi".
	 */
	protected void registerMapStates() {
		DXMapApi mapApi = DXMapApi.getInstance();
		mapApi.clearMapStates();
		MapStateDefault action = new MapStateDefault();
		action.setup();
		mapApi.registerMapState("MapStateNone", action);

		MainMapController mainMapPage = new MainMapController();
		mainMapPage.setup();
		mapApi.registerMapState("MapStateScan", mainMapPage);

		BuildingListAction BAction = new BuildingListAction();
		BAction.setup();
		mapApi.registerMapState("MapStateBuildingList", BAction);

		PoiPage poiPage = new PoiPage();
		poiPage.setup();
		mapApi.registerMapState("MapStatePoi", poiPage);

		PoiDetailPage poiDetailPage = new PoiDetailPage();
		poiDetailPage.setup();
		mapApi.registerMapState("MapStatePoiDetail", poiDetailPage);

		SearchPage mainPoiPage = new SearchPage();
		mainPoiPage.setup();
		mapApi.registerMapState("MapStateMainPoiPage", mainPoiPage);

		SearchAction sAction = new SearchAction();
		sAction.setup();
		mapApi.registerMapState("MapStateSearchPage", sAction);

		VoiceSearchAction voiceAction = new VoiceSearchAction();
		voiceAction.setup();
		mapApi.registerMapState("MapStateVoiceSearch", voiceAction);

		ChangeStartEndAction ChangeAction = new ChangeStartEndAction();
		ChangeAction.setup();
		mapApi.registerMapState("MapStateChangeStartEndPoint", ChangeAction);

		SelectPointAction SelectAction = new SelectPointAction();
		SelectAction.setup();
		mapApi.registerMapState("MapStateSelectPoint", SelectAction);

		RoutePage routePage = new RoutePage();
		routePage.setup();
		mapApi.registerMapState("MapStateRoute", routePage);

		NavigationAction init = new NavigationAction();
		init.setup();
		mapApi.registerMapState("MapStateSimulateNavi", init);

		PoiListPage PoiListAction = new PoiListPage();
		PoiListAction.setup();
		mapApi.registerMapState("MapStateNavi", PoiListAction);
	}

	/**
	 * Registers only the scan and building-list states. The main controller gets the page name
	 * list ["jd"] instead of setup. The web page's address is the config link followed by the
	 * building id, so link "L" and bdid "B1" give "LB1". The old "jd" factory is removed before
	 * the new one is added, so a building switch replaces it.
	 */
	protected void registerMapStatesCy9z() {
		DXMapApi mapApi = DXMapApi.getInstance();
		mapApi.clearMapStates();

		MainMapController mainMapPage = new MainMapController();

		ArrayList<String> names = new ArrayList<String>();
		names.add("jd");

		mainMapPage.setPageNames(names);
		mapApi.registerMapState("MapStateScan", mainMapPage);

		BuildingListAction BAction = new BuildingListAction();
		BAction.setup();
		mapApi.registerMapState("MapStateBuildingList", BAction);

		DXGenericWebViewFactory page = DXGenericWebViewFactory.create("jd", MapConfig
						.getInstance().link
						+ DXMapApi.getInstance().bdid);
		page.isProviderPage = true;
		MapManager.getInstance().removeFactory("jd");
		MapManager.getInstance().addFactory("jd", page);
	}
}
