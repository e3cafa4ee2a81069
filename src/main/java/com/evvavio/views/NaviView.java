/*
 * Shows a transit route on the map during navigation and reacts to host bridge commands and
 * navigation callbacks. createRootLayout builds the root with a tip banner at the top, and
 * addControls, which adds to that root and so needs it first, places a close button and a hidden
 * arrival panel at the bottom. A startNavigation or startSimulate command draws the route overlay
 * and fills the button and banner texts. Navigation callbacks only post messages to
 * messageHandler, which then writes the shared tipView, closeButton and finishLayout fields: what
 * 0 carries new tip text, what 1 reveals the arrival panel.
 */
package com.evvavio.views;

import android.annotation.SuppressLint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.velsanix.foundation.utils.AssetBitmapLoader;
import com.velsanix.foundation.utils.MapConfig;
import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.MapManager;
import com.velsanix.map.interfaces.ResultCallback;
import com.evvavio.navigation.NavigationManager;
import com.evvavio.utlis.BusRouteUtils;
import com.evvavio.overlay.DXRouteOverlay;
import com.evvavio.overlay.NavigationListener;
import com.evvavio.overlay.OverlayLayer;
import com.evvavio.overlay.RouteBusOverlay;
import com.evvavio.overlay.TransitRoute;
import com.evvavio.overlay.TransitSummary;
import com.evvavio.utlis.ViewUtils;
import com.evvavio.views.component.DXNaviButtonView;
import com.evvavio.views.component.DXNaviTipView;

