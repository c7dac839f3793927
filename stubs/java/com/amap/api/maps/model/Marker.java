// Stand-in for AMap's map marker: keeps its position (also as a Mercator pixel point at zoom 20,
// the geo point) and rotation, and leaves the map's overlays when removed. It draws nothing, so
// anchor, flatness, visibility, title and info window have no effect.
package com.amap.api.maps.model;

import com.autonavi.amap.mapcore.IPoint;

import java.util.List;

public class Marker {
    private static final double WORLD_PIXELS = 256L << 20;

    private final List<Object> overlays;
    private LatLng position;
    private float rotateAngle;

    public Marker(List<Object> overlays, MarkerOptions options) {
        this.overlays = overlays;
        this.position = options.position;
    }

    public void setMarkerOptions(MarkerOptions options) {
        position = options.position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public IPoint getGeoPoint() {
        if (position == null) {
            return null;
        }
        double sinLat = Math.sin(Math.toRadians(position.latitude));
        double x = (position.longitude + 180) / 360 * WORLD_PIXELS;
        double y = (0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI)) * WORLD_PIXELS;
        return IPoint.obtain((int) x, (int) y);
    }

    public void setGeoPoint(IPoint point) {
        double longitude = point.x / WORLD_PIXELS * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * point.y / WORLD_PIXELS))));
        position = new LatLng(latitude, longitude);
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public void remove() {
        overlays.remove(this);
    }

    public void destroy() {
        remove();
    }

    public void setAnchor(float u, float v) {
    }

    public void setFlat(boolean flat) {
    }

    public void setVisible(boolean visible) {
    }

    public void setTitle(String title) {
    }

    public void showInfoWindow() {
    }
}
