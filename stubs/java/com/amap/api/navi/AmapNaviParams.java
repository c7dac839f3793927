// Stand-in for AMap's navigation request: start, way points and end given as map places, handed
// back as route points.
package com.amap.api.navi;

import com.amap.api.maps.model.Poi;
import com.amap.api.navi.model.NaviPoi;

import java.util.ArrayList;
import java.util.List;

public class AmapNaviParams {
    private final Poi start;
    private final List<Poi> ways;
    private final Poi end;

    public AmapNaviParams(Poi start, List<Poi> ways, Poi end, AmapNaviType type) {
        this.start = start;
        this.ways = ways;
        this.end = end;
    }

    private static NaviPoi toNaviPoi(Poi poi) {
        return poi == null ? null : new NaviPoi(poi.getName(), poi.getCoordinate(), poi.getPoiId());
    }

    public NaviPoi getStart() {
        return toNaviPoi(start);
    }

    public NaviPoi getEnd() {
        return toNaviPoi(end);
    }

    public List<NaviPoi> getWays() {
        if (ways == null) {
            return null;
        }
        List<NaviPoi> points = new ArrayList<>();
        for (Poi way : ways) {
            points.add(toNaviPoi(way));
        }
        return points;
    }
}
