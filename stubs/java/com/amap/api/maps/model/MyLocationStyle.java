// Stand-in for AMap's "my location" dot style. The stand-in map draws no dot, so the type has no
// effect.
package com.amap.api.maps.model;

public class MyLocationStyle {
    public MyLocationStyle myLocationType(int type) {
        return this;
    }
}
