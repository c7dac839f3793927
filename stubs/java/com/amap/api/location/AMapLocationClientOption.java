// Stand-in for AMap's location options. The stand-in client uses the interval (ms between fixes,
// handed to LocationManager as the minimum time); the other settings have no effect here.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationPurpose { Transport }

    public enum AMapLocationMode { Hight_Accuracy }

    public enum AMapLocationProtocol { HTTP }

    public enum GeoLanguage { DEFAULT }

    long interval;

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public static void setLocationProtocol(AMapLocationProtocol protocol) {
    }

    public void setLocationPurpose(AMapLocationPurpose purpose) {
    }

    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setGpsFirst(boolean gpsFirst) {
    }

    public void setHttpTimeOut(long timeout) {
    }

    public void setNeedAddress(boolean needAddress) {
    }

    public void setOnceLocation(boolean once) {
    }

    public void setOnceLocationLatest(boolean latest) {
    }

    public void setSensorEnable(boolean enable) {
    }

    public void setWifiScan(boolean scan) {
    }

    public void setLocationCacheEnable(boolean enable) {
    }

    public void setGeoLanguage(GeoLanguage language) {
    }

    public void setMockEnable(boolean enable) {
    }
}
