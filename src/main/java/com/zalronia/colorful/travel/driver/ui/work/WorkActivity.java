/*
 * Runs the driver's screen for one ride order: it shows the order, plans and runs turn-by-turn
 * AMap navigation to the pickup point or the destination, and turns button taps and pushed order
 * events into socket messages and screen changes. The order arrives in the launching intent. The
 * presenter then reloads it and hands it back through showOrder, which picks the route target from
 * the order state and calls calculateRoute. The navigation engine answers through the listener
 * callbacks, and a successful calculation starts GPS navigation. routeInfo keeps the last route
 * request so onInitNaviSuccess, failure retries and yaw recalculation can replay it. Pushed events
 * delivered to receiverMessage move the ride forward (boarding, drop-off, arrival, cancellation,
 * chat, new destination), and most of them close the screen or restart navigation.
 */
package com.zalronia.colorful.travel.driver.ui.work;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.AMapException;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.enums.NaviType;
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
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.NaviPoi;
import com.amap.api.navi.model.RouteOverlayOptions;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.manager.ChatManager;
import com.zalronia.colorful.travel.driver.manager.audio.OrderRecordAudioManager;
import com.zalronia.colorful.travel.driver.presenter.OrderDetailPresenter;
import com.zalronia.colorful.travel.driver.view.OrderStatusView;
import com.zalronia.colorful.travel.driver.app.BaseActivity;
import com.zalronia.colorful.travel.driver.manager.TTSManager;
import com.zalronia.colorful.travel.driver.manager.DriverSocketSender;
import com.zalronia.colorful.travel.driver.model.MChangeDirection;
import com.zalronia.colorful.travel.driver.model.MUser;
import com.zalronia.colorful.travel.driver.model.OrderDetail;
import com.zalronia.colorful.travel.driver.tcp.ReceiveData;
import com.zalronia.colorful.travel.driver.ui.chat.ChatPassengerActivity;
import com.zalronia.colorful.travel.driver.utlils.LocationUtils;
import com.zalronia.colorful.travel.driver.utlils.AppPrefs;
import com.zalronia.colorful.travel.driver.widget.picker2.DownCarDialog;
import com.zalronia.colorful.travel.driver.widget.picker2.MakeSureDialog;
import com.zalronia.lib_common.utils.DistanceUtils;
import com.zalronia.lib_common.utils.loading.LoadingDialog;
import com.zalronia.lib_common.utils.log.AppLogger;
import com.zalronia.lib_common.utils.net.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class WorkActivity extends BaseActivity implements View.OnClickListener, OrderStatusView, AMapNaviListener, AMapNaviViewListener {

    protected List<NaviLatLng> waypoints;
    /**
     * Start and end of the most recent route request; showOrder, resumeNavigation and the failure
     * and yaw handlers overwrite both from the stored location and the current target.
     */
    protected NaviLatLng currentLatLng = null;
    protected NaviLatLng destLatLng = null;
    /**
     * Each route request appends its start here and its end to trackedEnds, so the two lists grow
     * in step, one entry per request, for the life of the screen.
     */
    protected final List<NaviLatLng> trackedStarts = new ArrayList<>();
    protected final List<NaviLatLng> trackedEnds = new ArrayList<>();
    /**
     * Request code that ties the surcharge screen's result back to onActivityResult, where the
     * returned amount is copied into the drop-off dialog.
     */
    public static final int SURCHARGE_REQUEST_CODE = 201;
    /**
     * Order being served. It is first taken from the launch intent, then replaced by the copy
     * passed to showOrder, and patched in place by the arrival and destination-change events.
     */
    private OrderDetail orderDetail;
    protected AMapNaviView mAMapNaviView;
    private Button btnUpCar;
    private Button btnDownCar;
    private Button btnArriveLocation;
    private Button btnCancelOrder;
    private ImageView imgHeaderLeft;
    private ImageView imgHeaderRight;
    private TextView tvHeaderTitle;

    private ImageButton btnCallPassenger;
    private ImageButton btnNavigationPassenger;
    private ImageButton btnChat;/*聊天按钮*/
    /**
     * Created on first use and then reused, so the surcharge set by onActivityResult lands on the
     * same dialog instance the driver is looking at.
     */
    private DownCarDialog downCarDialog;
    /**
     * One confirm dialog is shared by the boarding and leave prompts; each prompt installs its own
     * listener before showing it, so the last prompt opened decides what the confirm button does.
     */
    private MakeSureDialog confirmDialog;
    boolean navigating = true;/*是否启动导航*/
    /**
     * 当前订单ID
     */
    private String orderId;
    /**
     * 订单状态
     */
    private int orderState;

    private TextView txtStartAddress;
    private TextView txtTargetLocation;
    private TextView tvPassengerPhone;
    /**
     * Reused across redraws by drawStartAndEndMarkers and destroyed in onDestroy.
     */
    Marker startMarker;
    Marker endMarker;
    private View chatRedPoint;/*聊天小红点*/

    /**
     * Last route passed to calculateRoute, kept so later callbacks can recompute toward the same
     * end point and POI; its start POI id is always stored as empty.
     */
    private AMapNavBaseActivity.RoutePoints routeInfo;/*记录路由*/
    private OrderDetailPresenter workPresenter;

    /**
     * Pickup and destination coordinates copied from the order in showOrder. The destination pair
     * is also overwritten by the destination-change event, and resumeNavigation and the failure
     * and yaw handlers route to it.
     */
    private double startLatitude;
    private double startLongitude;
    private double endLatitude;
    private double endLongitude;

    /**
     * Navigation engine singleton; it stays null when getInstance throws, and calculateRoute then
     * skips routing.
     */
    protected AMapNavi naviManager;

    /**
     * Consecutive route failures counted by the int failure callback; reset to zero on any
     * successful calculation, and no retry follows once it reaches three.
     */
    private int routeFailCount;



    /**
     * Launch entry point. The order travels as the "data" parcelable extra that initData reads
     * back. SINGLE_TOP with CLEAR_TOP brings an existing instance forward, clearing activities
     * above it, instead of creating another.
     */
    public static void start(Context context, OrderDetail orderDetail) {
        Intent starter = new Intent(context, WorkActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        starter.putExtra("data", orderDetail);
        context.startActivity(starter);
    }

    /**
     * Turns raw coordinates, addresses and POI ids into navigation points and asks the engine for
     * a driving route. The answer comes back later through onCalculateRouteSuccess or the failure
     * callbacks, not as a return value. startPOIId is not used: both the stored routeInfo and the
     * start point get an empty POI id.
     */
    private void calculateRoute(double startLatitude, double startLongitude, double endLatitude, double endLongitude, String startAddress, String endAddress, String startPOIId, String endPOIId) {
        // Recorded before the null check on the engine, so a request made before navigation is
        // ready can still be replayed by restoreRoute from onInitNaviSuccess.
        this.routeInfo = new AMapNavBaseActivity.RoutePoints(startLatitude, startLongitude, endLatitude, endLongitude, startAddress, endAddress, "", endPOIId);
        List<NaviPoi> wayPoints = new ArrayList<>();
        LatLng startLatLng = new LatLng(startLatitude, startLongitude);
        LatLng endLatLng = new LatLng(endLatitude, endLongitude);
        /*终点带上poiId*/
        Poi startPoi = new Poi(startAddress, startLatLng, "");
        Poi endPoi = new Poi(endAddress, endLatLng, endPOIId);
        // No waypoints are given to the params, so only what getWays returns is filtered into
        // wayPoints below.
        AmapNaviParams params = new AmapNaviParams(startPoi, null, endPoi, AmapNaviType.DRIVER);
        NaviPoi start = params.getStart();
        if (start != null) {
            // A start point is kept only if it has a coordinate or a POI id; otherwise it becomes
            // null. When kept, a non-empty name from the params replaces the passed address, and
            // the point is rebuilt with an empty POI id.
            if (start.getCoordinate() != null || !TextUtils.isEmpty(start.getPoiId())) {
                if (!TextUtils.isEmpty(start.getName())) {
                    startAddress = start.getName();
                }
                start = new NaviPoi(startAddress, start.getCoordinate(), "");
            } else {
                start = null;
            }
        }

        NaviPoi end = params.getEnd();
        if (end != null) {
            // Same rule as the start point, except the rebuilt end point keeps endPOIId so the
            // route can target the exact destination POI.
            if (end.getCoordinate() != null || !TextUtils.isEmpty(end.getPoiId())) {
                if (!TextUtils.isEmpty(end.getName())) {
                    endAddress = end.getName();
                }
                end = new NaviPoi(endAddress, end.getCoordinate(), endPOIId);

            } else {
                end = null;
            }
        }

        List<NaviPoi> ways = params.getWays();
        if (ways != null && ways.size() > 0) {
            for (NaviPoi poi : ways) {

                if (poi != null) {
                    // Same filter as for start and end: waypoints with neither a coordinate nor a
                    // POI id are dropped.
                    if (poi.getCoordinate() != null || !TextUtils.isEmpty(poi.getPoiId())) {
                        wayPoints.add(poi);
                    }
                }
            }

        }

        if (naviManager == null) {
            return;
        }
        // Uses the engine's current navigation type; the result arrives asynchronously through the
        // listener registered in initNavi.
        naviManager.calculateDriveRoute(start, end, wayPoints, naviManager.getNaviType());


    }

    /**
     * Places the custom start and end icons on the navigation map. Each marker is created on the
     * first call and updated in place afterwards, so repeated redraws after recalculation or state
     * changes move the two markers rather than stacking new ones.
     */
    private void drawStartAndEndMarkers(LatLng start, LatLng end) {
        // Each icon is a fresh view from the same marker layout with only the image changed;
        // BitmapDescriptorFactory.fromView renders it to a bitmap.
        View startView = View.inflate(WorkActivity.this, R.layout.view_map_marker, null);
        ((ImageView) startView.findViewById(R.id.img_amap_marker)).setImageResource(R.mipmap.amap_start);

        View endView = View.inflate(WorkActivity.this, R.layout.view_map_marker, null);
        ((ImageView) endView.findViewById(R.id.img_amap_marker)).setImageResource(R.mipmap.amap_end);

        MarkerOptions options = new MarkerOptions();
        options.position(start);
        options.icon(BitmapDescriptorFactory.fromView(startView));
        if (startMarker == null) {
            startMarker = mAMapNaviView.getMap().addMarker(options);
        } else {
            startMarker.setMarkerOptions(options);
        }
        // Anchor x 0.5, y 0.9 puts a point near the bottom centre of the icon on the coordinate,
        // so a pin-shaped image points at the location.
        startMarker.setAnchor(0.5f, 0.9f);


        MarkerOptions endOptions = new MarkerOptions();
        endOptions.position(end);
        endOptions.icon(BitmapDescriptorFactory.fromView(endView));
        if (endMarker == null) {
            endMarker = mAMapNaviView.getMap().addMarker(endOptions);
        } else {
            endMarker.setMarkerOptions(endOptions);
        }
        endMarker.setAnchor(0.5f, 0.9f);
    }

    /**
     * Restarts navigation from the stored current location to the destination fields. It runs
     * after boarding and after a destination change. endPoid becomes the end POI id; the
     * destination change passes an empty id.
     */
    private void resumeNavigation(String endPoid) {
        currentLatLng = new NaviLatLng(AppPrefs.getLatitude(),
                AppPrefs.getLongitude());
        destLatLng = new NaviLatLng(endLatitude,
                endLongitude);
        trackedStarts.add(currentLatLng);
        trackedEnds.add(destLatLng);


        // Running guidance is stopped before the new route is requested; onCalculateRouteSuccess
        // starts navigation again on the new route.
        if (naviManager != null) {
            naviManager.stopNavi();
        }

        calculateRoute(currentLatLng.getLatitude(), currentLatLng.getLongitude(),
                destLatLng.getLatitude(), destLatLng.getLongitude(), AppPrefs.getAddress(), orderDetail.getEndAddress(), "", endPoid);

        // Markers show the order's pickup and destination, not the driver's position.
        LatLng start = new LatLng(orderDetail.getStartLatitude(), orderDetail.getStartLongitude());
        LatLng end = new LatLng(orderDetail.getEndLatitude(), orderDetail.getEndLongitude());
        drawStartAndEndMarkers(start, end);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 初始化
    ///////////////////////////////////////////////////////////////////////////

    @Override
    protected boolean isStatusBarIgnored() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work;

    }

    @Override
    protected void initViews() {
        mAMapNaviView = (AMapNaviView) findViewById(R.id.naviView);
        btnUpCar = (Button) findViewById(R.id.btnUpCar);
        btnArriveLocation = (Button) findViewById(R.id.btnArriveLocation);
        btnCancelOrder = (Button) findViewById(R.id.work_cancelorder_btn);
        btnDownCar = (Button) findViewById(R.id.btnDownCar);
        imgHeaderLeft = (ImageView) findViewById(R.id.imgHeaderLeft);
        imgHeaderRight = (ImageView) findViewById(R.id.imgHeaderRight);
        tvHeaderTitle = (TextView) findViewById(R.id.tvHeaderTitle);
        btnCallPassenger = (ImageButton) findViewById(R.id.btnCaLlPassenger);
        btnNavigationPassenger = (ImageButton) findViewById(R.id.btnNavigationPassenger);
        btnChat = (ImageButton) findViewById(R.id.btnChat);

        // All buttons share this activity as listener; onClick tells them apart by reference.
        btnCallPassenger.setOnClickListener(this);
        btnNavigationPassenger.setOnClickListener(this);
        btnChat.setOnClickListener(this);
        btnDownCar.setOnClickListener(this);
        btnCancelOrder.setOnClickListener(this);
        btnUpCar.setOnClickListener(this);
        btnArriveLocation.setOnClickListener(this);

        txtStartAddress = (TextView) findViewById(R.id.txtStartAddress);
        txtTargetLocation = (TextView) findViewById(R.id.txtTargetLocation);
        tvPassengerPhone = (TextView) findViewById(R.id.tvPassengerPhone);
        chatRedPoint = findViewById(R.id.ChatRedPoint);
    }

    /**
     * Setup order matters. The navigation view gets its listener and onCreate before its options
     * are applied, configNaviView then obtains the engine, and the order is read from the intent
     * before the load so getOrderId already answers.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

        /*接管导航页面按钮点击*/
        mAMapNaviView.setAMapNaviViewListener(this);
        /*创建导航界面*/
        mAMapNaviView.onCreate(savedInstanceState);
        tvHeaderTitle.setText(R.string.title_activity_work);

        // Also initialises the navigation engine through initNavi, so naviManager is set or known
        // to be null before the order is loaded.
        configNaviView();

        workPresenter = new OrderDetailPresenter(this);

        imgHeaderLeft.setImageDrawable(getResources().getDrawable(R.mipmap.ic_return));
        imgHeaderLeft.setVisibility(View.VISIBLE);
        imgHeaderRight.setVisibility(View.GONE);
        imgHeaderLeft.setOnClickListener(this);
        confirmDialog = new MakeSureDialog(mContext);

        // The "data" extra must be present; without it the next line fails with a
        // NullPointerException.
        orderDetail = getIntent().getParcelableExtra("data");
        orderId = orderDetail.getOrderId();
        /*请求订单详情页面数据*/
        initPresenter();
    }

    private void initPresenter() {
        workPresenter.loadOrderDetail();
    }

    /**
     * Centres the map on the last stored location at zoom level 18, and does nothing if the view
     * or its map is not available yet.
     */
    private void moveCameraToCurrent() {
        if (mAMapNaviView == null) return;
        AMap aMap = mAMapNaviView.getMap();
        if (aMap == null) return;
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(AppPrefs.getLatitude(),
                AppPrefs.getLongitude()), 18));
    }

    /**
     * Applies route textures, point icons and display switches to the navigation view, then
     * initialises the engine. The options are read from the view, modified and written back in one
     * setViewOptions call.
     */
    private void configNaviView() {
        AMapNaviViewOptions viewOptions = mAMapNaviView.getViewOptions();

        // Each traffic state gets its own texture, from smooth through slow and jammed to very
        // jammed, plus one for unknown traffic and one for road already driven.
        RouteOverlayOptions routerOptions = new RouteOverlayOptions();
        //导航路线有方向，路线方向指示图标
        routerOptions.setArrowOnTrafficRoute(BitmapFactory.decodeResource(getResources(),
                R.mipmap.custtexture_aolr));
        //导航路线
        routerOptions.setNormalRoute(BitmapFactory.decodeResource(getResources(),
                R.mipmap.custtexture));
        routerOptions.setUnknownTraffic(BitmapFactory.decodeResource(getResources(),
                R.mipmap.custtexture_no));
        // 畅通状态的路线图标
        routerOptions.setSmoothTraffic(BitmapFactory.decodeResource(getResources(),
                R.mipmap.custtexture_green));
        // 缓行状态的路线图标
        routerOptions.setSlowTraffic(BitmapFactory.decodeResource(getResources(),
                R.mipmap.custtexture_slow));
        routerOptions.setJamTraffic(BitmapFactory.decodeResource(getResources(),
                R.mipmap.custtexture_bad));
        routerOptions.setVeryJamTraffic(BitmapFactory.decodeResource(getResources(),
                R.mipmap.custtexture_grayred));
        // 已经走过的路线的图标
        routerOptions.setPassRoute(BitmapFactory.decodeResource(getResources(),
                R.mipmap.custtexture_gray));
        // Start and end share one bitmap; the order's own start and end icons are drawn separately
        // as markers by drawStartAndEndMarkers.
        viewOptions.setStartPointBitmap(BitmapFactory.decodeResource(getResources(),
                R.mipmap.icon_map_dian));
        viewOptions.setEndPointBitmap(BitmapFactory.decodeResource(getResources(),
                R.mipmap.icon_map_dian));

        //走过的路线自动置灰
        viewOptions.setAfterRouteAutoGray(true);
        //算路设置，包含线、终点Maker设置
        viewOptions.setRouteOverlayOptions(routerOptions);

        //设置路口放大图支持
        viewOptions.setRealCrossDisplayShow(true);
        //是否在算路之后自动进行视野切换
        viewOptions.setAutoChangeZoom(true);
        //是否需要算路成功后绘制路线
        viewOptions.setAutoDrawRoute(true);
        //设置是否显示指南针
        viewOptions.setCompassEnabled(true);
        //是否显示下一路口方向View
        viewOptions.setNaviArrowVisible(true);
        //设置导航界面预览按钮是否需要打开
        viewOptions.setRouteListButtonShow(true);
        //设置应用是否开启屏幕常亮模式
        viewOptions.setScreenAlwaysBright(true);
        //设置是否显示交通光柱条
        viewOptions.setTrafficBarEnabled(false);
        //设置是否显示SDK自带的底部栏
        viewOptions.setLayoutVisible(false);
        //设置前进时是否地图随车锁定
        viewOptions.setAutoLockCar(true);
        //设置是否自动开启日夜模式
        viewOptions.setAutoNaviViewNightMode(true);
        //设置摄像头气泡是否显示
        viewOptions.setCameraBubbleShow(false);
        //设置模式路口放大图支持
        viewOptions.setModeCrossDisplayShow(true);
        viewOptions.setCarBitmap(BitmapFactory.decodeResource(getResources(),
                R.mipmap.caricon));
        mAMapNaviView.setViewOptions(viewOptions);

        // The engine is set up only after the view options are in place.
        initNavi();
    }


    /**
     * Obtains the navigation singleton and registers this activity for its callbacks. If
     * getInstance throws AMapException, the failure toast is shown and naviManager stays null, so
     * later route requests are skipped.
     */
    private void initNavi() {
        try {
            naviManager = AMapNavi.getInstance(getApplicationContext());
        } catch (AMapException e) {
            onInitNaviFailure();
            return;
        }
        naviManager.addAMapNaviListener(this);
        // Voice guidance uses the SDK's built-in voice.
        naviManager.setUseInnerVoice(true);
        naviManager.setGpsWeakDetecedInterval(5);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 事件响应
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onClick(View v) {

        // The header back arrow leads to the same leave prompt as the back key.
        if (v == btnCallPassenger) {
            if (orderDetail != null) {
                // Passes the full phone number from the order; only the on-screen text is masked.
                workPresenter.callPassenger(orderDetail.getPassengerPhone());
            }
        } else if (v == btnUpCar) {
            showUpCarConfirm();
        } else if (v == btnDownCar) {
            showDownCarDialog();
        } else if (v == btnNavigationPassenger) {

        } else if (v == imgHeaderLeft) {
            showCancelConfirm();
        } else if (v == btnChat)//chat
        {
            openChat();
        } else if (v == btnArriveLocation) {
            reportArrival();
        } else if (v == btnCancelOrder) {
            cancelOrder();
        }
    }

    /**
     * Asks the driver to confirm boarding; the prompt text depends on whether the driver has
     * already reported arrival (driverIsArrive == 1).
     */
    private void showUpCarConfirm() {
        if (orderDetail == null) return;

        String tip = getString(orderDetail.getDriverIsArrive() == 1 ? R.string.tip_aboard : R.string.tip_aboard_not_arrive);
        confirmDialog.setTipContent(tip);
        confirmDialog.setListener(new MakeSureDialog.MakeSureListener() {
            @Override
            public void onSure(View v) {
                // The boarding message is sent only with network available and GPS enabled. The
                // loading dialog then waits for the boarding event (206) or its three-second
                // timeout.
                if (NetworkUtils.isNetworkAvailable(mContext)) {

                    if (LocationUtils.isGpsEnabled(mContext)) {
                        DriverSocketSender.getInstance().sendUpCar(orderId);
                        showLoadingDialog();
                    } else {
                        new XPopup.Builder(mContext)
                                .asConfirm("", "定位异常，请确保GPS定位已经打开", () -> {
                                }).show();
                    }
                } else {
                    showToast(getString(R.string.net_work_error_tips));
                }
            }

            @Override
            public void onCancel(View v) {
            }
        });
        // Skipped when the dialog is already on screen, so repeated taps do not show it twice.
        if (confirmDialog != null && !confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }

    /**
     * Opens the drop-off dialog, building it and its listener only once. The surcharge is reset to
     * 0 on every opening, so an amount from an earlier attempt does not carry over.
     */
    private void showDownCarDialog() {
        DownCarDialog dialog;
        if (downCarDialog == null) {
            downCarDialog = new DownCarDialog(this);
            dialog = downCarDialog.setListener(new DownCarDialog.DownCarListener() {
                @Override
                public void onCancel(View v) {

                }

                @Override
                public void onSure(View v) {

                    if (NetworkUtils.isNetworkAvailable(mContext)) {

                        if (LocationUtils.isGpsEnabled(mContext)) {
                            // The surcharge sent is whatever the dialog holds at that moment: 0
                            // unless the surcharge screen returned an amount.
                            DriverSocketSender.getInstance().sendDownCar(orderId, downCarDialog.getSurcharge());
                            showLoadingDialog();
                        } else {
                            new XPopup.Builder(mContext)
                                    .asConfirm("", "定位异常，请确保GPS定位已经打开", () -> {
                                    }).show();
                        }
                    } else {
                        showToast(getString(R.string.net_work_error_tips));
                    }
                }

                @Override
                public void onSurchargeClick(double cost) {

                    // The current amount goes to the surcharge screen, whose result comes back
                    // through onActivityResult with SURCHARGE_REQUEST_CODE.
                    Intent intent = SurchargesActivity.newIntent(WorkActivity.this, cost);
                    startActivityForResult(intent, SURCHARGE_REQUEST_CODE);


                }
            });
        } else {
            dialog = downCarDialog;
        }

        dialog.setSurcharge(0);
        downCarDialog.show();

    }

    /**
     * Reads the amount from the "key_surcharges" string extra. For example "12.5" is parsed to
     * 12.5 and set on the drop-off dialog. Text that is not a number shows an error toast and
     * leaves the previous amount, and an empty or missing value is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SURCHARGE_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            String surcharge = data.getStringExtra("key_surcharges");
            if (!TextUtils.isEmpty(surcharge)) {
                try {
                    double value = Double.valueOf(surcharge);
                    if (downCarDialog != null) {
                        downCarDialog.setSurcharge(value);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    showToast("请输入正确的金额！");
                }
            }
        }
    }

    /**
     * Releases map resources: the two markers, the navigation view, and then the engine after
     * stopping guidance and removing this activity from its listeners.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (startMarker != null) {
            startMarker.destroy();
            startMarker = null;
        }
        if (endMarker != null) {
            endMarker.destroy();
            endMarker = null;
        }
        /**
         * 界面资源释放
         */
        mAMapNaviView.onDestroy();
        /**
         * 停止导航
         */
        if (naviManager != null) {
            naviManager.stopNavi();
            naviManager.removeAMapNaviListener(this);

            naviManager.destroy();
        }
        AppLogger.error("workActivity onDestroy");

    }

    /**
     * Prompts before leaving the screen. Confirming only hides the chat dot and finishes, without
     * sending any message about the order.
     */
    private void showCancelConfirm() {
        confirmDialog.setTipContent(getString(R.string.tip_order_dispatch));
        confirmDialog.setListener(new MakeSureDialog.MakeSureListener() {
            @Override
            public void onSure(View v) {
                chatRedPoint.setVisibility(View.INVISIBLE);
                finish();
            }

            @Override
            public void onCancel(View v) {
            }
        });
        if (confirmDialog != null && !confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }

    /**
     * Sends the stored location as the arrival point. Both coordinates must be greater than zero,
     * so an unset location of 0,0 (or any negative coordinate) shows the failure toast instead of
     * being sent.
     */
    private void reportArrival() {

        double latitude = AppPrefs.getLatitude();
        double longitude = AppPrefs.getLongitude();
        if (latitude > 0 && longitude > 0) {
            // Loading is shown first; the arrival event (313) dismisses it, and otherwise it
            // closes itself after three seconds.
            showLoadingDialog();
            DriverSocketSender.getInstance().sendArriveLocation(orderId, latitude, longitude);
        } else {
            showToast("获取当前位置失败！");
        }
    }

    /**
     * Cancelling is allowed only after arrival has been recorded (driverIsArrive == 1), either
     * from the loaded order or from the arrival event. The server's confirmation arrives as event
     * 314, which closes the screen.
     */
    private void cancelOrder() {
        if (orderDetail.getDriverIsArrive() == 1) {
            showLoadingDialog();
            DriverSocketSender.getInstance().sendCancelOrder(orderId);
        } else {
            showToast("当前还未到达指定的上车位置");
        }

    }

    /**
     * Opening the chat counts as reading it, so the unread dot is hidden.
     */
    private void openChat() {
        ChatPassengerActivity.start(this, orderId);
        chatRedPoint.setVisibility(View.INVISIBLE);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 接口回调
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void showOrder(OrderDetail orderDetail) {
        // Applies a freshly loaded order: copies its fields into the activity, picks the route
        // target by order state and sets which action buttons are visible. A null order changes
        // nothing.
        if (orderDetail != null) {

            this.orderDetail = orderDetail;
            orderId = this.orderDetail.getOrderId();
            orderState = this.orderDetail.getOrderState();
            txtStartAddress.setText(this.orderDetail.getStartAddress());
            txtTargetLocation.setText(this.orderDetail.getEndAddress());
            // The regex keeps the first three and last four of eleven digits and masks the middle
            // four, so 13812345678 becomes 138****5678; a string with no run of eleven digits is
            // shown unchanged.
            tvPassengerPhone.setText(this.orderDetail.getPassengerPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
            // Selecting the address views lets them scroll if their layout uses marquee
            // ellipsizing.
            txtStartAddress.setSelected(true);
            txtTargetLocation.setSelected(true);
            startLongitude = this.orderDetail.getStartLongitude();
            startLatitude = this.orderDetail.getStartLatitude();
            endLongitude = this.orderDetail.getEndLongitude();
            endLatitude = this.orderDetail.getEndLatitude();

            // State 5: route from the driver's stored location to the pickup point.
            if (orderState == 5) {
                AppLogger.error("-------------------->已接单" );
                currentLatLng = new NaviLatLng(AppPrefs.getLatitude(),
                        AppPrefs.getLongitude());
                destLatLng = new NaviLatLng(startLatitude,
                        startLongitude);

                // Routing is skipped when the pickup is 10 or less by DistanceUtils. The driver
                // then only hears a voice prompt, and the start and end pair is still recorded.
                int distance = DistanceUtils.calculateDistance(new com.amap.api.maps.model.LatLng(AppPrefs.getLatitude(), AppPrefs.getLongitude()), new com.amap.api.maps.model.LatLng(startLatitude, startLongitude));
                AppLogger.error("-------------------->距离" + distance);
                if (distance > 10) {
                    trackedStarts.add(currentLatLng);
                    trackedEnds.add(destLatLng);
                    calculateRoute(currentLatLng.getLatitude(), currentLatLng.getLongitude(),
                            destLatLng.getLatitude(), destLatLng.getLongitude(), AppPrefs.getAddress(), this.orderDetail.getStartAddress(), "", this.orderDetail.getStartPOIId());
                } else {
                    TTSManager.getInstance(getApplicationContext()).speakAfterLoad("乘客距您比较近，请注意观察");
                    /*无需算路*/
                    trackedStarts.add(currentLatLng);
                    trackedEnds.add(destLatLng);
                }


                // Markers run from the driver's position to the pickup here, while state 6 shows
                // pickup and destination.
                LatLng start = new LatLng(AppPrefs.getLatitude(),
                        AppPrefs.getLongitude());
                LatLng end = new LatLng(this.orderDetail.getStartLatitude(),
                        this.orderDetail.getStartLongitude());
                drawStartAndEndMarkers(start, end);
            } else if (orderState == 6) {/*已上车，重新算路*/
                AppLogger.error("-------------------->已上车");
                // State 6: boarding already happened, so the drop-off button replaces the boarding
                // button and the route goes to the destination.
                btnUpCar.setVisibility(View.GONE);
                btnDownCar.setVisibility(View.VISIBLE);
                currentLatLng = new NaviLatLng(AppPrefs.getLatitude(),
                        AppPrefs.getLongitude());
                destLatLng = new NaviLatLng(endLatitude,
                        endLongitude);
                trackedStarts.add(currentLatLng);
                trackedEnds.add(destLatLng);
                calculateRoute(currentLatLng.getLatitude(), currentLatLng.getLongitude(),
                        destLatLng.getLatitude(), destLatLng.getLongitude(), AppPrefs.getAddress(), this.orderDetail.getEndAddress(), this.orderDetail.getStartPOIId(), this.orderDetail.getEndPOIId());
                LatLng start = new LatLng(this.orderDetail.getStartLatitude(),
                        this.orderDetail.getStartLongitude());
                LatLng end = new LatLng(this.orderDetail.getEndLatitude(),
                        this.orderDetail.getEndLongitude());
                drawStartAndEndMarkers(start, end);

            }
            // Before state 6 an arrived driver sees cancel instead of arrive, and the early return
            // keeps cancel visible. Otherwise arrive is shown (before 6) or hidden (from 6 on),
            // and cancel is hidden.
            if (orderState < 6) {
                if (this.orderDetail.getDriverIsArrive() == 1) {
                    btnArriveLocation.setVisibility(View.GONE);
                    btnCancelOrder.setVisibility(View.VISIBLE);
                    return;
                } else {
                    btnArriveLocation.setVisibility(View.VISIBLE);
                }

            } else//上车
            {
                btnArriveLocation.setVisibility(View.GONE);
            }
            btnCancelOrder.setVisibility(View.GONE);
        }


    }

    @Override
    public void showStatusText(String statusText) {
        // The status text is not shown; any report here produces the fixed load-failure toast.
        showToast("订单详情获取失败");
    }

    @Override
    public void showToast(String msg) {
        super.showToast(msg);
    }

    @Override
    public String getUserToken() {
        // Read from the current user record on each call rather than kept in a field.
        MUser user = MUser.getCurrentUserInfo();
        return user.getToken();
    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    @Override
    public String getDriverId() {
        MUser user = MUser.getCurrentUserInfo();
        return user.getDriverId();
    }

    ///////////////////////////////////////////////////////////////////////////
    // AMapNaviViewListener
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onNaviSetting() {
    }

    @Override
    public void onNaviCancel() {

        // Cancelling from the navigation view closes the whole screen.
        this.finish();
    }

    @Override
    public boolean onNaviBackClick() {
        return false;
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
    }

    @Override
    public void onNaviMapMode(int isLock) {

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
    public void hideLaneInfo() {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] laneInfoArray, byte[] laneSelectedArray, byte[] laneBackgroundArray) {
    }


    @Override
    public void onStartNavi(int type) {
    }

    @Override
    public void onTrafficStatusUpdate() {
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
    }

    @Override
    public void onGetNavigationText(String text) {
    }

    @Override
    public void onEndEmulatorNavi() {
    }

    @Override
    public void onInitNaviFailure() {
        // Shown both by the engine callback and by initNavi when getInstance throws.
        showToast("初始化导航失败，请重新进入导航");
    }

    @Override
    public void onInitNaviSuccess() {
        // Runs once the engine is ready: centres the camera, replays any route requested before
        // the engine existed, then redraws the markers for the current state. restoreRoute uses
        // routeInfo's stored start, so the replayed route begins where the original request began,
        // not at the current location.
        moveCameraToCurrent();
        restoreRoute();
        AppLogger.error(" -------------------->路线规划初始化成功");
        if (orderState == 5) {
            LatLng start = new LatLng(AppPrefs.getLatitude(),
                    AppPrefs.getLongitude());
            LatLng end = new LatLng(this.orderDetail.getStartLatitude(),
                    this.orderDetail.getStartLongitude());
            drawStartAndEndMarkers(start, end);
        } else if (orderState == 6) {/*订单中*/

            LatLng start = new LatLng(this.orderDetail.getStartLatitude(),
                    this.orderDetail.getStartLongitude());
            LatLng end = new LatLng(this.orderDetail.getEndLatitude(),
                    this.orderDetail.getEndLongitude());
            drawStartAndEndMarkers(start, end);

        }
    }

    @Override
    public void onGpsOpenStatus(boolean status) {
    }

    @Override
    public void onGpsSignalWeak(boolean weak) {
    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {
    }

    @Override
    public void hideCross() {
    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {
    }

    @Override
    public void hideModeCross() {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {
    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {
    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo startCameraInfo, AMapNaviCameraInfo endCameraInfo, int status) {
    }

    @Override
    public void onPlayRing(int i) {
    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {
    }

    /**
     * Retries a failed calculation from the current location toward routeInfo's end point. With
     * counts 0, 1 and 2 the route is retried and the count rises, so the fourth failure in a row
     * finds 3 and stops with a toast; a success resets the count.
     */
    @Override
    public void onCalculateRouteFailure(int i) {

        currentLatLng = new NaviLatLng(AppPrefs.getLatitude(),
                AppPrefs.getLongitude());
        destLatLng = new NaviLatLng(endLatitude,
                endLongitude);
        trackedStarts.add(currentLatLng);
        trackedEnds.add(destLatLng);
        // Guidance is stopped whether or not a retry follows.
        naviManager.stopNavi();

        if (routeFailCount >= 3) {
            showToast("路线计算失败,请重新进入导航");
            return;
        }
        this.routeFailCount += 1;

        showToast("路线计算失败,重新进入导航");

        // With no recorded route nothing is retried, though the counter was still raised.
        if (routeInfo != null) {
            calculateRoute(currentLatLng.getLatitude(), currentLatLng.getLongitude(),
                    routeInfo.getEndLatitude(), routeInfo.getEndLongitude(), AppPrefs.getAddress(), routeInfo.getEndAddress(), routeInfo.getStartPOIId(), routeInfo.getEndPOIId());
        }

        // Markers are redrawn by the same state rules as showOrder.
        LatLng start;
        LatLng end;
        if (orderState == 5) {
            start = new LatLng(AppPrefs.getLatitude(),
                    AppPrefs.getLongitude());
            end = new LatLng(orderDetail.getStartLatitude(),
                    orderDetail.getStartLongitude());
            drawStartAndEndMarkers(start, end);
        } else if (orderState == 6) {

            start = new LatLng(orderDetail.getStartLatitude(),
                    orderDetail.getStartLongitude());
            end = new LatLng(orderDetail.getEndLatitude(),
                    orderDetail.getEndLongitude());
            drawStartAndEndMarkers(start, end);
        }
    }

    /**
     * Unlike the failure handler this path keeps no count. Each yaw report stops guidance,
     * requests a new route toward routeInfo's end and redraws markers by state.
     */
    @Override
    public void onReCalculateRouteForYaw() {

        /*偏航后从当前位置重新算路*/
        currentLatLng = new NaviLatLng(AppPrefs.getLatitude(),
                AppPrefs.getLongitude());
        destLatLng = new NaviLatLng(endLatitude,
                endLongitude);
        trackedStarts.add(currentLatLng);
        trackedEnds.add(destLatLng);

        naviManager.stopNavi();

        if (routeInfo != null) {
            calculateRoute(currentLatLng.getLatitude(), currentLatLng.getLongitude(),
                    routeInfo.getEndLatitude(), routeInfo.getEndLongitude(), AppPrefs.getAddress(), routeInfo.getEndAddress(), routeInfo.getStartPOIId(), routeInfo.getEndPOIId());
        }

        LatLng start;
        LatLng end;
        if (orderState == 5) {
            start = new LatLng(AppPrefs.getLatitude(),
                    AppPrefs.getLongitude());
            end = new LatLng(orderDetail.getStartLatitude(),
                    orderDetail.getStartLongitude());
            drawStartAndEndMarkers(start, end);
        } else if (orderState == 6) {

            start = new LatLng(orderDetail.getStartLatitude(),
                    orderDetail.getStartLongitude());
            end = new LatLng(orderDetail.getEndLatitude(),
                    orderDetail.getEndLongitude());
            drawStartAndEndMarkers(start, end);
        }
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {


    }

    @Override
    public void onArrivedWayPoint(int i) {
    }

    @Override
    public void onGetNavigationText(int i, String s) {

    }

    @Override
    public void onArriveDestination() {
    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {

        // Resets the failure count and starts real GPS guidance, not emulation, on the new route.
        // A non-zero error code is spoken to the driver, but navigation starts anyway.
        this.routeFailCount = 0;

        if (aMapCalcRouteResult.getErrorCode() != 0) {
            TTSManager.getInstance(mContext).speakText("导航发生错误，" + aMapCalcRouteResult.getErrorDetail() + ",请重新进入页面拉取数据");
        }

        naviManager.startNavi(NaviType.GPS);
    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {
    }

    @Override
    public void onLockMap(boolean isLock) {
    }

    @Override
    public void onNaviViewLoaded() {
        AppLogger.error(" -------------------->导航页面加载成功");
    }

    @Override
    public void onNaviViewShowMode(int showMode) {
    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {
    }

    private void restoreRoute() {
        // Replays the stored request unchanged, including its original start coordinates; does
        // nothing before the first calculateRoute call.
        if (routeInfo != null)
            calculateRoute(routeInfo.getStartLatitude(), routeInfo.getStartLongitude(),
                    routeInfo.getEndLatitude(), routeInfo.getEndLongitude(), routeInfo.getStartAddress(), routeInfo.getEndAddress(), routeInfo.getStartPOIId(), routeInfo.getEndPOIId());
    }

    @Override
    public void onMapTypeChanged(int i) {
    }

    @Override
    public void notifyParallelRoad(int i) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfo) {
    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] amapServiceAreaInfo) {
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The navigation view's map needs the activity's pause and resume forwarded to it.
        mAMapNaviView.onPause();
        AppLogger.error("workActivity onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();

        mAMapNaviView.onResume();
        AppLogger.error("workActivity onResume");
    }


    @Override
    public void onBackPressed() {
        // The back key never leaves directly; it goes through the same confirm prompt as the
        // header arrow.
        showCancelConfirm();
    }

    @Override
    public BaseActivity getActivity() {
        return currentActivity;
    }

    /**
     * 处理推送过来的订单消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void receiverMessage(Intent intent) {
        // Pushed order events arrive on the main thread as intents: the action is an event code
        // string and the "data" extra is a ReceiveData. The intent goes to the base class first,
        // and codes not listed here are ignored.
        super.receiverMessage(intent);
        String event = intent.getAction();
        ReceiveData data = (ReceiveData) intent.getSerializableExtra("data");
        if (event != null) {
            switch (event) {
                // Passenger aboard: arrival and cancel are hidden, drop-off replaces boarding, the
                // route goes to the destination with its POI id, and audio recording starts for
                // this order.
                case "206"://乘客上车
                    btnArriveLocation.setVisibility(View.GONE);
                    btnCancelOrder.setVisibility(View.GONE);
                    LoadingDialog.dismiss();
                    TTSManager.getInstance(mContext).speakText("乘客已经上车，提醒乘客系好安全带！");
                    btnUpCar.setVisibility(View.GONE);
                    btnDownCar.setVisibility(View.VISIBLE);
                    resumeNavigation(orderDetail.getEndPOIId());
                    navigating = true;
                    OrderRecordAudioManager.getInstance().startRecord(this, orderDetail.getOrderId());
                    break;
                // Passenger dropped off: the driver is marked as having no order, and recording
                // and chat for the order are cleared. A null content leaves the screen open with a
                // toast, but the order is already cleared by then.
                case "207"://乘客下车
                    LoadingDialog.dismiss();
                    navigating = false;
                    TTSManager.getInstance(mContext).speakText("已经到达目的地，提醒乘客下车时，注意来往车辆！");
                    AppPrefs.setHasOrder(false);
                    OrderRecordAudioManager.getInstance().stopRecord(orderDetail.getOrderId());
                    ChatManager.clearMessages(orderDetail.getOrderId());
                    if (data.getContent() != null) {
                        EvaluationPassengerActivity.start(mContext, orderDetail, true);
                        finish();
                    } else {
                        showToast("网络异常稍后再尝试！");
                    }
                    break;
                // Passenger cancelled: the chat cleared is the one keyed by the event's content
                // string, not by orderId.
                case "213"://乘客取消订单
                    showToast("乘客取消订单！");
                    ChatManager.clearMessages(data.getContent().toString());
                    navigating = false;
                    finish();
                    break;
                case "313"://已到达上车点
                    // Arrival confirmed. Setting driverIsArrive lets cancelOrder send the
                    // cancel request.
                    LoadingDialog.dismiss();
                    if (orderDetail != null)
                        orderDetail.setDriverIsArrive(1);
                    btnArriveLocation.setVisibility(View.GONE);
                    btnCancelOrder.setVisibility(View.VISIBLE);
                    break;
                // Cancellation confirmed after cancelOrder; handled like the passenger cancel.
                case "314"://订单已取消
                    showToast("已成功取消订单！");
                    ChatManager.clearMessages(data.getContent().toString());
                    navigating = false;
                    finish();
                    break;
                // Unread chat message: show the red dot.
                case "312"://not read
                    chatRedPoint.setVisibility(View.VISIBLE);
                    break;
                case "311"://乘客修改目的地

                    chatRedPoint.setVisibility(View.GONE);
                    showToast("乘客已经修改目的地！");
                    // The content is a generic parsed object, so it is written back to JSON and
                    // parsed as MChangeDirection to read the new end point.
                    MChangeDirection newEndAddress = new Gson().fromJson(new Gson().toJson(data.getContent()), MChangeDirection.class);
                    if (newEndAddress != null) {
                        endLatitude = newEndAddress.getEndLatitude();
                        endLongitude = newEndAddress.getEndLongitude();
                        txtTargetLocation.setText(newEndAddress.getEndAddress());
                        orderDetail.setEndAddress(newEndAddress.getEndAddress());
                        orderDetail.setEndLatitude(newEndAddress.getEndLatitude());
                        orderDetail.setEndLongitude(newEndAddress.getEndLongitude());
                        // The destination fields and the order are updated first because
                        // resumeNavigation routes to endLatitude/endLongitude and draws markers
                        // from the order. The new destination has no POI id, so an empty one is
                        // passed.
                        resumeNavigation("");
                    }

                    AppLogger.error("--->change" + data.toString());
                    break;
            }
        }
    }

    /**
     * Shows the shared loading dialog and schedules its dismissal 3000 ms later on the calling
     * thread's looper. An event can dismiss it sooner, but each call closes it at most about three
     * seconds later.
     */
    public void showLoadingDialog() {
        LoadingDialog.show(this, "数据正在处理...");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.dismiss();
            }
        }, 3000);

    }
}
