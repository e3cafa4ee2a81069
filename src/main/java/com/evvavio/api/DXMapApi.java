/*
 * Keeps one shared map controller that holds a registry of named BasePage states and a stack of
 * the states being shown. Bridge commands, location fixes and tracking-mode changes are routed to
 * whichever state is current. A state must be registered under a key before pushMapState can show
 * it. Pushing makes the state current, appends it to the stack and lets it handle the request at
 * once. goBack pops the top state only after that state's own goBack callback fires, and popping
 * the last state reports an exit result instead.
 */
package com.evvavio.api;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.MapManager;
import com.velsanix.map.interfaces.ResultCallback;
import com.velsanix.map.interfaces.TrackingMode;
import com.soldalix.LocationFix;
import com.evvavio.controller.BasePage;
import com.evvavio.controller.MapStateDefault;

import java.util.ArrayList;
import java.util.HashMap;

public class DXMapApi {
	/**
	 * Created on the first getInstance call; later calls return the same object.
	 */
	private static DXMapApi __instance = null;
	
	public String startPosType = "";
	public double startPosLon = 0;
	public double startPosLat = 0;
	public String startFLID = "";
	public String startPoiName = "我的位置";
	
	public String targetPoiType = "";
	public double targetPoiLon = 0;
	public double targetPoiLat = 0;
	public String targetPoiID = "";
	public String targetPoiName = "";
	public String targetPoiAddress = "";
	public String targetFLID = "";
	
	public String bdid = "";
	
	public static DXMapApi getInstance(){
		if(__instance == null)
			__instance = new DXMapApi();
		return __instance;
	}
	
	/**
	 * The state that receives routed events. It can differ from the stack top: the constructor's
	 * MapStateDefault is current while the stack is empty, and it is null after clearMapStates.
	 */
	BasePage m_curMapState = null;
	ArrayList<BasePage> mapStateStack = new ArrayList<BasePage>();
	/**
	 * Looked up by pushMapState; registering a key again replaces the earlier state.
	 */
	private HashMap<String, BasePage> mapStatePool = new HashMap<String, BasePage>();

	public TrackingMode mCameraAttachMode = TrackingMode.DXUserTrackingModeNone;

	public DXMapApi()
	{
		m_curMapState = new MapStateDefault();

	}

	protected void registerCommands() {
	}

	public TrackingMode getCameraAttachMode() {
		return mCameraAttachMode;
	}

	public void setCameraAttachMode(TrackingMode mCameraAttachMode) {
		this.mCameraAttachMode = mCameraAttachMode;
	}

	public void setStartPosition(double lon, double lat, String fl, boolean isChanged)
	{
		
	}
	
	public void setStartID(String idvalue)
	{
		
	}
	
	public void setTargetID(String idvalue)
	{
		
	}
	
	public void setTragetPosition(double lon, double lat, String fl, boolean isChanged)
	{
		
	}
	
	public String getBDID()
	{
		return bdid;
	}
	
	/**
	 * Shows nothing unless a state is registered under "MapStateScan".
	 */
	public void showMap()
	{
		pushMapState("MapStateScan");  		
	}
	
	/**
	 * Empties the registry too, so every state must be registered again before any push succeeds.
	 */
	public void clearMapStates()
	{
		m_curMapState = null;
		mapStateStack.clear();
		mapStatePool.clear();
	}
	
	public void registerMapState(String keyName, BasePage state)
	{
		mapStatePool.put(keyName, state);
	}

	public BasePage pushMapState(String keyName)
	{
		// An unknown key returns null and leaves the current state and stack unchanged; one state
		// object pushed twice appears twice in the stack.
		BasePage loState = mapStatePool.get(keyName);
		BasePage result = null;
		if (loState == null) {
			result = null;
		} else {
			m_curMapState = loState;
			mapStateStack.add(loState);
			result = loState;
			loState.handleRequest(null);
		}
		return result;		
	}

	/**
	 * Same as the one-argument push, but the new state starts from receivedMsg instead of null.
	 */
	public BasePage pushMapState(String keyName, BridgeMessage receivedMsg)
	{
		BasePage loState = mapStatePool.get(keyName);
		BasePage result = null;
		if (loState == null) {
			result = null;
		} else {
			m_curMapState = loState;
			mapStateStack.add(loState);
			result = loState;
			loState.handleRequest(receivedMsg);
		} 
		return result;
	}
	
	public BasePage getCurrentState()
	{
		return m_curMapState;		
	}
	
	public int getMapStateCount()
	{
		return mapStateStack.size();
	}
	
