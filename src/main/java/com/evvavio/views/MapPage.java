/*
 * Main outdoor map screen built on the location map fragment: it adds a search bar and a shortcut
 * bar, wires button and touch handlers, and answers bridge commands that move or fit the camera
 * through mapHelper. Manual touches and animateTo both set tracking to none, while button and bar
 * actions become bridge messages run elsewhere.
 */
package com.evvavio.views;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.velsanix.foundation.utils.BoundingBox;
import com.velsanix.foundation.utils.MapConfig;
import com.velsanix.foundation.utils.Point2;
import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.TrackingMode;
import com.soldalix.DXIntegratedLocationManager;
import com.evvavio.utlis.ViewUtils;
import com.evvavio.views.component.DXSearchViewBDList;
import com.evvavio.views.component.ShortcutItem;
import com.evvavio.views.component.TransitItemView;

import java.util.ArrayList;

public class MapPage extends LocationMapFragment {

	@Override
	protected void setupMap(Bundle savedInstanceState) {
		super.setupMap(savedInstanceState);
		// Any touch on the map sets tracking to none.
		this.setTouchCallback(new TrackingResetListener(this));
		addSearchView();
	}


	@Override
	protected void addControls() {
		super.addControls();
		setIndoorButtonVisible(true);
		// This button recenters on the configured map center at zoom 18 rather than opening an
		// indoor view.
		this.indoorMapButton.setOnClickListener(new LocateClickListener(this));
		this.locationModeButton.setOnClickListener(new TrackingModeClickListener(this));
	}

	public void moveMapTo(double longitude, double latitude, int level, double rotation, boolean animated) {
		mapHelper.moveTo(longitude, latitude, level, rotation, false, null);
	}
		
	public void animateTo(double longitude, double latitude, int level, double rotation, boolean animated) {
        // ToIndoorListener gets the helper's callbacks for this move; moveMapTo passes none.
        this.setCameraMode(TrackingMode.DXUserTrackingModeNone);
		String str = String.format("%f,%f,%d,%f", longitude, latitude, level + 1, rotation);
		mapHelper.moveTo(longitude, latitude, level, rotation, animated, new ToIndoorListener(this));
	}


	public void onShow() {
	}

	@Override
	public void handleCommand(BridgeMessage message) {
		// Fits the camera to a box holding the current point, the target point and the configured
		// locating map area, padded 100 on three sides and 150 on one; the keys must hold Double
		// values or the casts throw.
		if (message.method.equals("showMapInRect")) {
			Double curLon = (Double)message.get("curLon");
			Double curLat = (Double)message.get("curLat");
			Double targetLon = (Double)message.get("targetlon");
			Double targetLat = (Double)message.get("targetlat");
			BoundingBox bbox = new BoundingBox();
			bbox.extend(new Point2(curLon, curLat));
			bbox.extend(new Point2(targetLon, targetLat));
			MapConfig config = MapConfig.getInstance();
			bbox.union(config.locatingMap);
			mapHelper.fitBounds(bbox, 100, 100, 100, 150);
		} else if (message.method.equals("initPage")) {
			Double lon = (Double)message.get("lon");
			Double lat = (Double)message.get("lat");
			Integer modeIndex = (Integer)message.get("userTrackingMode");
			// userTrackingMode is an ordinal into TrackingMode.values(); an index out of range
			// throws.
			TrackingMode mode = TrackingMode.values()[modeIndex];
			Integer levelIndex = (Integer)message.get("level");
			// Opens at zoom 17 with no rotation, then applies the requested tracking mode.
			mapHelper.moveTo(lon, lat, 17, 0.0, true, null);
			this.setCameraMode(mode);
		}
	}

	protected void addSearchView() {
		DXSearchViewBDList compass = new DXSearchViewBDList(getActivity());
		compass.setListener(new SearchBarListener(this));
		compass.setId(compassAnchorId);
		RelativeLayout.LayoutParams lp = ViewUtils.createLayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rootLayout.addView(compass, lp);
	}

	public void moveToCurrentLocation() {
		// Same fit as showMapInRect but between the latest location fix and the configured center;
		// a null fix makes this throw.
		Point2 curCenter = new Point2(DXIntegratedLocationManager.getInstance().mLocationResult.getLongitude(), DXIntegratedLocationManager.getInstance().mLocationResult.getLatitude());
		BoundingBox bbox = new BoundingBox();
		bbox.extend(curCenter);
		bbox.extend(MapConfig.getInstance().center);
		bbox.union(MapConfig.getInstance().locatingMap);
		mapHelper.fitBounds(bbox, 100, 100, 100, 150);
	}

	@Override
	protected void onExtraInit() {
		// ShortcutList builds the four fixed entries shown in the bottom bar.
		ArrayList<ShortcutItem> items = new ShortcutList(this);
		TransitItemView shortcutView = new TransitItemView(getActivity(), items);
		shortcutView.setListener(new ShortcutClickListener(this));
		RelativeLayout.LayoutParams lp = ViewUtils.createLayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		shortcutView.setId(bottomBarId);
		rootLayout.addView(shortcutView, lp);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the map helper after the base class teardown.
		mapHelper.destroy();
	}

}
