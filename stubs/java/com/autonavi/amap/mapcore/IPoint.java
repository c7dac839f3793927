// Stand-in for AMap's integer map point (x, y in Mercator pixels), as the app's GeoPointUtils and
// CarOverlay use it. obtain gives a new point; recycle has nothing to give back.
package com.autonavi.amap.mapcore;

public class IPoint {
    public int x;
    public int y;

    public IPoint() {
    }

    public IPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static IPoint obtain() {
        return new IPoint();
    }

    public static IPoint obtain(int x, int y) {
        return new IPoint(x, y);
    }

    public void recycle() {
    }
}
