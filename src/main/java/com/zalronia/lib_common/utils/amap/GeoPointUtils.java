package com.zalronia.lib_common.utils.amap;

import com.autonavi.amap.mapcore.IPoint;

/**
 * 经纬度转墨卡托像素坐标（256像素瓦片，levelOfDetail为缩放级别）
 */
public class GeoPointUtils {

    private static final double MIN_LATITUDE = -85.05112878;
    private static final double MAX_LATITUDE = 85.05112878;

    public static IPoint latLngToPixels(double latitude, double longitude, int levelOfDetail) {
        double lat = Math.min(Math.max(latitude, MIN_LATITUDE), MAX_LATITUDE);
        double mapSize = 256L << levelOfDetail;
        double sinLat = Math.sin(Math.toRadians(lat));
        double x = (longitude + 180) / 360 * mapSize;
        double y = (0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI)) * mapSize;
        return IPoint.obtain((int) x, (int) y);
    }
}
