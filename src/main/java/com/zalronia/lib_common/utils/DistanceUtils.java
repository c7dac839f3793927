package com.zalronia.lib_common.utils;

import com.amap.api.maps.model.LatLng;

/**
 * 两点间的球面距离（米）
 */
public class DistanceUtils {

    private static final double EARTH_RADIUS = 6371000;

    public static int calculateDistance(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to.longitude - from.longitude);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return (int) Math.round(2 * EARTH_RADIUS * Math.asin(Math.sqrt(a)));
    }

    public static int getDistance(LatLng from, LatLng to) {
        return calculateDistance(from, to);
    }
}
