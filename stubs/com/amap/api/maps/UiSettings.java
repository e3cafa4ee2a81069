// Stand-in for AMap's UiSettings: which map controls and gestures are on.
package com.amap.api.maps;

public final class UiSettings {
    boolean zoomControls = true, compass, allGestures = true, rotateGestures = true;
    int logoBottomMargin;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        allGestures = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setLogoBottomMargin(int margin) {
        logoBottomMargin = margin;
    }


}
