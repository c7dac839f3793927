// Stand-in for AMap's navigator. calculateDriveRoute makes the straight path through the points it
// is given (start, way points, end): its length by the great-circle formula and its time at a
// plain 40 km/h. The result goes to the listeners on the main thread: onCalculateRouteSuccess, or
// onCalculateRouteFailure when a point has no coordinate. startNavi reports onStartNavi and the
// progress from the start point, then follows Android's LocationManager GPS fixes (at most one a
// second): each fix reports a NaviInfo with the metres and seconds left, and a fix within 20 m of
// the destination reports onArriveDestination and ends the navigation. A listener is told
// onInitNaviSuccess when it is added. Voice, GPS-weak detection and route strategies are not
// modelled.
package com.amap.api.navi;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.enums.PathPlanningErrCode;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.NaviPoi;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    private static final float METRES_PER_SECOND = 40 / 3.6f;
    private static final float ARRIVED_METRES = 20;
    private static AMapNavi instance;

    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private Context context;
    private LocationManager locationManager;
    private List<NaviPoi> routePoints;
    private AMapNaviPath naviPath;
    private int naviType = NaviType.GPS;
    /** Index of the route point being driven to. */
    private int next;

    private final LocationListener gpsListener = fix -> onFix(new LatLng(fix.getLatitude(), fix.getLongitude()));

    public static AMapNavi getInstance(Context context) throws AMapException {
        if (instance == null) {
            instance = new AMapNavi();
        }
        instance.context = context;
        return instance;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        listeners.add(listener);
        post(() -> {
            if (listeners.contains(listener)) {
                listener.onInitNaviSuccess();
            }
        });
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    public void setUseInnerVoice(boolean useInnerVoice) {
    }

    public void setGpsWeakDetecedInterval(int seconds) {
    }

    public void startSpeak() {
    }

    public int getNaviType() {
        return naviType;
    }

    public AMapNaviPath getNaviPath() {
        return naviPath;
    }

    public void calculateDriveRoute(NaviPoi from, NaviPoi to, List<NaviPoi> ways, int strategy) {
        List<NaviPoi> points = new ArrayList<>();
        points.add(from);
        points.addAll(ways);
        points.add(to);
        post(() -> calculate(points));
    }

    private void calculate(List<NaviPoi> points) {
        List<NaviLatLng> coords = new ArrayList<>();
        float length = 0;
        for (int i = 0; i < points.size(); i++) {
            NaviPoi point = points.get(i);
            if (point == null || point.getCoordinate() == null) {
                int errorCode = i == 0 ? PathPlanningErrCode.ERROR_STARTPOINT
                        : i == points.size() - 1 ? PathPlanningErrCode.ERROR_ENDPOINT : PathPlanningErrCode.ERROR_WAYPOINT;
                AMapCalcRouteResult result = new AMapCalcRouteResult(errorCode, "route point " + i + " has no coordinate");
                for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                    listener.onCalculateRouteFailure(result);
                    listener.onCalculateRouteFailure(errorCode);
                }
                return;
            }
            coords.add(new NaviLatLng(point.getCoordinate().latitude, point.getCoordinate().longitude));
            if (i > 0) {
                length += distance(points.get(i - 1).getCoordinate(), coords.get(i));
            }
        }
        routePoints = points;
        naviPath = new AMapNaviPath(coords, Math.round(length), seconds(length));
        AMapCalcRouteResult result = new AMapCalcRouteResult(0, "");
        for (AMapNaviListener listener : new ArrayList<>(listeners)) {
            listener.onCalculateRouteSuccess(result);
        }
    }

    public void startNavi(int type) {
        if (naviPath == null) {
            return;
        }
        naviType = type;
        next = 1;
        for (AMapNaviListener listener : new ArrayList<>(listeners)) {
            listener.onStartNavi(type);
        }
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, gpsListener, Looper.getMainLooper());
        reportProgress(routePoints.get(0).getCoordinate());
    }

    public void stopNavi() {
        if (locationManager != null) {
            locationManager.removeUpdates(gpsListener);
            locationManager = null;
        }
    }

    public void destroy() {
        stopNavi();
        listeners.clear();
        instance = null;
    }

    private void onFix(LatLng here) {
        List<NaviLatLng> coords = naviPath.getCoordList();
        while (next < coords.size() && distance(here, coords.get(next)) <= ARRIVED_METRES) {
            next++;
        }
        if (next == coords.size()) {
            stopNavi();
            for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                listener.onArriveDestination();
            }
            return;
        }
        reportProgress(here);
    }

    private void reportProgress(LatLng here) {
        List<NaviLatLng> coords = naviPath.getCoordList();
        float step = distance(here, coords.get(next));
        float left = step;
        for (int i = next; i + 1 < coords.size(); i++) {
            left += distance(new LatLng(coords.get(i).getLatitude(), coords.get(i).getLongitude()), coords.get(i + 1));
        }
        NaviInfo info = new NaviInfo(Math.round(step), routePoints.get(next).getName(), Math.round(left), seconds(left));
        for (AMapNaviListener listener : new ArrayList<>(listeners)) {
            listener.onNaviInfoUpdate(info);
        }
    }

    private static float distance(LatLng from, NaviLatLng to) {
        return AMapUtils.calculateLineDistance(from, new LatLng(to.getLatitude(), to.getLongitude()));
    }

    private static int seconds(float metres) {
        return Math.round(metres / METRES_PER_SECOND);
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
