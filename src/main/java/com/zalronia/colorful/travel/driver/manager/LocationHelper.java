/*
 * Runs a continuous AMap location client and turns its callbacks into app events. A fix with error
 * code 0 and trust level 1 or 2 becomes the new lastLocation, is written to AppPrefs and is posted
 * on EventBus as a Location. Any other fix, or a null one, posts a LocationErrorEvent and is
 * logged. The constructor seeds lastLocation from AppPrefs, so getLastLocation returns the last
 * persisted fix before the first callback arrives. startLocation builds and starts a client,
 * restartLocation reuses or rebuilds it, and destroyClient tears it down.
 */
package com.zalronia.colorful.travel.driver.manager;

import android.support.annotation.NonNull;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zalronia.colorful.travel.driver.app.CTApplication;
import com.zalronia.colorful.travel.driver.model.LocationErrorEvent;
import com.zalronia.colorful.travel.driver.model.tcp.Location;
import com.zalronia.colorful.travel.driver.utlils.AppPrefs;
import com.zalronia.lib_common.utils.log.AppLogger;

import org.greenrobot.eventbus.EventBus;

/**
 * 定位管理者
 *
 * @package: com.zalronia.colorful.travel.driver.manager
 */
public class LocationHelper implements AMapLocationListener {
    private static final int LOCATION_INTERVAL_SECONDS = 60;
    /**
     * volatile so that the double-checked locking in getInstance cannot expose a half-built
     * instance.
     */
    private static volatile LocationHelper instance;
    private AMapLocationClient locationClient;

    /**
     * Starts non-null from the field initialiser and is replaced only by trusted fixes in
     * onLocationChanged.
     */
    @NonNull
    private Location lastLocation = new Location();

    public LocationHelper() {
        // The cached time and coordinates are the values saveLocationToCache wrote for the last
        // trusted fix.
        lastLocation.setPositionTime(AppPrefs.getLocTime());
        lastLocation.setLatitude(AppPrefs.getLatitude());
        lastLocation.setLongitude(AppPrefs.getLongitude());
    }

    private void saveLocationToCache(AMapLocation aMapLocation) {
        // These AppPrefs values are also read by DriverSocketSender for up-car, down-car and
        // get-order payloads.
        AppPrefs.setAddressCode(aMapLocation.getAdCode());
        AppPrefs.setLocTime(aMapLocation.getTime());
        AppPrefs.setLongitude(aMapLocation.getLongitude());
        AppPrefs.setLatitude(aMapLocation.getLatitude());
        AppPrefs.setCityCode(aMapLocation.getCityCode());
        AppPrefs.setAddress(aMapLocation.getAddress());
    }

    /**
     * Checks without the lock first and again inside it, so only the first callers pay for
     * synchronisation.
     */
    public static LocationHelper getInstance() {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper();
                }
            }
        }
        return instance;
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        String message;
        if (null != aMapLocation) {
            AppLogger.d("onLocationChanged：" + aMapLocation.toString());
            AppLogger.d("onLocationChanged：ErrCode=" + aMapLocation.getErrorCode() + "LocTime=" + aMapLocation.getTime());

            // Only error code 0 with trust level 1 or 2 is accepted; for example, code 0 with
            // trust level 3 takes the else branch and posts LocationErrorEvent.
            if (aMapLocation.getErrorCode() == 0) {
                if (aMapLocation.getTrustedLevel() == 1 || aMapLocation.getTrustedLevel() == 2) {
                    //可信度高, 可以存储和分发位置信息
                    lastLocation = Location.convert(aMapLocation);
                    saveLocationToCache(aMapLocation);
                    EventBus.getDefault().post(lastLocation);
                    // Returns early so an accepted fix skips the error log at the end.
                    return;
                } else {
                    EventBus.getDefault().post(new LocationErrorEvent());
                    message = new StringBuilder().append("LocError，定位经度不够，精度=").append(aMapLocation.getAccuracy()).append("可信度级别=").append(aMapLocation.getTrustedLevel()).toString();
                }
            } else {
                EventBus.getDefault().post(new LocationErrorEvent());
                message = new StringBuilder().append("LocError，AMapLocation=").append(aMapLocation.toStr()).toString();
            }
        } else {
            EventBus.getDefault().post(new LocationErrorEvent());
            message = "LocError，AMapLocation=Null";
        }

        // Every rejected path reaches here with the message built in its branch.
        AppLogger.e(message);
    }

    /**
     * A started client is stopped and started again with its existing options; a client that is
     * not started is destroyed and rebuilt; with no client, a new one is created.
     */
    public void restartLocation() {
        if (locationClient != null) {
            if (locationClient.isStarted()) {
                locationClient.stopLocation();
                locationClient.startLocation();
            } else {
                destroyClient();
                startLocation();
            }
        } else {
            startLocation();
        }
    }

    public void destroyClient() {
        if (locationClient != null) {
            // The listener is removed first so no callback arrives during teardown; the field is
            // then nulled so the next start builds a fresh client.
            locationClient.unRegisterLocationListener(this);
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    @NonNull
    public Location getLastLocation() {
        return lastLocation;
    }

    public void startLocation() {
        // Builds a new client on each call and stores it in locationClient.
        locationClient = new AMapLocationClient(CTApplication.appContext);
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationClient.setLocationListener(this);
        locationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport);   //设置定位场景为出行
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);   //设置定位模式为高精度
        locationOption.setGpsFirst(true);
        // HTTP timeout of 10 * 1000 ms, that is 10 seconds.
        locationOption.setHttpTimeOut(10 * 1000);
        // A fix is requested every 6000 ms, that is every 6 seconds, in continuous mode.
        locationOption.setInterval(6000L);
        locationOption.setNeedAddress(true);//设置是否返回地址信息
        locationOption.setOnceLocation(false);//非单次定位
        locationOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
        // A static setter, so the protocol applies to every AMap client, not only this one.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
        locationOption.setSensorEnable(true);
        locationOption.setWifiScan(true); //设置是否开启wifi扫描
        locationOption.setLocationCacheEnable(true); //设置是否开启定位缓存机制
        locationOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//设置逆地址
        locationOption.setMockEnable(true);//设置是否允许模拟位置
        if (locationClient != null) {
            locationClient.setLocationOption(locationOption);
            // Stops before starting so the client begins with the options just set.
            locationClient.stopLocation();
            locationClient.startLocation();
        }
    }


    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

}
