/*
 * Lets the user choose a trip mode and a route between the stored start and target. Picking a mode
 * sets the shared MapManager trip mode and shows one of two list views. It then asks
 * NavigationManager for routes and passes this fragment as the listener, so results come back
 * through the show*Route callbacks. Those callbacks rebuild the map overlays and fill a list.
 * Selecting in a list restyles the overlays and tells NavigationManager which layer index is
 * chosen. Clicking a route opens the navigation-mode dialog. onCreateView must build the views and
 * the dialog before data loads, because every callback uses them.
 */
package com.evvavio.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.velsanix.foundation.utils.GeoUtils;
import com.velsanix.foundation.utils.MapConfig;
import com.velsanix.map.ui.CloseablePage;
import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.MapManager;
import com.velsanix.map.interfaces.TripMode;
import com.evvavio.api.DXMapApi;
import com.evvavio.dialog.CommomDialog;
import com.evvavio.navigation.NavigationManager;
import com.evvavio.navigation.RouteDisplayListener;
import com.evvavio.overlay.DriveRoute;
import com.evvavio.overlay.NaviRouteOverlay;
import com.evvavio.overlay.OverlayItem;
import com.evvavio.overlay.OverlayLayer;
import com.evvavio.overlay.Route;
import com.evvavio.overlay.RouteBusOverlay;
import com.evvavio.overlay.TransitRoute;
import com.evvavio.overlay.TransitSummary;
import com.evvavio.overlay.WalkRoute;
import com.evvavio.utlis.BusRouteUtils;
import com.evvavio.utlis.ViewUtils;
import com.evvavio.views.component.DXMapView;
import com.evvavio.views.component.DXRouteTransitListView;
import com.evvavio.views.component.DXSubwayRouteTransitListView;
import com.evvavio.views.component.PlaceItem;
import com.evvavio.views.component.RouteInfo;
import com.evvavio.views.component.RouteInfoListener;
import com.evvavio.views.component.RouteSelectorListener;
import com.evvavio.views.component.RouteSelectorView;
import com.evvavio.views.component.RouteTransitCallback;
import com.evvavio.views.component.RouteTransitItem;
import com.evvavio.views.component.TabContainer;

import java.util.ArrayList;
import java.util.List;

public class RouteSelectFragment extends CloseablePage implements RouteDisplayListener, RouteInfoListener, RouteSelectorListener, RouteTransitCallback {
   protected Context context;
   protected RouteSelectorView routeSelectView;
   protected DXMapView mapView;
   protected TabContainer layerContainer;
   protected RelativeLayout listContainer;
   protected DXSubwayRouteTransitListView subwayRouteList;
   protected DXRouteTransitListView routeTransitList;
   protected View rootView;
   /**
    * Created in onCreateView. It is shown by onRouteClick and onItemClick, and
    * NavModeDialogListener handles its buttons.
    */
   private CommomDialog tripDialog;

