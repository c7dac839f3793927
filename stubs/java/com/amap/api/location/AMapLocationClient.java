// Stand-in for AMap's location client: while started it asks Android's LocationManager for GPS
// fixes at the option's interval and hands each one on to its listener as an AMapLocation with
// error code 0 and trust level 1, on the main thread. The privacy methods do nothing.
package com.amap.api.location;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

public class AMapLocationClient {
    private final LocationManager locationManager;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final LocationListener gpsListener = fix -> {
        if (listener != null) {
            listener.onLocationChanged(new AMapLocation(fix));
        }
    };

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void startLocation() {
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.interval, 0, gpsListener, Looper.getMainLooper());
        started = true;
    }

    public void stopLocation() {
        locationManager.removeUpdates(gpsListener);
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
