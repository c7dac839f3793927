// Stand-in for AMap's line settings: the points are kept; texture, gradient and width only matter
// when drawing, which the stand-in map does not do.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {
    final List<LatLng> points = new ArrayList<>();

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    public PolylineOptions setCustomTexture(BitmapDescriptor texture) {
        return this;
    }

    public PolylineOptions useGradient(boolean gradient) {
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }
}
