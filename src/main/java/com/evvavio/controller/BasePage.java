/*
 * Base controller for one map screen: subclasses fill in setup, handleRequest and handleCommand,
 * and the map manager and bridge call them. Each page keeps a current map type, which picks the
 * page name out of pageNames by index, along with a tracking mode, a paused flag and a map of
 * named result callbacks. Callbacks are stored with registerCallback. They are later found by name
 * when a queued message comes back through postToHandler, CallbackHandler and ResponseCallback.
 * The map type must be set by setup, setMapType or setPageNames before getPageName is called.
 */
package com.evvavio.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.MapManager;
import com.velsanix.map.interfaces.MapType;
import com.velsanix.map.interfaces.ResultCallback;
import com.velsanix.map.interfaces.TrackingMode;
import com.velsanix.map.interfaces.TripMode;
import com.soldalix.LocationFix;
import com.evvavio.api.DXMapApi;
import com.evvavio.route.RouteSource;

import java.util.ArrayList;
import java.util.HashMap;

public class BasePage {

	/**
	 * Used as an index into pageNames through getValue; it stays null until setup, setMapType or
	 * setPageNames assigns it.
	 */
	public MapType mapType;
	private TrackingMode trackingMode = TrackingMode.DXUserTrackingModeNone;
	public TripMode tripMode = TripMode.TripModeTypeIndoor;
	protected boolean paused = false;
	/**
	 * Indexed by MapType value, so it needs an entry at the index of every map type the page uses.
	 */
	protected ArrayList<String> pageNames = new PageNameList(this);
	/**
	 * Keyed by callback name; ResponseCallback runs the entry and removes it unless the request
	 * asks to keep it.
	 */
	protected HashMap<String, ResultCallback> callbacks = new HashMap<String, ResultCallback>();

	public void setup() {
	}

	public void handleRequest(BridgeMessage message) {
	}

	public void handleCommand(BridgeMessage message) {
		// Only goBack is handled here, and other methods are ignored, so subclasses pass any
		// method they don't handle to this one.
		if (message.method.equals("goBack")) {
			Object value = message.get("forceGoBack");
			// A missing forceGoBack means a non-forced back.
			boolean force = (value == null) ? false : (Boolean) value;
			DXMapApi.getInstance().goBack(force, null);
		}
	}

	public void runInPage(BridgeMessage message) {
		message.put("methodType", "runInPage");
		MapManager.getInstance().dispatchEvent(message);
	}

	public void onLocationUpdate(LocationFix location) {
	}

	public void onShow() {
	}

	public void onHide() {
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		// clearPaused runs only when the page really was paused, so an override of it is called
		// once per pause.
		if (paused)
			clearPaused();
		paused = false;
	}

	public void postToHandler(BridgeMessage message) {
		// Each call makes a new handler bound to the calling thread's looper, so the message is
		// handled later on that thread, after this method returns.
		Message msg = new CallbackHandler(this).obtainMessage(0, message);
		msg.sendToTarget();
	}

	public void clearPaused() {
		paused = false;
	}

	/**
	 * Moves None to Follow, Follow to FollowWithHeading and FollowWithHeading back to Follow, so
	 * once it leaves None it never returns there. Any other mode is left unchanged, and the
	 * callback then receives the resulting mode.
	 */
	public void cycleTrackingMode(ResultCallback callback) {
		TrackingMode old = this.getTrackingMode();
		if (old == TrackingMode.DXUserTrackingModeNone) {
			this.setTrackingMode(TrackingMode.DXUserTrackingModeFollow);
		} else if (old == TrackingMode.DXUserTrackingModeFollow) {
			this.setTrackingMode(TrackingMode.DXUserTrackingModeFollowWithHeading);
		} else if (old == TrackingMode.DXUserTrackingModeFollowWithHeading) {
			this.setTrackingMode(TrackingMode.DXUserTrackingModeFollow);
		}
		if (callback != null) {
			BridgeMessage msg = BridgeMessage.create("onChangeUserTrackingMode");
			msg.put("userTrackingMode", this.getTrackingMode());
			callback.run(msg);
		}
	}

	public String getPageName() {
		// For example, with mapType outdoor and the names set as in PoiPage.setup, this gives
		// "amapPoi".
		return pageNames.get(mapType.getValue());
	}

	public TrackingMode getTrackingMode() {
		return trackingMode;
	}

	public void onDetach() {
	}
	
	public void setMapType(MapType aType)
	{
		mapType = aType;
	}
	
	public void setTrackingMode(TrackingMode aTrackingMode)
	{
		trackingMode = aTrackingMode;
	}

	/**
	 * Turns location following on (follow mode) or off before the page is left, then reports the
	 * mode to the callback.
	 */
	public void setLocationTracking(boolean tracking, ResultCallback callback)
	{
		setTrackingMode(tracking ? TrackingMode.DXUserTrackingModeFollow : TrackingMode.DXUserTrackingModeNone);
		if (callback != null) {
			BridgeMessage msg = BridgeMessage.create("onChangeUserTrackingMode");
			msg.put("userTrackingMode", getTrackingMode());
			callback.run(msg);
		}
	}

	public Fragment getFragment() {
		return null;
	}
	
	public void registerCallback(String callbackName, ResultCallback callback)
	{
		callbacks.put(callbackName, callback);
	}
	
	public void setPageNames(ArrayList<String> pageNames_)
	{
		pageNames = pageNames_;
		// Replacing the list resets the map type to indoor, so getPageName always reads a defined
		// index.
		mapType = MapType.DXMapTypeIndoor;
	}

	public void goBack(boolean force, ResultCallback callback) {
		MapManager.getInstance().closePage(force, callback);
	}
	
	public RouteSource getDataSource() {
		return null;
	}
	
	/**
	 * Warns when the music stream volume is at or below 60 percent of its maximum.
	 */
	protected void showLowVolumeWarning() {
		AudioManager mAudioManager = (AudioManager) (MapManager
				.getInstance().activity)
				.getSystemService(Activity.AUDIO_SERVICE);
		int maxVolume = mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int currentVolumes = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Uses float division. At 9 of 15 the result is 0.6, or 60, which still warns; at 10 of 15
		// it becomes 66, which does not.
		float percentage = (float) currentVolumes / maxVolume;
		if ((int) (percentage * 100) <= 60) {
			Toast toast = Toast.makeText(MapManager.getInstance().activity,
					"音量过低,请调高", Toast.LENGTH_LONG);
			WindowManager wm = (WindowManager) MapManager
					.getInstance().activity
					.getSystemService(Context.WINDOW_SERVICE);

			Display display = wm.getDefaultDisplay();
			Point outSize = new Point();
			display.getSize(outSize);

			// Bottom gravity with a y offset of a fifth of the screen height lifts the toast, for
			// example by 400 px on a display 2000 px high.
			toast.setGravity(Gravity.BOTTOM, 0, outSize.y / 5);
			toast.show();
		}
	}

}