@SuppressLint("NewApi")
public class NaviView extends ExitConfirmFragment implements
        AMap.OnMapClickListener, AMap.OnMapLoadedListener, AMap.OnMarkerClickListener,
        AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter, NavigationListener {
    /**
     * Route from the last start command; each such command overwrites it, with null when the
     * message carries no routeStep, and nothing is drawn in that case.
     */
    protected TransitRoute routeStep = null;

    public DXNaviTipView tipView;

    /**
     * Null until a start command brings a route, so code that resumes or pauses it must check for
     * null first.
     */
    protected RouteBusOverlay naviOverlay = null;
    protected DXRouteOverlay routeOverlay;
    public DXNaviButtonView closeButton;
    /**
     * Package-private so NaviMessageHandler can make it visible when the destination is reached;
     * it starts out GONE.
     */
    RelativeLayout finishLayout;
    public String naviText = "";

    // what 0: update the tip text, what 1: destination reached
    Handler messageHandler = new NaviMessageHandler(this);


    /**
     * Only posts message what 1, leaving every view change to the handler's thread.
     */
    @Override
    public void onArrive() {
        messageHandler.sendEmptyMessage(1);
    }

    /**
     * Wraps the tip text in a Bundle under the key navi_info as message what 0; NaviMessageHandler
     * reads that same key, so the two must stay in step.
     */
    @Override
    public void onNaviInfo(String info) {
        Message msg = new Message();
        msg.what = 0;
        Bundle bundle = new Bundle();
        bundle.putString("navi_info", info);
        msg.setData(bundle);
        messageHandler.sendMessage(msg);
    }

    /**
     * Closing without a force flag is treated as force false and takes the same exit path.
     */
    @Override
    public void onClose(ResultCallback callback) {
        onExitConfirmed(false, callback);
    }

    @Override
    public void onClose(boolean force, ResultCallback callback) {
        onExitConfirmed(force, callback);
    }

    /**
     * Handles the two start commands from the host bridge; any other method name is ignored. Both
     * set the title from MapConfig and draw the route, but only startSimulate registers this view
     * as the overlay's navigation listener, so only that path can yield tip updates and the
     * arrival panel.
     */
    @SuppressLint("NewApi")
    @Override
    public void onCommand(BridgeMessage message) {
        if(message.method.equals("startNavigation")) {
            setTitle(MapConfig.getInstance().name);
            routeStep = (TransitRoute) message.get("routeStep");
            // When the message has no routeStep, the command only changes the title.
            if(routeStep != null) {
                TransitSummary summary = routeStep.transit;
                // The overlay draws the transit plan between the route's start and end points,
                // converted with toPoint, on the fragment's aMap.
                naviOverlay = new RouteBusOverlay(
                        getActivity(), aMap,
                        routeStep.transit, routeStep.startPoint.toPoint(),
                        routeStep.endPoint.toPoint());


                naviOverlay.setIconsVisible(true);
                // Route line width of 7 dp, turned into pixels for the current screen density.
                naviOverlay.setRouteWidth(ViewUtils.dpToPx(7));
                naviOverlay.addToMap();
                naviOverlay.zoomToSpan();



                // Before arrival the bottom button shows the route summary and the banner shows
                // the step text, both derived from the same TransitSummary.
                closeButton.setText(BusRouteUtils.getSummaryText(summary));
                tipView.setText(BusRouteUtils.getStepText(summary));
            }
        } else if(message.method.equals("startSimulate")) {
            // Same setup as startNavigation, plus the listener registration below, through which
            // the overlay can deliver onNaviInfo and onArrive.
            setTitle(MapConfig.getInstance().name);
            routeStep = (TransitRoute) message.get("routeStep");
            if(routeStep != null) {
                TransitSummary summary = routeStep.transit;
                naviOverlay = new RouteBusOverlay(
                        getActivity(), aMap,
                        routeStep.transit, routeStep.startPoint.toPoint(),
                        routeStep.endPoint.toPoint());


                naviOverlay.setIconsVisible(true);
                naviOverlay.setRouteWidth(ViewUtils.dpToPx(7));
                naviOverlay.addToMap();
                naviOverlay.zoomToSpan();
                naviOverlay.setNavigationListener(this);



                closeButton.setText(BusRouteUtils.getSummaryText(summary));
                tipView.setText(BusRouteUtils.getStepText(summary));
            }
        }
    }

    /**
     * Builds the bottom controls on rootLayout, so createRootLayout must have run first. The
     * arrival panel is fully laid out here, with its texts fixed at build time, and stays hidden
     * until handler message what 1.
     */
    @Override
    protected  void addControls() {
        closeButton = new DXNaviButtonView(getActivity());
        closeButton.setId(bottomBarId);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                ViewUtils.dpToPx(40));
        params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        closeButton.setTextColor(0xff00ff00);
        closeButton.setIcon(AssetBitmapLoader.getInstance().loadBitmap("icon_close.png"));
        // Tapping the button goes through NaviViewBackButtonListener, whose showExitConfirm
        // override just calls DXMapApi goBack.
        closeButton.setCallback(new NaviViewBackButtonListener(this));
        rootLayout.addView(closeButton, params1);

        finishLayout = new RelativeLayout(getActivity());
        finishLayout.setGravity(Gravity.BOTTOM);
        // Hidden at first; NaviMessageHandler sets it VISIBLE on message what 1.
        finishLayout.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params5.addRule(RelativeLayout.CENTER_HORIZONTAL);

        finishLayout.setBackgroundColor(ViewUtils.panelBackgroundColor);
        ImageView cancelBtn = new ImageView(getActivity());
        cancelBtn.setImageBitmap(AssetBitmapLoader.getInstance().loadBitmap("icon_close.png"));
        // The panel's close icon stops navigation before going back, while the bottom button's
        // path only goes back.
        cancelBtn.setOnClickListener(new CloseClickListener(this));
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
                ViewUtils.dpToPx(20),
                ViewUtils.dpToPx(20));
        params3.topMargin = ViewUtils.dpToPx(10);
        params3.rightMargin = ViewUtils.dpToPx(10);
        // 20 dp icon pinned to the panel's top-right corner, inset 10 dp from the top and the
        // right.
        params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        finishLayout.addView(cancelBtn, params3);

        {
            LinearLayout childLayout = new LinearLayout(getActivity());
            childLayout.setOrientation(LinearLayout.VERTICAL);

            LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            TextView title = new TextView(getActivity());
            title.setText("您已到达目的地，导航结束");
            title.setTextSize(18);
            title.setTextColor(ViewUtils.titleTextColor);
            title.setGravity(Gravity.CENTER_HORIZONTAL);
            title.setPadding(0, ViewUtils.dpToPx(5), 0, ViewUtils.dpToPx(5));
            title.setSingleLine(true);
            childLayout.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            // Defaults used when NavigationManager has no selected route, so the summary then
            // shows a formatted zero duration and zero distance.
            float distance = 0.0f;
            long duration = 0;
            // Read once while the layout is built, so the panel shows the figures of the route
            // selected at this moment.
            OverlayLayer layer = NavigationManager.getInstance().getSelectedRoute();
            if(layer != null) {
                distance = layer.getDistance();
                duration = layer.getDuration();
            }

            String distanceStr = ViewUtils.formatDistance(distance);
            String durationStr = ViewUtils.formatDuration(duration);
            TextView desc = new TextView(getActivity());
            // The description gives total time first, then distance, each formatted by ViewUtils.
            desc.setText("总耗时" + durationStr + "，距离" + distanceStr);
            desc.setTextSize(14);
            desc.setTextColor(ViewUtils.secondaryTextColor);
            desc.setGravity(Gravity.CENTER_HORIZONTAL);
            desc.setPadding(0, ViewUtils.dpToPx(5),0, ViewUtils.dpToPx(5));
            desc.setSingleLine(true);
            childLayout.addView(desc, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));


            // No orientation is set, so this card uses LinearLayout's default horizontal layout:
            // the flag column on the left, the name column on the right.
            LinearLayout layout6 = new LinearLayout(getActivity());

            LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            params6.setMargins(ViewUtils.dpToPx(30), 0, ViewUtils.dpToPx(30), ViewUtils.dpToPx(10));

            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(ViewUtils.dpToPx(5));
            // Stroke and fill share the card color, so the 1 dp outline blends into the rounded 5
            // dp background.
            drawable.setStroke(ViewUtils.dpToPx(1), ViewUtils.cardBackgroundColor);
            drawable.setColor(ViewUtils.cardBackgroundColor);
            layout6.setBackground(drawable);
            {
                // Start and end flags stacked vertically, each 20 dp with 8 dp top and bottom
                // margins, beside the two name rows.
                LinearLayout layout61 = new LinearLayout(getActivity());
                layout61.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams params61 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                {
                    ImageView startFlag = new ImageView(getActivity());
                    startFlag.setImageBitmap(AssetBitmapLoader.getInstance().loadBitmap("start_flag_3x.png"));
                    LinearLayout.LayoutParams params611 = new LinearLayout.LayoutParams(ViewUtils.dpToPx(20), ViewUtils.dpToPx(20));
                    params611.setMargins(ViewUtils.dpToPx(15), ViewUtils.dpToPx(8), ViewUtils.dpToPx(15), ViewUtils.dpToPx(8));

                    layout61.addView(startFlag, params611);
                }
                {
                    ImageView endFlag = new ImageView(getActivity());
                    endFlag.setImageBitmap(AssetBitmapLoader.getInstance().loadBitmap("end_flag_3x.png"));
                    LinearLayout.LayoutParams params611 = new LinearLayout.LayoutParams(ViewUtils.dpToPx(20), ViewUtils.dpToPx(20));
                    params611.setMargins(ViewUtils.dpToPx(15), ViewUtils.dpToPx(8), ViewUtils.dpToPx(15), ViewUtils.dpToPx(8));
                    layout61.addView(endFlag, params611);
                }
                layout6.addView(layout61, params61);
            }
            {
                LinearLayout layout62 = new LinearLayout(getActivity());
                layout62.setOrientation(LinearLayout.VERTICAL);
                layout62.setLayoutParams(new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)));
                {
                    // Start and target names are read from MapManager at build time, so later
                    // changes to them do not reach this panel.
                    String startTokStr = MapManager.getInstance().startName;
                    String endTokStr = MapManager.getInstance().targetName;
                    TextView tView1 = new TextView(getActivity());
                    tView1.setText(startTokStr);
                    tView1.setTextSize(16);
                    tView1.setTextColor(ViewUtils.startTextColor);
                    tView1.setSingleLine(true);
                    LinearLayout.LayoutParams params621 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    params621.setMargins(ViewUtils.dpToPx(3), ViewUtils.dpToPx(3), ViewUtils.dpToPx(3), ViewUtils.dpToPx(3));
                    tView1.setPadding(0, ViewUtils.dpToPx(5), 0, ViewUtils.dpToPx(5));
                    layout62.addView(tView1, params621);

                    // 1 dp divider between the two names, ending 15 dp short of the right edge.
                    LinearLayout border = new LinearLayout(getActivity());
                    border.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams borderParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(1));

                    border.setBackgroundColor(ViewUtils.dividerColor);
                    borderParams.setMargins(0,0,ViewUtils.dpToPx(15), 0);
                    border.setLayoutParams(borderParams);
                    layout62.addView(border);

                    TextView tView2 = new TextView(getActivity());
                    tView2.setText(endTokStr);
                    tView2.setTextSize(16);
                    tView2.setTextColor(ViewUtils.endTextColor);

                    tView2.setPadding(0, ViewUtils.dpToPx(5), 0, ViewUtils.dpToPx(5));
                    tView2.setSingleLine(true);

                    LinearLayout.LayoutParams params622 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    params622.setMargins(ViewUtils.dpToPx(3), ViewUtils.dpToPx(3), ViewUtils.dpToPx(3), ViewUtils.dpToPx(3));
                    layout62.addView(tView2, params622);
                }
                layout6.addView(layout62);
            }

            childLayout.addView(layout6, params6);

            finishLayout.addView(childLayout, childParams);
        }

        // Added after closeButton and also aligned to the bottom, so when shown the arrival panel
        // is drawn over the button.
        rootLayout.addView(finishLayout, params5);
    }

    /**
     * Creates the root RelativeLayout with the tip banner across the top and hands it to the base
     * class through rootView.
     */
    @Override
    protected void createRootLayout() {

        rootLayout = new RelativeLayout(getActivity());
        rootLayout.setId(rootLayoutId);

        // 112 dp, larger than the 100 dp banner height set below.
        compassTopMargin = ViewUtils.dpToPx(112);
        tipView = new DXNaviTipView(getActivity());
        // The banner is the tipView field, which NaviMessageHandler overwrites on each message
        // what 0.
        tipView.setId(headerLayoutId);
        tipView.setIcon(AssetBitmapLoader.getInstance().loadBitmap("ab_point_warn_icon.png"));
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                ViewUtils.dpToPx(100));
        rootLayout.addView(tipView, params2);


        rootView = rootLayout;
    }

    @Override
    public void onMapClick(LatLng point) {

    }


    /**
     * Returning false leaves the map SDK's default marker click handling in place.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    /**
     * No custom info window view is supplied for any marker; getInfoContents below likewise
     * returns null.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }


    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    public void onMapLoaded() {

    }

    /**
     * Only forwards to the base class; NaviScreen adds overlay pause and resume on top of this.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
