// Stand-in for AMap's heat-map tile source: holds the points given to its builder; no tiles are
// drawn.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HeatmapTileProvider {
    private final List<LatLng> points;

    private HeatmapTileProvider(List<LatLng> points) {
        this.points = points;
    }

    public static class Builder {
        private final List<LatLng> points = new ArrayList<>();

        public Builder data(Collection<LatLng> points) {
            this.points.addAll(points);
            return this;
        }

        public HeatmapTileProvider build() {
            return new HeatmapTileProvider(points);
        }
    }
}
