// Stand-in for AMap's enlarged-crossing picture. The stand-in navigator follows straight paths
// with no crossings, so it never makes one.
package com.amap.api.navi.model;

import android.graphics.Bitmap;

public class AMapNaviCross {
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }
}
