// Stand-in for AMap's map line: holds its options and leaves the map's overlays when removed.
package com.amap.api.maps.model;

import java.util.List;

public class Polyline {
    private final List<Object> overlays;
    private final PolylineOptions options;

    public Polyline(List<Object> overlays, PolylineOptions options) {
        this.overlays = overlays;
        this.options = options;
    }

    public void remove() {
        overlays.remove(this);
    }
}
