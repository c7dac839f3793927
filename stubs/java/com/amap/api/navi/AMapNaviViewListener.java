// Stand-in for AMap's navigation view listener, with the callbacks the app's navigation screens
// implement. The stand-in AMapNaviView calls onNaviViewLoaded once it is created and onLockMap
// when touched; it has no guidance layout to report the others.
package com.amap.api.navi;

public interface AMapNaviViewListener {
    void onNaviSetting();

    void onNaviCancel();

    boolean onNaviBackClick();

    void onNaviMapMode(int mode);

    void onNaviTurnClick();

    void onNextRoadClick();

    void onScanViewButtonClick();

    void onLockMap(boolean locked);

    void onNaviViewLoaded();

    void onMapTypeChanged(int mapType);

    void onNaviViewShowMode(int mode);
}
