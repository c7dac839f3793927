// Stand-in for AMap's location callback: AMapLocationClient hands each fix (or failure) to it.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
