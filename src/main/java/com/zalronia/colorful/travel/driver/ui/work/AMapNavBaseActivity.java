/*
 * Base activity that fits an AMap navigation view and the shared AMapNavi navigator into the
 * Android activity lifecycle. initData styles the status bar, then configureNaviView styles
 * mAMapNaviView, then initNavi obtains the navigator and registers this activity as its listener.
 * onPause, onResume and onDestroy forward to the view, and onDestroy also stops navigation,
 * unregisters the listener and destroys the navigator. Almost every navigator and view callback is
 * empty, so subclasses override only what they need; a cancel or an init failure finishes the
 * activity. RoutePoints holds the two endpoints of a trip.
 */
package com.zalronia.colorful.travel.driver.ui.work;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.util.Log;
import android.view.View;

import com.amap.api.maps.AMapException;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.RouteOverlayOptions;
import com.jaeger.library.StatusBarUtil;
import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.app.BaseActivity;
import com.zalronia.colorful.travel.driver.manager.TTSManager;
import com.zalronia.lib_common.utils.amap.NaviErrorMessages;

public abstract class AMapNavBaseActivity extends BaseActivity implements AMapNaviListener, AMapNaviViewListener {

    protected TTSManager ttsController;
    /**
     * Set by initNavi. It stays null when AMapNavi.getInstance throws, which is why onDestroy
     * checks it before releasing anything.
     */
    protected AMapNavi aMapNavi;
    /**
     * The subclass must assign this before initData runs, because configureNaviView and the
     * lifecycle overrides call it directly.
     */
    protected AMapNaviView mAMapNaviView;

    /**
     * On API 23 and above this sets or clears only SYSTEM_UI_FLAG_LIGHT_STATUS_BAR in the decor
     * view's visibility bits and keeps every other flag; below API 23 it does nothing.
     */
    protected void setLightStatusBar(boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            int ui = decorView.getSystemUiVisibility();
            if (!light) {
                // Example: from 0x2400 the mask clears the light flag 0x2000 and leaves 0x0400;
                // the OR branch turns 0x0400 back into 0x2400.
                ui = ui & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                ui = ui | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(ui);
        }
    }

    /**
     * Runs in a fixed order: status bar, then view styling, then navigator setup. If navigator
     * setup fails the activity finishes, but the view has already been styled. Subclass overrides
     * must call super, since this is where the navigator is created.
     */
    @CallSuper
    @Override
    protected void initData(Bundle savedInstanceState) {
        setLightStatusBar(false);
        // Paints the status bar a fixed color through the StatusBarUtil library, after the icon
        // flag above has been cleared.
        StatusBarUtil.setColor(this, Color.parseColor("#1d2632"));

        configureNaviView();

        initNavi();
    }

    @CallSuper
    @Override
    protected void onPause() {
        super.onPause();
        // Called after super so the map view pauses together with its host activity; onResume
        // mirrors this.
        mAMapNaviView.onPause();
    }

    @CallSuper
    @Override
    protected void onResume() {
        super.onResume();
        mAMapNaviView.onResume();
    }

    @CallSuper
    @Override
    protected void onDestroy() {
        // Releases the view first. Then, only if initNavi obtained a navigator, it stops
        // navigation, removes this listener and destroys the navigator, so no further callbacks
        // reach this activity.
        super.onDestroy();
        mAMapNaviView.onDestroy();
        if (aMapNavi != null) {
            aMapNavi.stopNavi();
            aMapNavi.removeAMapNaviListener(AMapNavBaseActivity.this);
            aMapNavi.destroy();
        }
    }

    @CallSuper
    @Override
    public void onCalculateRouteFailure(int errorCode) {
        // Only logs the error code, its text from NaviErrorMessages and a reference line. Subclass
        // overrides must call super so this logging still happens.
        Log.e("dm", "--------------------------------------------");
        Log.i("dm", "路线计算失败：错误码=" + errorCode + ",Error Message= " + NaviErrorMessages.getErrorMessage(errorCode));
        Log.i("dm", "错误码详细链接见：http://lbs.amap.com/api/android-navi-sdk/guide/tools/errorcode/");
        Log.e("dm", "--------------------------------------------");
    }

    @Override
    public void onInitNaviFailure() {
        // Reached from the SDK, or from initNavi when getInstance throws. It shows a toast asking
        // the driver to enter navigation again, then finishes.
        showToast("初始化导航失败，请重新进入导航");
        finish();
    }

    /**
     * This callback and the other empty ones below do nothing here; a subclass overrides only
     * those it needs, such as route success or arrival.
     */
    @Override
    public void onLocationChange(AMapNaviLocation location) {

    }

    @Override
    public void onArrivedWayPoint(int id) {

    }

    @Override
    public void onGetNavigationText(int type, String text) {

    }

