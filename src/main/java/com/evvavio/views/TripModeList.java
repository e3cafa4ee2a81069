/*
 * Builds the trip-mode entries for the route selector from MapConfig. Each configured mode value
 * becomes the entry's id and is used as the index into the icon and name arrays, so a value
 * outside those arrays throws.
 */
package com.evvavio.views;

import com.velsanix.foundation.utils.MapConfig;
import com.evvavio.views.component.PlaceItem;

import java.util.ArrayList;

class TripModeList extends ArrayList<PlaceItem> {
   final RouteSelectFragment owner;

   TripModeList(RouteSelectFragment spoinstance) {
      owner = spoinstance;
      for (int i = 0; i < MapConfig.getInstance().tripModes.length; i++) {
         int mode = MapConfig.getInstance().tripModes[i];
         String icon = MapConfig.getInstance().tripModeIcons[mode];
         String label = MapConfig.getInstance().tripModeNames[mode];
         add(new PlaceItem(mode, label, icon));
      }
   }
}
