// Stand-in for AMap's Marker: a point the map holds (position, icon, z-order, attached object) until removed.
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;

public final class Marker {
    private final AMap map;
    private LatLng position;
    private BitmapDescriptor icon;
    private float zIndex;
    private Object object;
    private final String title;
    private final String snippet;
    private boolean visible;
    private boolean clickable = true;
    private Animation animation;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        position = options.position;
        icon = options.icon;
        title = options.title;
        snippet = options.snippet;
        visible = options.visible;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    /** Puts the marker at a screen pixel of the map, through the map's projection. */
    public void setPositionByPixels(int x, int y) {
        position = map.getProjection().fromScreenLocation(new Point(x, y));
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }


    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public String getTitle() {
        return title;
    }


    public boolean isVisible() {
        return visible;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** Runs the animation to its end at once: a translation ends where its interpolator leaves it. */
    public void startAnimation() {
        if (animation instanceof TranslateAnimation && position != null) {
            LatLng to = ((TranslateAnimation) animation).getTarget();
            float f = animation.endFraction();
            position = new LatLng(position.latitude + (to.latitude - position.latitude) * f,
                    position.longitude + (to.longitude - position.longitude) * f);
        }
    }

    public void remove() {
        map.removeMarker(this);
    }
}
