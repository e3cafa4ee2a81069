/*
 * Shows a fixed walking path when positioning is unavailable. A map command with the path points
 * draws the path as a textured polyline, places the same marker icon at its first and last points,
 * and fits the camera to the path. It then tells the user to walk to the target alone, both in the
 * tip view and in a dialog. The close button's text comes from the same message. Finishing
 * navigation is reported back through the map API's command bridge.
 */
package com.evvavio.views;

import android.os.Bundle;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.velsanix.map.interfaces.BridgeMessage;
import com.evvavio.api.DXMapApi;
import com.evvavio.utlis.DialogUtils;
import com.evvavio.utlis.ToastUtils2;
import com.evvavio.utlis.ViewUtils;

import java.util.List;

public class LocationRouteFragment extends NaviView {
   protected LatLng startPoint;
   protected LatLng endPoint;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   @Override
   protected void setupMap(Bundle savedInstanceState) {
      super.setupMap(savedInstanceState);
      // The user's own position is not drawn on this map.
      if (aMap != null)
         aMap.setMyLocationEnabled(false);
   }

   @Override
   public void onMapCommand(BridgeMessage m) {
      String targetName = (String) m.get("targetName");
      String buttonTitle = (String) m.get("buttonText");
      List<LatLonPoint> lines = (List<LatLonPoint>) m.get("lines");
      // A path needs at least two points. With zero or one point, no polyline or markers are added
      // and only a toast appears.
      if (lines.size() >= 2) {
         LatLngBounds.Builder b = LatLngBounds.builder();
         PolylineOptions line = new PolylineOptions();
         LatLng latLng;
         // Each point goes into both the polyline and the bounds builder, so the camera fit below
         // covers every point of the path.
         for (int i = 0; i < lines.size(); i++) {
            latLng = new LatLng(lines.get(i).getLatitude(), lines.get(i).getLongitude());
            line.add(latLng);
            b.include(latLng);
         }
         line.width(ViewUtils.dpToPx(16))
                 .geodesic(true)
                 .setCustomTexture(ViewUtils.loadTexture("map_alr.png"));
         aMap.addPolyline(line);

         MarkerOptions options = new MarkerOptions();
         // The start marker uses the first point and the end marker uses the last. Both are stored
         // in fields so subclasses can read them.
         startPoint = new LatLng(lines.get(0).getLatitude(), lines.get(0).getLongitude());
         options.draggable(false);
         options.position(startPoint);
         options.icon(ViewUtils.createIcon("icon_huan_2x.png", 24, 24));
         aMap.addMarker(options);

         endPoint = new LatLng(lines.get(lines.size() - 1).getLatitude(), lines.get(lines.size() - 1).getLongitude());
         options = new MarkerOptions();
         options.draggable(false);
         options.position(endPoint);
         options.icon(ViewUtils.createIcon("icon_huan_2x.png", 24, 24));
         aMap.addMarker(options);

         // The tip text and the dialog below both include the target name taken from the same
         // message.
         tipView.setText("此区域定位信号弱，请自行前往\n" + targetName);
         closeButton.setText(buttonTitle);
         closeButton.setCallback(new BackButtonListener(this));

         // In AMap's order the padding is left, right, top, bottom: 100dp on each side, 200dp at
         // the top and 220dp at the bottom.
         aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(b.build(),
                 ViewUtils.dpToPx(100),
                 ViewUtils.dpToPx(100),
                 ViewUtils.dpToPx(200),
                 ViewUtils.dpToPx(220)));

         DialogUtils.getInstance().showMessage("此区域内无定位，请自行前往" + targetName + "，当进入可定位区域，系统会重新为您导航");
      } else {
         ToastUtils2.show(getActivity(), "没有路径");
      }
   }

   /**
    * Sends an "onNavigationFinished" message with no parameters through the command bridge.
    */
   protected void notifyNavigationFinished() {
      DXMapApi.getInstance().runCommand(BridgeMessage.create("onNavigationFinished"));
   }
}
