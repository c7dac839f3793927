// Stand-in for AMap's route line textures. The stand-in navigation view draws no route, so the
// textures have no effect.
package com.amap.api.navi.model;

import android.graphics.Bitmap;

public class RouteOverlayOptions {
    public void setArrowOnTrafficRoute(Bitmap bitmap) {
    }

    public void setNormalRoute(Bitmap bitmap) {
    }

    public void setUnknownTraffic(Bitmap bitmap) {
    }

    public void setSmoothTraffic(Bitmap bitmap) {
    }

    public void setSlowTraffic(Bitmap bitmap) {
    }

    public void setJamTraffic(Bitmap bitmap) {
    }

    public void setVeryJamTraffic(Bitmap bitmap) {
    }

    public void setPassRoute(Bitmap bitmap) {
    }
}
