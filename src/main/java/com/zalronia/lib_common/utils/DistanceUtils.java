package com.zalronia.lib_common.utils;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

/**
 * 两点间的球面距离（米）
 */
public class DistanceUtils {

    public static int calculateDistance(LatLng from, LatLng to) {
        return Math.round(AMapUtils.calculateLineDistance(from, to));
    }

    public static int getDistance(LatLng from, LatLng to) {
        return calculateDistance(from, to);
    }
}
