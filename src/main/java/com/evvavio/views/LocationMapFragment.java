/*
 * Builds a map screen entirely in code: a root RelativeLayout, an AMap TextureMapView below the
 * header, and overlay controls for the indoor map, location tracking, zoom and a compass.
 * buildViews runs createRootLayout, setupMap and addControls in that order, then the onExtraInit
 * hook, and onCreateView calls it and returns rootView. The small listener classes in this package
 * read the fragment's aMap, compassView and touchCallback fields directly. The camera tracking
 * mode is kept in DXMapApi, which setCameraMode and updateLocationIcon both read, and the fragment
 * lifecycle forwards pause, resume and destroy to the map view.
 */
package com.evvavio.views;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.MyLocationStyle;
import com.velsanix.foundation.utils.AssetBitmapLoader;
import com.velsanix.map.ui.CloseablePage;
import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.TrackingMode;
import com.evvavio.api.DXMapApi;
import com.evvavio.dialog.CommomDialog;
import com.evvavio.utlis.AMapSetupHelper;
import com.evvavio.utlis.DialogUtils;
import com.evvavio.utlis.ViewUtils;

@SuppressLint("NewApi")
public class LocationMapFragment extends CloseablePage {

	/**
	 * Shared with the zoom, locate and compass listeners, and null until setupMap runs, so none of
	 * them may fire before that.
	 */
	protected AMap aMap;
	protected RelativeLayout rootLayout;
	protected View rootView;
	protected RelativeLayout mapLayout;
	/**
	 * Bundle saved in onCreate and handed to mapView.onCreate through buildViews, because
	 * onCreateView ignores its own bundle argument.
	 */
	private Bundle savedState;

	MapStateCallback stateCallback = null;
	/**
	 * Read by MapGestureForwarder on every gesture event; while it is null, those events are
	 * dropped.
	 */
	MapTouchCallback touchCallback = null;

	protected ImageView indoorMapButton;
	protected ImageView locationModeButton;

	protected TextView titleView = null;

	/**
	 * View ids are applied with setId and looked up by RelativeLayout rules such as BELOW and
	 * ABOVE, which target the sibling carrying that id, so two siblings sharing a value would be
	 * placed wrongly.
	 */
	protected int rootLayoutId = 0x0f010001;
	protected int headerLayoutId = 0x0f010002;
	protected int titleId = 0x0f020001;
	protected int compassAnchorId = 0x0f020002;
	protected int bottomBarId = 0x0f020003;
	protected int mapViewId = 0x0f030001;
	protected int slotOneId = 0x00000001;
	protected int mapLayoutId = 0x00000002;
	protected int slotThreeId = 0x00000003;
	protected int slotFourId = 0x00000004;
	protected int zoomBarId = 0x00000005;
	protected int rightBarId = 0x00000006;
	protected int slotSevenId = 0x00000007;
	protected int slotEightId = 0x00000008;
	protected int slotNineId = 0x00000009;
	protected int slotTenId = 0x0000000a;
	protected int locationButtonId = 0x0000000b;
	protected int zoomInId = 0x0000000c;
	protected int zoomOutId = 0x0000000d;
	protected int slotFourteenId = 0x0000000e;
	protected int slotFifteenId = 0x0000000f;
	// 注意最细粒度中的数值千万千万不能有一样的
	protected int indoorButtonId = 999;
	//关于地图
	protected TextureMapView mapView;
	/**
	 * Receives the AMap through attach at the end of setupMap, after the location style and the
	 * camera listener are set.
	 */
	protected AMapSetupHelper mapHelper = new AMapSetupHelper();
	private CommomDialog exitDialog = null;
	//关于指南针
	protected ImageView compassView;

	protected int mode = 0;//全局模式
	/**
	 * This value is raw pixels, not dp: addControls uses it directly as the compass top margin,
	 * while the other margins go through dp2px.
	 */
	protected int compassTopMargin = 50;

