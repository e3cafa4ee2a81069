/*
 * Handles the button chosen in the navigation-mode dialog that RouteSelectFragment opens. Button
 * position 0 pushes the simulated-navigation map state, and any other position pushes the real
 * navigation state.
 */
package com.evvavio.views;

import com.velsanix.map.interfaces.MapManager;
import com.evvavio.api.DXMapApi;
import com.evvavio.dialog.CommomDialog;

class NavModeDialogListener extends CommomDialog.OnButtonClickListener {
   final RouteSelectFragment owner;

   NavModeDialogListener(RouteSelectFragment spoinstance) {
      owner = spoinstance;
   }

   @Override
   public void onButtonClick(CommomDialog dialog, int position) {
      super.onButtonClick(dialog, position);
      if (position == 0) {
         MapManager.getInstance();
         DXMapApi.getInstance().pushMapState("MapStateSimulateNavi");
      } else {
         MapManager.getInstance();
         DXMapApi.getInstance().pushMapState("MapStateNavi");
      }
   }
}
