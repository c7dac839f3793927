// Stand-in for AMap's navigation view: a plain grey view holding a map (which draws nothing), its
// options and its listener. Route overview versus locked car is kept as a flag. Once created it
// tells its listener the view is loaded, on the main thread; a touch on it unlocks the map from
// the car (onLockMap(false)). The lane and turn views handed to it
// are left as they are: a straight path has no lanes or turns to show.
package com.amap.api.navi;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.navi.view.DriveWayView;
import com.amap.api.navi.view.NextTurnTipView;

public class AMapNaviView extends View {
    private final AMap map = new AMap();
    private AMapNaviViewOptions viewOptions = new AMapNaviViewOptions();
    private AMapNaviViewListener listener;
    private boolean routeOverview;

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    public void onCreate(Bundle savedInstanceState) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onNaviViewLoaded();
            }
        });
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public AMap getMap() {
        return map;
    }

    public AMapNaviViewOptions getViewOptions() {
        return viewOptions;
    }

    public void setViewOptions(AMapNaviViewOptions viewOptions) {
        this.viewOptions = viewOptions;
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        this.listener = listener;
    }

    public void recoverLockMode() {
        routeOverview = false;
    }

    public void displayOverview() {
        routeOverview = true;
    }

    public boolean isRouteOverviewNow() {
        return routeOverview;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && listener != null) {
            listener.onLockMap(false);
        }
        return true;
    }

    public void setLazyDriveWayView(DriveWayView driveWayView) {
    }

    public void setLazyNextTurnTipView(NextTurnTipView nextTurnTipView) {
    }
}