   public void initViews(Context context, Bundle savedInstanceState) {
      this.context = context;

      // Full-screen root layout. It is saved to rootView at the end and returned from
      // onCreateView.
      rootLayout = new RelativeLayout(context);
      RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
      rootLayout.setLayoutParams(rootParams);

      // Three stacked layers: index 0 holds the map, 1 holds the route selector and 2 holds the
      // list area.
      TabContainer container = new TabContainer(context, 3);
      container.attachTo(rootLayout);
      layerContainer = container;

      // The selector's entries are the configured trip modes. Each entry's id is a mode value,
      // which onRouteSelected reads back.
      TripModeList tripModes = new TripModeList(this);
      RouteSelectorView v = new RouteSelectorView(context, tripModes);
      // Both the start and end labels are refreshed again in refreshTripModes when new points
      // arrive.
      v.setEndText(MapManager.getInstance().targetName);
      v.setStartText(MapManager.getInstance().startName);
      v.setListener(this);
      v.setLayoutParams(ViewUtils.layoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
      container.getLayout(1).addView(v);
      this.routeSelectView = v;

      DXMapView mapView = new DXMapView(context);
      mapView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      mapView.initMap(savedInstanceState, 2);
      container.getLayout(0).addView(mapView);
      this.mapView = mapView;

      // The list area is 130dp high with a white background. It holds both result lists, and only
      // one of them is made visible at a time.
      listContainer = ViewUtils.createContainer(getActivity(), ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(130));
      listContainer.setBackgroundColor(Color.WHITE);
      layerContainer.getLayout(2).addView(listContainer);

      routeTransitList = new DXRouteTransitListView(this.context);
      routeTransitList.setOnRouteSelectListener(this);
      routeTransitList.setLayoutParams(ViewUtils.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      // Both lists start hidden. onRouteSelected reveals the one matching the chosen mode.
      routeTransitList.setVisibility(View.GONE);
      listContainer.addView(routeTransitList);

      subwayRouteList = new DXSubwayRouteTransitListView(this.context);
      subwayRouteList.setSelectionListener(this);
      subwayRouteList.setLayoutParams(ViewUtils.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      subwayRouteList.setVisibility(View.GONE);
      listContainer.addView(subwayRouteList);

      rootView = rootLayout;
   }

   /**
    * Clears every overlay on the map before drawing the new results.
    */
   @Override
   public void showSubwayRoute(OverlayItem transitOverlay, int selectedRoute) {
      mapView.getMap().clear();

      int l = transitOverlay.getLayers().size();
      List<RouteInfo> items = new ArrayList<>();
      for (int i = 0; i < l; i++) {
         Route r = transitOverlay.getLayers().get(i).getRoute();
         // Only TransitRoute layers become entries. item.type keeps the layer index, so layers
         // [transit, null, transit] give entries with types 0 and 2.
         if (r != null && r instanceof TransitRoute) {
            TransitRoute tr = (TransitRoute) r;
            TransitSummary summary = tr.transit;
            // The overlay gets copies of the route's start and end points. The overlay is stored
            // in item.extra so onRouteChanged can re-add or remove it.
            RouteBusOverlay line = new RouteBusOverlay(this.context,
                    this.mapView.getMap(),
                    tr.transit,
                    r.startPoint.copy(),
                    r.endPoint.copy());
            line.setVisible(true);
            line.setWidth(ViewUtils.dpToPx(7));
            line.zoomToPath();
            RouteInfo item = new RouteInfo();
            item.type = i;
            item.subtitle = BusRouteUtils.getSubtitle(summary);
            item.title = BusRouteUtils.getTitle(summary);
            item.extra = line;
            items.add(item);
         }
      }

      // With no usable layer the list shows a message. Otherwise the first page is selected.
      if (items.size() == 0) {
         subwayRouteList.showMessage("无可通行路线，请选择其他交通方式。");
      } else {
         subwayRouteList.setRoutes(items);
         subwayRouteList.setCurrentPage(0);
      }
   }

   @Override
   public void showDriveRoute(OverlayItem transitOverlay, int selectedRoute) {
      mapView.getMap().clear();
      List<RouteTransitItem> items = new ArrayList<>();
      int l = transitOverlay.getLayers().size();
      for (int i = 0; i < l; i++) {
         OverlayLayer overlayLayer = transitOverlay.getLayers().get(i);
         Route r = overlayLayer.getRoute();
         if (r != null) {
            // The route is cast to DriveRoute to reach its naviPath. Transparency and z-order are
            // set later in onItemsChanged.
            NaviRouteOverlay naviRouteOverlay = new NaviRouteOverlay(context, mapView.getMap(), ((DriveRoute) r).naviPath);
            naviRouteOverlay.setWidth(ViewUtils.dpToPx(13));
            naviRouteOverlay.setVisible(false);
            naviRouteOverlay.removeFromMap();
            naviRouteOverlay.addToMap();
            naviRouteOverlay.zoomToPath();

            RouteTransitItem routeItem = new RouteTransitItem();
            // sortKey is the layer index. onItemsChanged compares it with the selected index,
            // which is then passed to selectRoute.
            routeItem.sortKey = i;
            routeItem.topText = overlayLayer.getTitle();
            routeItem.bottomText = ViewUtils.formatDistance(overlayLayer.getDistance());
            routeItem.mainText = ViewUtils.formatDuration(overlayLayer.getDuration());
            routeItem.payload = naviRouteOverlay;
            items.add(routeItem);
         }
      }

      if (items.size() == 0) {
         routeTransitList.showMessage("无可通行路线，请选择其他交通方式。");
      } else {
         routeTransitList.setRoutes(items);
         // Selects the first item so one route is highlighted as soon as results arrive.
         routeTransitList.selectItem(0);
      }
   }

   @Override
   public void showTaxiRoute(OverlayItem transitOverlay, int selectedRoute) {
      mapView.getMap().clear();
      List<RouteTransitItem> items = new ArrayList<>();
      int l = transitOverlay.getLayers().size();
      for (int i = 0; i < l; i++) {
         OverlayLayer overlayLayer = transitOverlay.getLayers().get(i);
         Route r = overlayLayer.getRoute();
         if (r != null) {
            NaviRouteOverlay naviRouteOverlay = new NaviRouteOverlay(context, mapView.getMap(), ((DriveRoute) r).naviPath);
            naviRouteOverlay.setWidth(ViewUtils.dpToPx(13));
            naviRouteOverlay.setVisible(false);
            naviRouteOverlay.removeFromMap();
            naviRouteOverlay.addToMap();
            naviRouteOverlay.zoomToPath();

            RouteTransitItem routeItem = new RouteTransitItem();
            routeItem.sortKey = i;
            routeItem.topText = overlayLayer.getTitle();
            routeItem.bottomText = ViewUtils.formatDistance(overlayLayer.getDistance());
            routeItem.mainText = ViewUtils.formatDuration(overlayLayer.getDuration());
            routeItem.payload = naviRouteOverlay;
            items.add(routeItem);
         }
      }

      if (items.size() == 0) {
         routeTransitList.showMessage("无可通行路线，请选择其他交通方式。");
      } else {
         routeTransitList.setRoutes(items);
         routeTransitList.selectItem(0);
      }
   }

   @Override
   public void showWalkRoute(OverlayItem transitOverlay, int selectedRoute) {
      mapView.getMap().clear();
      List<RouteTransitItem> items = new ArrayList<>();
      int l = transitOverlay.getLayers().size();
      for (int i = 0; i < l; i++) {
         OverlayLayer overlayLayer = transitOverlay.getLayers().get(i);
         Route r = overlayLayer.getRoute();
         if (r != null) {
            NaviRouteOverlay naviRouteOverlay = new NaviRouteOverlay(context, mapView.getMap(), ((WalkRoute) r).naviPath);
            naviRouteOverlay.setWidth(ViewUtils.dpToPx(13));
            naviRouteOverlay.setVisible(false);
            naviRouteOverlay.removeFromMap();
            naviRouteOverlay.addToMap();
            naviRouteOverlay.zoomToPath();

            RouteTransitItem routeItem = new RouteTransitItem();
            routeItem.sortKey = i;
            routeItem.topText = overlayLayer.getTitle();
            routeItem.bottomText = ViewUtils.formatDistance(overlayLayer.getDistance());
            routeItem.mainText = ViewUtils.formatDuration(overlayLayer.getDuration());
            routeItem.payload = naviRouteOverlay;
            items.add(routeItem);
         }
      }

      if (items.size() == 0) {
         routeTransitList.showMessage("无可通行路线，请选择其他交通方式。");
      } else {
         routeTransitList.setRoutes(items);
         routeTransitList.selectItem(0);
      }
   }

   @Override
   public void showBusRoute(OverlayItem transitOverlay, int selectedRoute) {
      mapView.getMap().clear();
      int l = transitOverlay.getLayers().size();
      List<RouteInfo> items = new ArrayList<>();
      for (int i = 0; i < l; i++) {
         Route r = transitOverlay.getLayers().get(i).getRoute();
         if (r != null && r instanceof TransitRoute) {
            TransitRoute tr = (TransitRoute) r;
            TransitSummary summary = tr.transit;
            RouteBusOverlay line = new RouteBusOverlay(this.context,
               this.mapView.getMap(),
               tr.transit,
               r.startPoint.copy(),
               r.endPoint.copy());
            line.setVisible(true);
            line.setWidth(ViewUtils.dpToPx(7));
            line.zoomToPath();
            RouteInfo item = new RouteInfo();
            item.type = i;
            item.subtitle = BusRouteUtils.getSubtitle(summary);
            item.title = BusRouteUtils.getTitle(summary);
            item.extra = line;
            items.add(item);
         }
      }

      if (items.size() == 0) {
         subwayRouteList.showMessage("无可通行路线，请选择其他交通方式。");
      } else {
         subwayRouteList.setRoutes(items);
         subwayRouteList.setCurrentPage(0);
      }
   }

   @Override
   public void showIndoorRoute(OverlayItem transitOverlay, int selectedRoute) {

   }

   @Override
   public void onStartClick() {
      BridgeMessage m = BridgeMessage.create("changeStartEndPoint");
      m.put("pointType", "startPoint");
      m.put("arealType", MapManager.getInstance().startCategory);
      DXMapApi.getInstance().runCommand(m);
   }

   @Override
   public void onEndClick() {
      BridgeMessage m = BridgeMessage.create("changeStartEndPoint");
      m.put("pointType", "endPoint");
      m.put("arealType", MapManager.getInstance().targetCategory);
      DXMapApi.getInstance().runCommand(m);
   }

   @Override
   public void onBackClick() {
      BridgeMessage m = BridgeMessage.create("goBack");
      DXMapApi.getInstance().runCommand(m);
   }

   @Override
   public void onReverseClick() {
      // Swaps start and end in MapManager, then asks for routes again with the current trip mode.
      // Results arrive through the show*Route callbacks.
      MapManager.getInstance().swapStartEnd();
      NavigationManager.getInstance().startRoute(MapManager.getInstance().tripMode, null, null, this);
   }

   @Override
   public void onRouteSelected(PlaceItem item) {
      // item.id is used as an index into TripMode.values(). For example, id 2 selects values()[2],
      // so each configured mode value must be a valid ordinal.
      MapManager.getInstance().tripMode = TripMode.values()[item.id];
      if (MapManager.getInstance().tripMode == TripMode.TripModeTypeDrive 
              || MapManager.getInstance().tripMode == TripMode.TripModeTypeTaxi
              || MapManager.getInstance().tripMode == TripMode.TripModeTypeWalk) {
         // Driving, taxi and walking use routeTransitList: it shows a loading state and the subway
         // list is hidden and cleared.
         routeTransitList.showLoading();
         routeTransitList.setVisibility(View.VISIBLE);
         subwayRouteList.setVisibility(View.GONE);
         subwayRouteList.clear();
      } else if (MapManager.getInstance().tripMode == TripMode.TripModeTypeBus ||
              MapManager.getInstance().tripMode == TripMode.TripModeTypeSubway) {
         // Bus and subway use subwayRouteList. Other modes leave both lists as they are but still
         // request routes.
         subwayRouteList.clear();
         routeTransitList.setVisibility(View.GONE);
         subwayRouteList.setVisibility(View.VISIBLE);
         routeTransitList.showLoading();
      }
      NavigationManager.getInstance().startRoute(MapManager.getInstance().tripMode, null, null, this);
   }

   /**
    * Opens the navigation-mode dialog for the clicked transit route.
    */
   @Override
   public void onRouteClick(RouteInfo route) {
      RouteBusOverlay overlay = (RouteBusOverlay) route.extra;
      tripDialog.show();
   }

   @Override
   public void onRouteChanged(RouteInfo newRoute, RouteInfo oldRoute) {
      // The old route's overlay is taken off the map so only the new one stays drawn.
      if (oldRoute != null) {
         if (oldRoute.extra != null) {
            ((RouteBusOverlay)oldRoute.extra).removeFromMap();
         }
      }

      if (newRoute != null) {
         if (newRoute.extra != null) {
            // The new overlay is removed before it is added, so it is drawn on the map only once.
            // The camera then zooms to it.
            RouteBusOverlay newO = (RouteBusOverlay) newRoute.extra;
            newO.removeFromMap();
            newO.addToMap();
            newO.zoomToPath();
         }
      }

      // type holds the layer index set in showBusRoute or showSubwayRoute.
      NavigationManager.getInstance().selectRoute(newRoute.type);
   }

   @Override
   public void onItemClick(RouteTransitItem item) {
      // Opens the same navigation-mode dialog as onRouteClick.
      tripDialog.show();
   }

   @Override
   public void onItemsChanged(List<RouteTransitItem> items, int selectedIndex) {
      // The selected route becomes fully opaque with z-index 1000 and the camera zooms to it.
      // Every other route gets 0.5 transparency and z-index 5, so it is drawn underneath.
      for (int i = 0; i < items.size(); i++) {
         NaviRouteOverlay o = (NaviRouteOverlay) items.get(i).payload;
         if (items.get(i).sortKey == selectedIndex) {
            o.setTransparency(1f);
            o.setZIndex(1000);
            o.zoomToPath();
         } else {
            o.setTransparency(0.5f);
            o.setZIndex(5);
         }
      }
      // selectedIndex is the selected item's sortKey (its layer index), as DXRouteTransitListView passes it.
      NavigationManager.getInstance().selectRoute(selectedIndex);
   }

   @Override
   public void showError(String msg) {
      // Clears the map and shows the message in both lists, whichever one is visible.
      mapView.getMap().clear();
      routeTransitList.showMessage(msg);
      subwayRouteList.showMessage(msg);
   }

   @Override
   public void onMapCommand(BridgeMessage m) {
      // Both commands update the route parameters and refresh the selector. Any other method is
      // ignored.
      if (m.method.equals("takeToThere")) {
         MapManager.getInstance().applyRouteParams(m);
         refreshTripModes();
      } else if (m.method.equals("setStartEndPoint")) {
         MapManager.getInstance().applyRouteParams(m);
         refreshTripModes();
      }
   }

   /**
    * Picks the trip mode to select in the selector and refreshes the start and end labels from
    * MapManager.
    */
   public void refreshTripModes() {
      int tripMode = MapConfig.getInstance().tripMode;
      // GeoUtils.distance takes longitude before latitude for each point.
      double length = GeoUtils.distance(MapManager.getInstance().startLon, MapManager.getInstance().startLat,
              MapManager.getInstance().targetLon, MapManager.getInstance().targetLat);
      // Prefer walking for short distances, if walking is offered
      if (length <= 2000.0) {
         for (int i = 0; i < MapConfig.getInstance().tripModes.length; i++) {
            if (MapConfig.getInstance().tripModes[i] == TripMode.TripModeTypeWalk.getValue()) {
               tripMode = TripMode.TripModeTypeWalk.getValue();
               break;
            }
         }
      }

      int selectedIndex = 0;
      // The last matching position wins. If the mode is not configured, index 0 is selected.
      for (int i = 0; i < MapConfig.getInstance().tripModes.length; i++) {
         if (MapConfig.getInstance().tripModes[i] == tripMode) {
            selectedIndex = i;
         }
      }

      routeSelectView.setEndText(MapManager.getInstance().targetName);
      routeSelectView.setStartText(MapManager.getInstance().startName);
      routeSelectView.setSelectedIndex(selectedIndex);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      // The views must exist before the dialog is built and before data loads, because the result
      // callbacks write to them.
      initViews(getActivity(), savedInstanceState);

      tripDialog = new CommomDialog(getActivity(), "请选择导航模式", "模拟导航", "开始导航", new NavModeDialogListener(this));

      // initialized is set before loadData is called.
      initialized = true;
      loadData();

      return rootView;
   }

   @Override
   public void onResume() {
      super.onResume();
      // The map view exists only after onCreateView, so lifecycle calls that come earlier are
      // skipped.
      if (mapView != null && mapView.getMapView() != null) {
         mapView.getMapView().onResume();
      }
   }

   @Override
   public void onPause() {
      super.onPause();
      if (mapView != null && mapView.getMapView() != null) {
         mapView.getMapView().onPause();
      }
   }

   @Override
   public void onDestroy() {
      // The map view is destroyed before the superclass's own teardown runs.
      if (mapView != null && mapView.getMapView() != null) {
         mapView.getMapView().onDestroy();
      }
      super.onDestroy();
   }
}
