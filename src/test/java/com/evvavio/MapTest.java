package com.evvavio;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.evvavio.api.DXMapApi;
import com.garrenor.AppTest;
import com.garrenor.activity.MainActivityGPS_DC;
import com.velsanix.map.factory.DXGenericWebViewFactory;
import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.MapManager;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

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
}
