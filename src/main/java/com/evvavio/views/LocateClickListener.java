/*
 * Recenters a map page on the configured map center when the view is clicked, animating there at
 * zoom level 18 with zero rotation.
 */
package com.evvavio.views;

import android.view.View;

import com.velsanix.foundation.utils.MapConfig;
import com.velsanix.foundation.utils.Point2;

class LocateClickListener implements View.OnClickListener {
    final MapPage page;

    LocateClickListener(MapPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        Point2 center = MapConfig.getInstance().center;
        this.page.animateTo(center.coordX, center.coordY, 18, 0.0D, true);
    }
}
