// Stand-in for AMap's CameraUpdateFactory: camera changes (move to a point, fit a box, zoom in/out).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            CameraPosition apply(CameraPosition c, int w, int h) {
                return position;
            }
        };
    }

    public static CameraUpdate changeLatLng(final LatLng target) {
        return new CameraUpdate() {
            CameraPosition apply(CameraPosition c, int w, int h) {
                return new CameraPosition(target, c.zoom, c.tilt, c.bearing);
            }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate() {
            CameraPosition apply(CameraPosition c, int w, int h) {
                return new CameraPosition(target, zoom, c.tilt, c.bearing);
            }
        };
    }

    public static CameraUpdate zoomIn() {
        return zoomBy(1);
    }

    public static CameraUpdate zoomOut() {
        return zoomBy(-1);
    }

    private static CameraUpdate zoomBy(final float amount) {
        return new CameraUpdate() {
            CameraPosition apply(CameraPosition c, int w, int h) {
                return new CameraPosition(c.target, c.zoom + amount, c.tilt, c.bearing);
            }
        };
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return newLatLngBoundsRect(bounds, padding, padding, padding, padding);
    }

    /** The camera that shows the whole box inside the map less the given paddings. */
    public static CameraUpdate newLatLngBoundsRect(final LatLngBounds bounds, final int left, final int right,
                                                   final int top, final int bottom) {
        return new CameraUpdate() {
            CameraPosition apply(CameraPosition c, int w, int h) {
                double x0 = Projection.worldX(bounds.southwest.longitude, 0);
                double x1 = Projection.worldX(bounds.northeast.longitude, 0);
                double y0 = Projection.worldY(bounds.northeast.latitude, 0);
                double y1 = Projection.worldY(bounds.southwest.latitude, 0);
                double availW = Math.max(1, w - left - right);
                double availH = Math.max(1, h - top - bottom);
                double zoomX = x1 > x0 ? Math.log(availW / (x1 - x0)) / Math.log(2) : 20;
                double zoomY = y1 > y0 ? Math.log(availH / (y1 - y0)) / Math.log(2) : 20;
                LatLng center = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                        (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
                return new CameraPosition(center, (float) Math.min(zoomX, zoomY), c.tilt, c.bearing);
            }
        };
    }
}
