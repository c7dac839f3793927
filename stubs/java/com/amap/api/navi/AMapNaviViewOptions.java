// Stand-in for AMap's navigation view settings. The stand-in view draws no map, route, car or
// guidance layout, so the settings have no effect.
package com.amap.api.navi;

import android.graphics.Bitmap;

import com.amap.api.navi.model.RouteOverlayOptions;

public class AMapNaviViewOptions {
    public void setStartPointBitmap(Bitmap bitmap) {
    }

    public void setEndPointBitmap(Bitmap bitmap) {
    }

    public void setCarBitmap(Bitmap bitmap) {
    }

    public void setRouteOverlayOptions(RouteOverlayOptions options) {
    }

    public void setLayoutVisible(boolean visible) {
    }

    public void setAfterRouteAutoGray(boolean gray) {
    }

    public void setRealCrossDisplayShow(boolean show) {
    }

    public void setModeCrossDisplayShow(boolean show) {
    }

    public void setAutoChangeZoom(boolean auto) {
    }

    public void setAutoDrawRoute(boolean auto) {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setNaviArrowVisible(boolean visible) {
    }

    public void setRouteListButtonShow(boolean show) {
    }

    public void setScreenAlwaysBright(boolean bright) {
    }

    public void setTrafficBarEnabled(boolean enabled) {
    }

    public void setAutoLockCar(boolean lock) {
    }

    public void setAutoNaviViewNightMode(boolean auto) {
    }

    public void setCameraBubbleShow(boolean show) {
    }
}