	/**
	 * Requires rootLayout from createRootLayout. Places mapLayout below the header view, fills it
	 * with the map view and configures how the AMap shows the user's location.
	 */
	protected void setupMap(Bundle savedInstanceState)
	{
		mapLayout = new RelativeLayout(getActivity());
		mapLayout.setId(mapLayoutId);
		mapLayout.setLayoutParams(new ViewGroup.MarginLayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		RelativeLayout.LayoutParams params1 = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.BELOW,headerLayoutId);
		rootLayout.addView(mapLayout, params1);

		RelativeLayout.LayoutParams params2 = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		//地图
		mapView = new TextureMapView(getActivity());
		mapView.setId(mapViewId);
		mapView.onCreate(savedInstanceState);
		// Only the first call on this fragment fetches and configures the AMap; later calls keep
		// the existing aMap and skip this block.
		if (aMap == null) {
			aMap = mapView.getMap();
			aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
			MyLocationStyle locationStyle = new MyLocationStyle();
			// Location updates are requested every 2000 ms; setCameraMode uses the same interval.
			locationStyle.interval(2000);
			locationStyle.myLocationType(5);
			locationStyle.myLocationIcon(ViewUtils.loadIcon("my_location_3x.png", 28, 28));
			// Alpha 0 makes both the fill and the outline of the accuracy circle fully
			// transparent, so only the location icon is visible.
			locationStyle.radiusFillColor(Color.argb(0, 128, 128, 255));
			locationStyle.strokeColor(Color.argb(0, 128, 128, 255));
			aMap.setMyLocationStyle(locationStyle);
			aMap.showBuildings(false);
			aMap.setMyLocationEnabled(true);
			UiSettings setting = aMap.getUiSettings();
			setting.setLogoBottomMargin(-50);
			setting.setZoomControlsEnabled(false);
			setting.setCompassEnabled(false);
		}
		mapLayout.addView(mapView, params2);

		//添加相机移动事件
		aMap.setOnCameraChangeListener(new CompassRotationListener(this));

		//内部地图处理
		mapHelper.attach(aMap);

	}

	@Override
	public void handleMessage(BridgeMessage msg) {
		super.handleMessage(msg);
	}