	public void runCommand(BridgeMessage msg)
	{		
		// Messages named "invokeCallback" go to postToHandler instead of handleCommand.
		if (msg.method.equals("invokeCallback")) {
			m_curMapState.postToHandler(msg);
		} else {
			m_curMapState.handleCommand(msg);
		}
	}
	
	public void goBack()
	{
		goBack(false, null);
	}
	
	public void goBack(boolean trackingState, final ResultCallback callback)
	{
		if (mapStateStack.size() == 0) {
			return;
		}
		if (mapStateStack.size() == 1) {
			// Last page: leaving it exits the map; "ret" is 1 when the building was changed, else 0
			final BridgeMessage exitAppResult = BridgeMessage.createCallback("onExitApp");
			// On the last page trackingState is ignored. Its page is closed by force only when the
			// building was changed.
			boolean isTrackingMode = false;
			if (EvvaVio.getInstance().isChangeBuilding) {
				exitAppResult.put("ret", Integer.valueOf(1));
				isTrackingMode = true;
			} else {
				exitAppResult.put("ret", Integer.valueOf(0));
			}
			
			// The page's goBack gets isTrackingMode, which is true only when the building was
			// changed.
			final BasePage loState = mapStateStack.get(mapStateStack.size() - 1);
			if (loState != null) {		
				loState.goBack(isTrackingMode, new ResultCallback() {
					@Override
					public void run(BridgeMessage msg) {
						loState.onHide();
						// The stack is now empty, but m_curMapState still refers to the popped
						// page.
						mapStateStack.remove(mapStateStack.size() - 1);
						// The exit result goes through a Handler message, so the caller's callback
						// and exitMap run on a later pass of that handler's looper.
						Message mess = new Handler() {
							@Override
							public void handleMessage(Message msg) {
								BridgeMessage msgCallback = (BridgeMessage)msg.obj;
								if (callback != null)
									callback.run(msgCallback);
								// For example, ret 0 (building unchanged) closes the map through
								// exitMap, while ret 1 keeps it open; either value goes to
								// notifyPageGoback.
								int ret = (Integer)msgCallback.get("ret");
								if (ret == 0) {
									MapManager.getInstance().exitMap();
								}
								EvvaVio.getInstance().notifyPageGoback(ret);
							}
						}.obtainMessage(0, exitAppResult);
						mess.sendToTarget(); 
					}			
				});
			} 
		} else {
			// With two or more pages, the top page runs its own goBack first with the caller's
			// trackingState.
			final BasePage loState = mapStateStack.get(mapStateStack.size() - 1);
			if (loState != null) {
				loState.goBack(trackingState, new ResultCallback() {
					@Override
					public void run(BridgeMessage msg) {
						loState.onHide();
						if (mapStateStack != null) {
							if (mapStateStack.size() > 0) {							
								mapStateStack.remove(mapStateStack.size() - 1);
								// This branch began with at least two entries, so one remains to
								// become current: a stack of [Scan, Route] leaves Scan current.
								m_curMapState = mapStateStack.get(mapStateStack.size() - 1);
							} 
						} else {
							Log.e("DXMapApi", "Error :0 == mapStateStack.size()");
							Toast.makeText(MapManager.getInstance().appContext, "Error :mapStateStack is empty", Toast.LENGTH_SHORT);
						}
						// The caller receives the page's own message, not an exit result.
						if (callback != null)
							callback.run(msg);
					}
				});
			}
		}
	}
	
	public void setUserTrackingMode(TrackingMode model) {
		if (m_curMapState != null) {
			m_curMapState.setTrackingMode(model);
		}
   }
	
	public void changeUserTrackingMode(ResultCallback result)
	{
		if (m_curMapState != null) {
			m_curMapState.cycleTrackingMode(result);
		}
	}
	
	public void HandleStartState(BridgeMessage bm)
	{
		if (m_curMapState != null) {
			m_curMapState.handleRequest(bm);	
		}
	}
	
	public void HandleMapStateShareEvent()
	{
	}
	
	/**
	 * Route completion reaches the current state as an "onNavigationFinished" command, on the same
	 * path as bridge commands.
	 */
	public void HandleMapRouteFinished()
	{
		if (m_curMapState != null) {
			BridgeMessage currentMessage = BridgeMessage.create("onNavigationFinished");
			m_curMapState.handleCommand(currentMessage);
		}
	}
	
	public void HandlePositionChangedEvent(LocationFix fixed)
	{
		if (m_curMapState != null) {
			m_curMapState.onLocationUpdate(fixed);
		}
	}
	
	/**
	 * A location-type change is handled by calling onShow on the current state.
	 */
	public void HandleLocationTypeChangedEvent(int type, int flooreventflag)
	{
		if (m_curMapState != null) {
			m_curMapState.onShow();
		}
	}
}