    @Override
    public void onGetNavigationText(String text) {

    }

    @Override
    public void onStartNavi(int type) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {

    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult result) {

    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult result) {

    }

    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public boolean onNaviBackClick() {
        return false;
    }

    @Override
    public void onNaviCancel() {
        // The navigation view's cancel action ends the activity, which leads to onDestroy's
        // cleanup of the navigator.
        finish();
    }

    @Override
    public void onNaviTurnClick() {

    }

    @Override
    public void onNextRoadClick() {

    }

    @Override
    public void onScanViewButtonClick() {

    }


    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo startCamera, AMapNaviCameraInfo endCamera, int status) {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] cameraInfos) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo laneInfo) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat stat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo info) {

    }

    @Override
    public void onPlayRing(int type) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] amapServiceAreaInfos) {

    }


    @Override
    public void onNaviSetting() {

    }

    @Override
    public void onNaviMapMode(int mode) {

    }

    @Override
    public void onNaviViewLoaded() {
        // Only logs that the view loaded. The second message warns that setting an
        // OnMapLoadedListener on the view's map would replace the SDK's own route drawing.
        Log.d("wlx", "导航页面加载成功");
        Log.d("wlx", "请不要使用AMapNaviView.getMap().setOnMapLoadedListener();会overwrite导航SDK内部画线逻辑");
    }

    @Override
    public void onMapTypeChanged(int mapType) {

    }

    /**
     * Builds route textures for each traffic state plus start, end and car icons from mipmap
     * resources and applies them. It then sets display switches on the same options object and
     * applies them a second time before restoring lock mode. Requires mAMapNaviView to be set.
     */
    protected void configureNaviView() {
        AMapNaviViewOptions viewOptions = mAMapNaviView.getViewOptions();
        // 导航路线的纹理
        RouteOverlayOptions routeOverlayOptions = new RouteOverlayOptions();
        // Each texture is decoded from its own mipmap resource: arrow, normal, unknown, smooth,
        // slow, jam, heavy jam and the already-driven part of the route.
        routeOverlayOptions.setArrowOnTrafficRoute(BitmapFactory.decodeResource(getResources(), R.mipmap.custtexture_aolr));// arrow
        routeOverlayOptions.setNormalRoute(BitmapFactory.decodeResource(getResources(), R.mipmap.custtexture));// 普通路段
        routeOverlayOptions.setUnknownTraffic(BitmapFactory.decodeResource(getResources(), R.mipmap.custtexture_no));// 未知
        routeOverlayOptions.setSmoothTraffic(BitmapFactory.decodeResource(getResources(), R.mipmap.custtexture_green));// 畅通
        routeOverlayOptions.setSlowTraffic(BitmapFactory.decodeResource(getResources(), R.mipmap.custtexture_slow));// 慢
        routeOverlayOptions.setJamTraffic(BitmapFactory.decodeResource(getResources(), R.mipmap.custtexture_bad));// 拥堵
        // Heavy-jam segments get a texture separate from the ordinary jam texture above.
        routeOverlayOptions.setVeryJamTraffic(BitmapFactory.decodeResource(getResources(), R.mipmap.custtexture_grayred));
        routeOverlayOptions.setPassRoute(BitmapFactory.decodeResource(getResources(), R.mipmap.custtexture_gray));//走过的路段

        // The same icon resource marks both the start point and the end point.
        viewOptions.setStartPointBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_map_dian));//起点
        viewOptions.setEndPointBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_map_dian));//终点

        // First apply, with only the endpoint icons set; the switches below go into the same
        // options object and are applied again at the end.
        mAMapNaviView.setViewOptions(viewOptions);



        viewOptions.setLayoutVisible(false);//不显示导航界面布局（只留下地图）
        viewOptions.setAfterRouteAutoGray(true);//设置走过的路线是否置灰显示

        viewOptions.setRouteOverlayOptions(routeOverlayOptions);// 实时导航路线的纹理
        // This is set again to false further down, before the final apply, so false is the value
        // the last setViewOptions carries.
        viewOptions.setRealCrossDisplayShow(true);

        viewOptions.setAutoChangeZoom(true);//设置是否自动缩放地图
        viewOptions.setAutoDrawRoute(true);//设置是否自动画路线

        viewOptions.setCompassEnabled(false);//设置指南针是否显示

        viewOptions.setNaviArrowVisible(true);//设置是否显示转弯箭头

        viewOptions.setRouteListButtonShow(true);//设置是否显示路线全览按钮

        viewOptions.setScreenAlwaysBright(true);//设置是否保持屏幕常亮

        viewOptions.setTrafficBarEnabled(true);//设置是否显示路况光柱条
        viewOptions.setAutoLockCar(false);//设置是否自动锁车
        viewOptions.setAutoNaviViewNightMode(true);//设置是否自动切换夜间模式

        viewOptions.setCameraBubbleShow(false); //设置是否显示电子眼气泡
        viewOptions.setModeCrossDisplayShow(false); //设置是否显示路口3D模型
        viewOptions.setRealCrossDisplayShow(false); //设置是否显示路口放大图

        // Custom car marker, decoded the same way as the textures above.
        viewOptions.setCarBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.caricon));

        // The second apply carries every option set since the first one, including the route
        // textures.
        mAMapNaviView.setViewOptions(viewOptions);
        // Returns the map to the mode that follows the car, once the final options are in place.
        mAMapNaviView.recoverLockMode();
    }

    protected void initNavi() {
        // AMapNavi.getInstance can throw AMapException. On that path onInitNaviFailure finishes
        // the activity and aMapNavi stays null, so no listener is registered.
        try {
            aMapNavi = AMapNavi.getInstance(getApplicationContext());
        } catch (AMapException e) {
            onInitNaviFailure();
            return;
        }
        // Registering this activity sends every AMapNaviListener callback in this class here;
        // onDestroy removes it again.
        aMapNavi.addAMapNaviListener(AMapNavBaseActivity.this);
        // Uses the SDK's built-in voice announcements.
        aMapNavi.setUseInnerVoice(true);
        // Passes 5 as the weak-GPS detection interval, in the SDK's own unit.
        aMapNavi.setGpsWeakDetecedInterval(5);

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void notifyParallelRoad(int parallelRoadType) {
        // Only logs: 0 means a transition between main and side road, 1 the main road, 2 the side
        // road; any other value is ignored.
        if (parallelRoadType == 0) {
            Log.d("wlx", "当前在主辅路过渡");
        } else if (parallelRoadType == 1) {
            Log.d("wlx", "当前在主路");
        } else if (parallelRoadType == 2) {
            Log.d("wlx", "当前在辅路");
        }
    }


    @Override
    public void onNaviInfoUpdate(NaviInfo naviinfo) {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onArriveDestination() {

    }


    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {

    }

    @Override
    public void onGpsSignalWeak(boolean weak) {

    }


    @Override
    public void onNaviViewShowMode(int mode) {

    }

    @Override
    public void showModeCross(AMapModelCross aModelCross) {

    }

    @Override
    public void hideModeCross() {

    }


    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void onLockMap(boolean b) {

    }

    /**
     * Mutable holder for a trip's start and end, with latitude, longitude, address text and POI id
     * for each. Nothing is checked, so null strings and any coordinates are kept as given.
     */
    public static final class RoutePoints {
        private double startLatitude;
        private double startLongitude;
        private double endLatitude;
        private double endLongitude;
        private String startAddress;
        private String endAddress;
        private String startPOIId;
        private String endPOIId;

        /**
         * The order is start latitude, start longitude, end latitude, end longitude, then the
         * start and end address, then the start and end POI id. Swapping the two coordinate pairs
         * silently swaps the endpoints.
         */
        public RoutePoints(double startLatitude, double startLongitude, double endLatitude, double endLongitude, String startAddress, String endAddress, String startPOIId, String endPOIId) {
            this.startLatitude = startLatitude;
            this.startLongitude = startLongitude;
            this.endLatitude = endLatitude;
            this.endLongitude = endLongitude;
            this.startAddress = startAddress;
            this.endAddress = endAddress;
            this.startPOIId = startPOIId;
            this.endPOIId = endPOIId;
        }

        public String getEndAddress() {
            return endAddress;
        }

        public double getEndLatitude() {
            return endLatitude;
        }

        public double getEndLongitude() {
            return endLongitude;
        }

        public String getEndPOIId() {
            return endPOIId;
        }

        public String getStartAddress() {
            return startAddress;
        }

        public double getStartLatitude() {
            return startLatitude;
        }

        public double getStartLongitude() {
            return startLongitude;
        }

        public String getStartPOIId() {
            return startPOIId;
        }

        public void setEndAddress(String endAddress) {
            this.endAddress = endAddress;
        }

        public void setEndLatitude(double endLatitude) {
            this.endLatitude = endLatitude;
        }

        public void setEndLongitude(double endLongitude) {
            this.endLongitude = endLongitude;
        }

        public void setEndPOIId(String endPOIId) {
            this.endPOIId = endPOIId;
        }

        public void setStartAddress(String startAddress) {
            this.startAddress = startAddress;
        }

        public void setStartLatitude(double startLatitude) {
            this.startLatitude = startLatitude;
        }

        public void setStartLongitude(double startLongitude) {
            this.startLongitude = startLongitude;
        }

        public void setStartPOIId(String startPOIId) {
            this.startPOIId = startPOIId;
        }
    }
}
