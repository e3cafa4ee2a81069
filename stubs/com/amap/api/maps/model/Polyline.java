// Stand-in for AMap's Polyline: a line the map holds until it is removed.
package com.amap.api.maps.model;

import java.util.List;

public final class Polyline {
    private final PolylineOptions options;
    private final List<Polyline> owner;

    public Polyline(PolylineOptions options, List<Polyline> owner) {
        this.options = options;
        this.owner = owner;
    }




    public void remove() {
        owner.remove(this);
    }
}
