package com.evvavio;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evvavio.api.DXMapApi;
import com.garrenor.AppTest;
import com.garrenor.activity.MainActivityGPS_DC;
import com.velsanix.map.factory.DXGenericWebViewFactory;
import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.MapManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the station-map tests: the map SDK keeps its parts in singletons, so each test starts from
 * fresh ones; the map screen is started as its callers start it.
 */
public abstract class MapTest extends AppTest {
    private static final String[] SINGLETONS = {
            "com.evvavio.api.EvvaVio", "com.evvavio.api.DXMapApi", "com.evvavio.api.DXAMapExtension",
            "com.velsanix.map.interfaces.MapManager", "com.velsanix.map.interfaces.MapConfig",
            "com.velsanix.map.interfaces.MapResourceUpdater", "com.velsanix.foundation.utils.MapConfig",
            "com.velsanix.foundation.utils.ConfigManager", "com.velsanix.foundation.utils.AssetBitmapLoader",
            "com.velsanix.foundation.utils.DeviceContext", "com.velsanix.map.factory.DXFactoryManager",
            "com.soldalix.DXIntegratedLocationManager", "com.brivono.indoor.IndoorLocator",
            "com.velsanix.navigation.location.manager.PositionManager",
            "com.velsanix.navigation.location.services.sensors.SensorHub",
            "com.velsanix.navigation.location.services.sensors.beacon.BeaconManager",
            "com.velsanix.navigation.location.services.sensors.imu.IMUManager",
            "com.evvavio.navigation.NavigationManager", "com.evvavio.navigation.RouteNavigator",
            "com.evvavio.navigation.RoutePlanner", "com.evvavio.navigation.RouteRequester",
            "com.evvavio.navigation.SearchManager", "com.evvavio.utlis.DialogUtils",
            "com.evvavio.dialog.DXMapLoadingWindowManager", "com.amap.api.navi.AMapNavi"};

    protected ActivityController<MainActivityGPS_DC> controller;

    /** The beacon scanner's own looper thread ends with the test. */
    @After
    public void stopBeaconScanner() throws Exception {
        Class<?> scanner = Class.forName("com.velsanix.navigation.location.services.sensors.beacon.BeaconScanner");
        Field handler = scanner.getDeclaredField("handler");
        Field started = scanner.getDeclaredField("started");
        handler.setAccessible(true);
        started.setAccessible(true);
        android.os.Handler h = (android.os.Handler) handler.get(null);
        if (h != null) {
            h.getLooper().quit();
        }
        handler.set(null, null);
        started.set(null, false);
    }

    @Before
    public void freshSdk() throws Exception {
        for (String name : SINGLETONS) {
            Class<?> c = Class.forName(name);
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /** Opens the map screen with an Intent like its callers build (bdid null: as the home tab opens it). */
    protected MainActivityGPS_DC open(String bdid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivityGPS_DC.class);
        if (bdid != null) {
            intent.putExtra("strBDID", bdid);
        }
        controller = Robolectric.buildActivity(MainActivityGPS_DC.class, intent).setup();
        waitUntil(() -> DXMapApi.getInstance().getMapStateCount() > 0);
        return controller.get();
    }

    protected Fragment page() {
        return MapManager.getInstance().currentFragment;
    }

    protected String webPage() {
        Fragment f = page();
        return f instanceof DXGenericWebViewFactory.WebPage ? ((DXGenericWebViewFactory.WebPage) f).getName() : null;
    }

    /** What a map web page sends through the SDK's bridge. */
    protected void pageSends(String method, Object... kv) {
        BridgeMessage m = BridgeMessage.create(method);
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        MapManager.getInstance().onReceiveCommand(m);
    }

    /** The first view of the type in the tree, or null. */
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts shown in the tree, with the rows of its lists. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root instanceof TextView) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ListView && ((ListView) root).getAdapter() != null) {
            ListAdapter a = ((ListView) root).getAdapter();
            for (int i = 0; i < a.getCount(); i++) {
                out.addAll(texts(a.getView(i, null, (ListView) root)));
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    protected static boolean shows(View root, String text) {
        for (String t : texts(root)) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Taps the text: the nearest view holding it that reacts to taps (list rows included). */
    protected static boolean tap(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            for (View v = root; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    return v.performClick();
                }
            }
        }
        if (root instanceof ListView && ((ListView) root).getAdapter() != null) {
            ListAdapter a = ((ListView) root).getAdapter();
            for (int i = 0; i < a.getCount(); i++) {
                if (tap(a.getView(i, null, (ListView) root), text)) {
                    return true;
                }
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (tap(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Searches as the search page does, and waits for the results list. */
    protected void search(String keyword) throws Exception {
        pageSends("openSearchPage", "arealType", "outdoor", "keyword", "");
        waitUntil(() -> "SearchPage".equals(webPage()));
        pageSends("invokeCallback", "callbackName", "searchPageCallback", "retVal", "OK",
                "arealType", "outdoor", "keyword", keyword);
        waitUntil(() -> page() instanceof com.evvavio.views.PoiSearchFragment && shows(page().getView(), "路线"));
    }

    /** Lets the clock run, a second at a time, until the condition holds (at most ten minutes). */
    protected void runUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int s = 0; s < 600; s++) {
            waitUntil(() -> true);
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        }
        org.junit.Assert.fail("condition not met");
    }

    /** Whether a view shows the text and it and all its parents up to root are visible. */
    protected static boolean visible(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (visible(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The phone has Bluetooth LE, switched on (set before the map opens, which starts the positioning). */
    protected void bluetoothOn() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(app.getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_BLUETOOTH_LE, true);
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH,
                android.Manifest.permission.BLUETOOTH_ADMIN);
        org.robolectric.Shadows.shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** A beacon of the station's table (major 10001) heard with the given strength, as the LE scan reports it. */
    protected static void hear(int minor, int rssi) {
        byte[] record = new byte[30];
        byte[] head = {2, 1, 6, 0x1A, (byte) 0xFF, 0x4C, 0, 2, 0x15};
        System.arraycopy(head, 0, record, 0, head.length);
        record[25] = (byte) (10001 >> 8);
        record[26] = (byte) (10001 & 0xFF);
        record[27] = (byte) (minor >> 8);
        record[28] = (byte) (minor & 0xFF);
        record[29] = (byte) -59;
        org.robolectric.Shadows.shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).getSingleLeScanCallback()
                .onLeScan(org.robolectric.shadows.ShadowBluetoothDevice.newInstance(String.format("C0:00:27:11:%02X:%02X", minor >> 8, minor & 0xFF)),
                        rssi, record);
    }

    /** Keeps hearing the beacon (once every 0.2 s) until the condition holds. */
    protected void hearUntil(int minor, int rssi, java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 50; i++) {
            hear(minor, rssi);
            Thread.sleep(200);
            waitUntil(() -> true);
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
        }
        org.junit.Assert.fail("position not reached");
    }
}