	/**
	 * Acts only when mode differs from the mode stored in DXMapApi; a call with the same mode does
	 * nothing. Each branch rebuilds the style with the same interval, icon and transparent circle
	 * and changes only the location type. A value matching none of the three branches is still
	 * stored, but the style and the icon stay as they were.
	 */
	public void setCameraMode(TrackingMode mode) {

		TrackingMode currentmode = DXMapApi.getInstance().getCameraAttachMode();
		if (currentmode != mode) {
			if (mode == TrackingMode.DXUserTrackingModeNone) {
				aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
				MyLocationStyle locationStyle = new MyLocationStyle();
				locationStyle.interval(2000);
				locationStyle.myLocationType(5);
				locationStyle.myLocationIcon(ViewUtils.loadIcon("my_location_3x.png", 28, 28));
				locationStyle.radiusFillColor(Color.argb(0, 128, 128, 255));
				locationStyle.strokeColor(Color.argb(0, 128, 128, 255));
				aMap.setMyLocationStyle(locationStyle);
			}
			else if (mode == TrackingMode.DXUserTrackingModeFollow) {
				aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
				MyLocationStyle locationStyle = new MyLocationStyle();
				locationStyle.interval(2000);
				locationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_FOLLOW);
				locationStyle.myLocationIcon(ViewUtils.loadIcon("my_location_3x.png", 28, 28));
				locationStyle.radiusFillColor(Color.argb(0, 128, 128, 255));
				locationStyle.strokeColor(Color.argb(0, 128, 128, 255));
				aMap.setMyLocationStyle(locationStyle);
			}
			else if (mode == TrackingMode.DXUserTrackingModeFollowWithHeading) {
				aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
				MyLocationStyle locationStyle = new MyLocationStyle();
				locationStyle.interval(2000);
				locationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_MAP_ROTATE);
				locationStyle.myLocationIcon(ViewUtils.loadIcon("my_location_3x.png", 28, 28));
				locationStyle.radiusFillColor(Color.argb(0, 128, 128, 255));
				locationStyle.strokeColor(Color.argb(0, 128, 128, 255));
				aMap.setMyLocationStyle(locationStyle);
			}
			// Must be stored before updateLocationIcon runs, because that method reads the mode
			// back from DXMapApi instead of taking it as an argument.
			DXMapApi.getInstance().setCameraAttachMode(mode);
			//更新相机图标
			updateLocationIcon();
		}
	}

	/**
	 * Needs aMap, so call it only after buildViews. Each call installs a fresh forwarder, and the
	 * forwarder reads touchCallback on every event, so a later call replaces the callback.
	 */
	public void setTouchCallback(MapTouchCallback cb)
	{
		this.touchCallback = cb;
		aMap.setAMapGestureListener(new MapGestureForwarder(this));
	}

	//设置到室内地图按钮显示
	protected void setIndoorButtonVisible(boolean visible) {
		// INVISIBLE rather than GONE keeps the button's space, so the location button laid out
		// BELOW it does not shift.
		if (visible) {
			indoorMapButton.setVisibility(View.VISIBLE);
		} else {
			indoorMapButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Order matters: setupMap adds to rootLayout, so the root comes first; controls are added
	 * after the map so they draw on top of it; onExtraInit then sees every view already built.
	 */
	@Override
	public void buildViews() {
		//创建根布局
		createRootLayout();
		//初始化地图
		setupMap(savedState);
		//添加控件
		addControls();

		onExtraInit();
	}

	@Override
	public void releaseMessage(BridgeMessage msg) {
		
	}

	protected void setTitle(String title)
	{
		// Setting the title does nothing while titleView is null.
		if (this.titleView != null)
		{
			this.titleView.setText(title);
		}
	}

	/**
	 * Empty hook for subclasses, called last in buildViews.
	 */
	protected void onExtraInit()
	{
		
	}


	protected void createRootLayout()
	{
		rootLayout = new RelativeLayout(getActivity());
		rootLayout.setId(rootLayoutId);
		// onCreateView returns rootView, so a subclass that overrides this method must set
		// rootView itself.
		rootView = rootLayout;
	}

	public int getMode()  {
		return mode;
	}

	/**
	 * Reads the mode from DXMapApi and shows one of three asset bitmaps; any other mode leaves the
	 * current image. Needs locationModeButton from addControls.
	 */
	public void updateLocationIcon() {
		TrackingMode mode = DXMapApi.getInstance().getCameraAttachMode();
		if (mode == TrackingMode.DXUserTrackingModeNone) {
			locationModeButton.setImageBitmap(AssetBitmapLoader.getInstance().getBitmap("location_none_2x.png"));
		}
		else if (mode == TrackingMode.DXUserTrackingModeFollow) {
			locationModeButton.setImageBitmap(AssetBitmapLoader.getInstance().getBitmap("location_follow_2x.png"));
		}
		else if (mode == TrackingMode.DXUserTrackingModeFollowWithHeading) {
			locationModeButton.setImageBitmap(AssetBitmapLoader.getInstance().getBitmap("location_follow_heading_2x.png"));
		}
	}

	protected void addControls()
	{


		int topMargin = ViewUtils.dp2px(10);
		int leftMargin = ViewUtils.dp2px(5);
		int locationBottomMargin = ViewUtils.dp2px(15);

		//构建左侧按钮容器

		RelativeLayout indoorbar = new RelativeLayout(getActivity());
		// The left column sits at the parent's left edge, just above the bottom bar, and wraps its
		// two buttons.
		indoorbar.setId(zoomBarId);
		RelativeLayout.LayoutParams params7 = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params7.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params7.addRule(RelativeLayout.ABOVE,bottomBarId);
		rootLayout.addView(indoorbar, params7);


		//to indoordMap button
		indoorMapButton = new ImageView(getActivity());
		// Starts hidden; setIndoorButtonVisible shows or hides it.
		indoorMapButton.setVisibility(View.INVISIBLE);
		// The BELOW rule of the location button refers to this id, so it must stay unique.
		indoorMapButton.setId(indoorButtonId);
		indoorMapButton.setBackground(ViewUtils.roundRectDrawable(ViewUtils.buttonFillColor,ViewUtils.dp2px(5),1,ViewUtils.buttonStrokeColor));
		indoorMapButton.setImageBitmap(AssetBitmapLoader.getInstance().getBitmap("to_indoor_map_3x.png"));
		indoorMapButton.setOnClickListener(new IndoorMapClickListener(this));
		RelativeLayout.LayoutParams params8 = new LayoutParams(
				ViewUtils.dp2px(37), ViewUtils.dp2px(37));
		// The bottom margin of dp2px(168) leaves that gap under the indoor button, and the
		// location button, placed BELOW it, starts after the gap.
		params8.setMargins( leftMargin, 0, 0, ViewUtils.dp2px(168));
		// A dp2px(37) square with dp2px(5) of padding on each side leaves about dp2px(27) for the
		// icon.
		indoorMapButton.setPadding(leftMargin,leftMargin,leftMargin,leftMargin);

		indoorbar.addView(indoorMapButton, params8);

		//locate mode button
		locationModeButton = new ImageView(getActivity());
		locationModeButton.setId(locationButtonId);
		// Starts with the icon for no tracking; updateLocationIcon swaps it when setCameraMode
		// changes the mode.
		locationModeButton.setImageBitmap(AssetBitmapLoader.getInstance().getBitmap("location_none_2x.png"));
		locationModeButton.setOnClickListener(new LocationMapLocateClickListener(this));
		RelativeLayout.LayoutParams params9 = new LayoutParams(
				ViewUtils.dp2px(38), ViewUtils.dp2px(38));
		params9.addRule(RelativeLayout.BELOW,indoorButtonId);
		params9.setMargins(leftMargin, 0, 0, locationBottomMargin );

		indoorbar.addView(locationModeButton, params9);

		//构建右侧按钮容器

		RelativeLayout rightbar = new RelativeLayout(getActivity());
		// The right column mirrors the left one against the right edge, again just above the
		// bottom bar.
		rightbar.setId(rightBarId);
		RelativeLayout.LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.ABOVE,bottomBarId);
		rootLayout.addView(rightbar, params);

		//zoom in button
		ImageView zoomInButton = new ImageView(getActivity());
		zoomInButton.setId(zoomInId);

		zoomInButton.setImageBitmap(AssetBitmapLoader.getInstance().getBitmap("icon_jia.png"));
		zoomInButton.setOnClickListener(new ZoomInClickListener(this));
		RelativeLayout.LayoutParams params11 = new LayoutParams(
				ViewUtils.dp2px(40), ViewUtils.dp2px(40));
		// The -2 margins here and on zoom out are raw pixels: zoom out's top lands at zoom in's
		// bottom plus -2 plus -2, so the two buttons overlap by 4 px.
		params11.setMargins(0, 0, leftMargin, -2);
		rightbar.addView(zoomInButton, params11);

		//zoom out button
		ImageView zoomOutButton = new ImageView(getActivity());
		zoomOutButton.setId(zoomOutId);

		zoomOutButton.setImageBitmap(AssetBitmapLoader.getInstance().getBitmap("icon_jian.png"));
		zoomOutButton.setOnClickListener(new ZoomOutClickListener(this));
		RelativeLayout.LayoutParams params12 = new LayoutParams(
				ViewUtils.dp2px(40), ViewUtils.dp2px(40));
		params12.addRule(RelativeLayout.BELOW,zoomInId);
		params12.setMargins(0, -2, leftMargin, topMargin);
		rightbar.addView(zoomOutButton, params12);

		//指南针
		compassView = new ImageView(getActivity());
		compassView.setImageBitmap(AssetBitmapLoader.getInstance().getBitmap("compass_3x.png"));
		RelativeLayout.LayoutParams params5 = new LayoutParams(ViewUtils.dp2px(36),ViewUtils.dp2px(36));
		params5.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// The left margin is in dp2px units and the top margin is raw pixels from
		// compassTopMargin, measured below the compassAnchorId view.
		params5.setMargins(ViewUtils.dp2px(12), compassTopMargin, 0, 0);
		params5.addRule(RelativeLayout.BELOW,compassAnchorId);
		rootLayout.addView(compassView, params5);

	}

	//响应方法
	public  void showExitDialog() {
		// Each call builds a new dialog and overwrites exitDialog; the listener calls EvvaVio's
		// Exit only for button index 1.
		exitDialog = new CommomDialog(getActivity(), "确定要退出本次导航吗？",
				"取消", "确定", new LocationMapExitDialogListener(this));
		exitDialog.show();

	}

	//其他方法


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept for buildViews, which runs later from onCreateView.
		this.savedState = savedInstanceState;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Sets the inherited viewCreated flag before building; afterBuildViews runs once every
		// view exists.
		viewCreated = true;
		buildViews();
		afterBuildViews();
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Dismisses the dialog held by DialogUtils before the map is paused.
		DialogUtils.getInstance().dismiss();
		// mapView stays null if onCreateView never ran, hence the null checks here, in onResume
		// and in onDestroy.
		if (mapView != null) {
			mapView.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mapView != null) {
			mapView.onResume();
		}
	}

	@Override
	public void onDestroy() {
		if (mapView != null) {
			mapView.onDestroy();
		}
		super.onDestroy();
	}
}
