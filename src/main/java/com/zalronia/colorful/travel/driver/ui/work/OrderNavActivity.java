/*
 * Runs the driver's in-app navigation for one order: the order arrives in the launching intent,
 * fresh details and price are requested once the navigation engine is ready, and a drive route is
 * planned to the pickup point (order state 5) or to the destination (state 6). Callbacks from the
 * navigation engine move navStatus through its states, and updateNavStatusUi redraws the menu,
 * order panel and turn views for the current state. Socket messages delivered to receiverMessage
 * advance the order, while the button dialogs send the matching requests through
 * DriverSocketSender. A Handler queues the delayed layout switch and camera re-lock, and onDestroy
 * removes both.
 */
package com.zalronia.colorful.travel.driver.ui.work;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviPoi;
import com.amap.api.navi.view.DriveWayView;
import com.amap.api.navi.view.OverviewButtonView;
import com.amap.api.navi.view.ZoomInIntersectionView;
import com.google.gson.Gson;
import com.iflytek.cloud.SpeechError;
import com.lxj.xpopup.XPopup;
import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.app.BaseActivity;
import com.zalronia.colorful.travel.driver.manager.ChatManager;
import com.zalronia.colorful.travel.driver.manager.DriverSocketSender;
import com.zalronia.colorful.travel.driver.manager.LocationHelper;
import com.zalronia.colorful.travel.driver.manager.SpeechListenerAdapter;
import com.zalronia.colorful.travel.driver.manager.TTSManager;
import com.zalronia.colorful.travel.driver.manager.audio.OrderRecordAudioManager;
import com.zalronia.colorful.travel.driver.model.LocationErrorEvent;
import com.zalronia.colorful.travel.driver.model.MChangeDirection;
import com.zalronia.colorful.travel.driver.model.OrderDetail;
import com.zalronia.colorful.travel.driver.model.OrderPushAmount;
import com.zalronia.colorful.travel.driver.model.tcp.Location;
import com.zalronia.colorful.travel.driver.presenter.OrderRoutePresenter;
import com.zalronia.colorful.travel.driver.view.OrderPushView;
import com.zalronia.colorful.travel.driver.tcp.ReceiveData;
import com.zalronia.colorful.travel.driver.ui.chat.ChatPassengerActivity;
import com.zalronia.colorful.travel.driver.ui.work.view.NavBottomMenuView;
import com.zalronia.colorful.travel.driver.ui.work.view.NavTipsView;
import com.zalronia.colorful.travel.driver.ui.work.view.OrderInfoView;
import com.zalronia.colorful.travel.driver.utlils.AppPrefs;
import com.zalronia.colorful.travel.driver.utlils.LocationUtils;
import com.zalronia.colorful.travel.driver.widget.picker2.DownCarDialog;
import com.zalronia.colorful.travel.driver.widget.picker2.MakeSureDialog;
import com.zalronia.lib_common.utils.DistanceUtils;
import com.zalronia.lib_common.utils.loading.LoadingDialog;
import com.zalronia.lib_common.utils.log.AppLogger;
import com.zalronia.lib_common.utils.net.NetworkUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 *     @desc  : 导航页面
 * </pre>
 */
public class OrderNavActivity extends AMapNavBaseActivity implements View.OnClickListener, OrderPushView {

    /**
     * Passed to updateNavStatusUi. Only MENU_MODE_FREE is tested there, so any other value,
     * including MENU_MODE_LOCKED, selects the navigating layout. onLockMap maps a locked map to
     * LOCKED and a free map to FREE.
     */
    private static final int MENU_MODE_FREE = 1;
    private static final int MENU_MODE_LOCKED = 2;

    /**
     * Message codes for the handler below. Each is removed before it is re-sent, so at most one of
     * each kind is pending.
     */
    private static final int MSG_RESTORE_MENU = 1;
    private static final int MSG_RECOVER_LOCK_MODE = 2;

    /**
     * Compared in showOrderDetail with the DistanceUtils.getDistance result between the stored
     * position and the pickup point. At or below SHORT the pickup counts as reached with no route
     * planned. At or below LONG a voice warning is spoken, but the route is still planned.
     */
    public static final int NEAR_DISTANCE_SHORT = 10;
    public static final int NEAR_DISTANCE_LONG = 30;

    /**
     * Request code for SurchargesActivity, which is opened from the down-car dialog. The entered
     * amount comes back in onActivityResult.
     */
    public static final int REQUEST_SURCHARGE = 201;

    /**
     * Extra key written by start and read in initData. The order must be Parcelable for
     * getParcelableExtra to return it.
     */
    private static final String KEY_ORDER = "key_order";
    /**
     * Replaced whenever showOrderDetail receives a non-null order. Socket messages also change it
     * in place: the state becomes 6 on boarding and 7 on completion, and the destination fields
     * change when the passenger edits them. States 5 and 6 choose every route, marker and
     * navStatus decision.
     */
    private OrderDetail orderDetail;
    Marker startMarker;
    /**
     * The one order marker on the map. It sits on the pickup point in state 5 and on the
     * destination in state 6, and it is moved rather than re-added.
     */
    Marker endMarker;

    private Button upCarButton;
    private Button downCarButton;
    private OrderInfoView orderInfoView;
    private Button arriveButton;
    private Button cancelOrderButton;
    private MakeSureDialog makeSureDialog;
    private DownCarDialog downCarDialog;
    private OrderRoutePresenter orderPresenter;
    private NavTipsView navTipsView;
    private NavBottomMenuView navBottomMenuView;
    private OverviewButtonView overviewButton;
    private DriveWayView driveWayView;
    private ZoomInIntersectionView zoomInIntersectionView;
    private LinearLayout bottomMenuLayout;
    /**
     * Latest fare, from showPushAmount or a "315" message. It is drawn only while heading to the
     * destination with the map locked.
     */
    private double curAmount;

    /**
     * With SINGLE_TOP and CLEAR_TOP, an existing instance in the task is brought to the front and
     * the activities above it are cleared, so no second copy is stacked.
     */
    public static void start(Context context, OrderDetail order) {
        Intent starter = new Intent(context, OrderNavActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        starter.putExtra(KEY_ORDER, order);
        context.startActivity(starter);
    }

    /**
     * MSG_RESTORE_MENU switches to the navigating layout, and MSG_RECOVER_LOCK_MODE re-locks the
     * camera. The no-argument Handler binds to the looper of the thread creating the activity, so
     * messages run on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_RESTORE_MENU) {
                updateNavStatusUi(MENU_MODE_LOCKED);
            } else if (msg.what == MSG_RECOVER_LOCK_MODE) {
                if (mAMapNaviView != null) {
                    mAMapNaviView.recoverLockMode();
                }
            }
        }
    };

    @Override
    protected boolean isStatusBarIgnored() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_nav;
    }

    @Override
    protected void initViews() {
        orderInfoView = findViewById(R.id.layout_order_detail);
        mAMapNaviView = findViewById(R.id.naviView);

        upCarButton = findViewById(R.id.btnUpCar);
        arriveButton = findViewById(R.id.btnArriveLocation);
        cancelOrderButton = findViewById(R.id.work_cancelorder_btn);
        downCarButton = findViewById(R.id.btnDownCar);

        navTipsView = findViewById(R.id.nav_tips_view);
        navBottomMenuView = findViewById(R.id.nav_bottom_menu_view);
        overviewButton = findViewById(R.id.overviewButtonView);
        driveWayView = findViewById(R.id.driveWayView);
        zoomInIntersectionView = findViewById(R.id.zoomInIntersectionView);
        bottomMenuLayout = findViewById(R.id.order_bottom_menu_view);

        downCarButton.setOnClickListener(this);
        cancelOrderButton.setOnClickListener(this);
        upCarButton.setOnClickListener(this);
        arriveButton.setOnClickListener(this);

        orderInfoView.setOnOrderInfoClickListener(new OrderInfoView.OnOrderInfoClickListener() {

            @Override
            public void onCallPassengerClick() {
                // orderPresenter is created in initData, and the chat action takes its order id
                // from that presenter.
                if (orderDetail != null) {
                    orderPresenter.callCustomer(orderDetail.getPassengerPhone());
                }
            }

            @Override
            public void onChatClick() {
                ChatPassengerActivity.start(mContext, orderPresenter.getOrderId());
            }

            @Override
            public void onNavigationClick() {

            }
        });
    }

    /**
     * Toggles between the whole-route overview and locked follow mode. The button is checked
     * exactly when the overview is now shown, and onLockMap unchecks it when the map locks again.
     */
    private void onOverviewClick(View view) {
        boolean isOverview = mAMapNaviView.isRouteOverviewNow();
        if (isOverview) {
            mAMapNaviView.recoverLockMode();
        } else {
            mAMapNaviView.displayOverview();
        }
        overviewButton.setChecked(!isOverview);

    }

    private void onContinueNavClick(View view) {
        //继续导航
        mAMapNaviView.recoverLockMode();
    }

    /**
     * End point of the last planned route, kept so onCalculateRouteFailure can retry toward the
     * same end from the newest stored position.
     */
    private AMapNavBaseActivity.RoutePoints lastRouteParams;

    /**
     * Records the request, then asks the navigation engine for a drive route with no waypoints and
     * an empty start POI id. The result arrives later through onCalculateRouteSuccess or
     * onCalculateRouteFailure.
     */
    private void calculateRoute(double startLatitude, double startLongitude, double endLatitude, double endLongitude,
                                String startAddress, String endAddress, String endPOIId) {
        lastRouteParams = new AMapNavBaseActivity.RoutePoints(startLatitude, startLongitude, endLatitude, endLongitude, startAddress, endAddress, "", endPOIId);

        NaviPoi start = new NaviPoi(startAddress, new LatLng(startLatitude, startLongitude), "");
        NaviPoi end = new NaviPoi(endAddress, new LatLng(endLatitude, endLongitude), endPOIId);
        aMapNavi.calculateDriveRoute(start, end, new ArrayList<>(), 10);
    }

    private void setOrderInfoVisible(boolean visible) {
        orderInfoView.setVisibility(visible ? View.VISIBLE : View.GONE);
        bottomMenuLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setNavViewsVisible(boolean visible) {
        navTipsView.setVisibility(visible ? View.VISIBLE : View.GONE);
        driveWayView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The mode argument matters only in the ToPassenger and toDestination states.
     * MENU_MODE_FREE shows the order panel and the continue button. Any other value hides the
     * panel and shows the turn tips and lane view. The other states ignore mode.
     */
    private void updateNavStatusUi(int mode) {
        // None, ToPassengerSuc and toDestinationSuc always show the order panel, a fixed tip and
        // no turn views. The two moving states depend on mode.
        switch (navStatus) {
            case None:
                navBottomMenuView.setContinueMode(false);
                navBottomMenuView.setTips("");
                setOrderInfoVisible(true);
                setNavViewsVisible(false);
                break;

            case ToPassenger:
                if (mode == MENU_MODE_FREE) {
                    navBottomMenuView.setContinueMode(true);
                    setOrderInfoVisible(true);
                    setNavViewsVisible(false);
                } else {
                    navBottomMenuView.setContinueMode(false);
                    navBottomMenuView.setTips("正在前往乘客位置");
                    setOrderInfoVisible(false);
                    setNavViewsVisible(true);
                }
                break;

            case ToPassengerSuc:
                navBottomMenuView.setContinueMode(false);
                navBottomMenuView.setTips("已到达上车点");
                setOrderInfoVisible(true);
                setNavViewsVisible(false);
                break;

            case toDestination:
                if (mode == MENU_MODE_FREE) {
                    navBottomMenuView.setContinueMode(true);
                    setOrderInfoVisible(true);
                    setNavViewsVisible(false);
                } else {
                    navBottomMenuView.setContinueMode(false);
                    // Heading to the destination, the locked layout shows the current fare instead
                    // of a text tip.
                    navBottomMenuView.setCurAmount(curAmount);
                    setOrderInfoVisible(false);
                    setNavViewsVisible(true);
                }
                break;

            case toDestinationSuc:
                navBottomMenuView.setContinueMode(false);
                navBottomMenuView.setTips("已到达目的地");
                setOrderInfoVisible(true);
                setNavViewsVisible(false);
                break;
        }
    }

    /**
     * Stops the running navigation first so the new plan replaces it. The route starts from the
     * position stored in AppPrefs. After boarding the state is 6, so the marker moves to the
     * destination. An empty endPoiId is passed after a destination change because the new point
     * carries no POI id.
     */
    private void reroute(String endPoiId) {
        // 重新规划去目的地的路线
        aMapNavi.stopNavi();
        calculateRoute(
                AppPrefs.getLatitude(),
                AppPrefs.getLongitude(),
                orderDetail.getEndLatitude(),
                orderDetail.getEndLongitude(),
                AppPrefs.getAddress(),
                orderDetail.getEndAddress(),
                endPoiId
        );
        updateOrderMarker();
    }

    /**
     * Centres the camera on the last stored position at zoom level 18. It does nothing until the
     * navi view and its map exist.
     */
    private void moveCameraToCurrent() {
        if (mAMapNaviView != null) {
            AMap aMap = mAMapNaviView.getMap();
            if (aMap != null) {
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                        new LatLng(AppPrefs.getLatitude(), AppPrefs.getLongitude()), 18));
            }
        }
    }

    /**
     * State 5 pins the pickup point with the start icon, and state 6 pins the destination with the
     * end icon. Any other state returns before touching the marker, so a previous pin stays where
     * it was. The first call adds the marker, and later calls overwrite its options.
     */
    private void updateOrderMarker() {
        if (orderDetail == null) {
            return;
        }

        LatLng point;
        ImageView imgMarker;

        View view = View.inflate(this, R.layout.view_map_marker, null);
        if (orderDetail.getOrderState() == 5) {
            point = new LatLng(orderDetail.getStartLatitude(), orderDetail.getStartLongitude());
            imgMarker = view.findViewById(R.id.img_amap_marker);
            imgMarker.setImageResource(R.mipmap.amap_start);
        } else if (orderDetail.getOrderState() == 6) {
            point = new LatLng(orderDetail.getEndLatitude(), orderDetail.getEndLongitude());
            imgMarker = view.findViewById(R.id.img_amap_marker);
            imgMarker.setImageResource(R.mipmap.amap_end);
        } else {
            return;
        }

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(point);
        markerOptions.icon(BitmapDescriptorFactory.fromView(view));
        if (endMarker == null) {
            endMarker = mAMapNaviView.getMap().addMarker(markerOptions);
        } else {
            endMarker.setMarkerOptions(markerOptions);
        }
        // Anchor (0.5, 0.9) centres the icon horizontally and places the point near the bottom of
        // the icon.
        endMarker.setAnchor(0.5f, 0.9f);
    }

    /**
     * Hands the lane view and the next-turn view to the navi view, which then fills them during
     * guidance.
     */
    private void setupLazyViews() {
        mAMapNaviView.setLazyDriveWayView(driveWayView);
        mAMapNaviView.setLazyNextTurnTipView(navTipsView.getNextTurnTipView());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        OrderDetail orderDetail = intent.getParcelableExtra(KEY_ORDER);
        if (orderDetail == null) {
            finish();
            return;
        }
        this.orderDetail = orderDetail;
        String orderID = orderDetail.getOrderId();
        orderPresenter = new OrderRoutePresenter(this, orderID);
        mAMapNaviView.setAMapNaviViewListener(this);
        mAMapNaviView.onCreate(savedInstanceState);
        super.initData(savedInstanceState);

        setupLazyViews();
        makeSureDialog = new MakeSureDialog(mContext);

        navBottomMenuView.setExitClickListener(this::onExitClick);
        navBottomMenuView.setContinueNavClickListener(this::onContinueNavClick);
        overviewButton.setOnClickListener(this::onOverviewClick);

        updateNavStatusUi(MENU_MODE_FREE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SURCHARGE && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            String surcharge = data.getStringExtra("key_surcharges");
            if (!TextUtils.isEmpty(surcharge)) {

                double surchargeD;
                try {
                    surchargeD = Double.valueOf(surcharge);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    showToast("请输入正确的金额！");
                    return;
                }

                if (downCarDialog != null) {
                    downCarDialog.setSurcharge(surchargeD);
                }
            }
        }
    }

    @Override
    public void onArriveDestination() {
        super.onArriveDestination();

        aMapNavi.stopNavi();

        if (orderDetail.getOrderState() == 5) {
            navStatus = NavStatus.ToPassengerSuc;
        } else if (orderDetail.getOrderState() == 6) {
            navStatus = NavStatus.toDestinationSuc;
        }
        updateNavStatusUi(MENU_MODE_FREE);
    }

    /**
     * Consecutive planning failures. It is reset to 0 on every successful plan.
     */
    private int routeFailCount;

    @Override
    public void onCalculateRouteFailure(int errorInfo) {
        super.onCalculateRouteFailure(errorInfo);
        aMapNavi.stopNavi();
        updateOrderMarker();

        // 算路失败时最多自动重新算路两次
        if (routeFailCount >= 2) {
            showToast("路线计算失败,请重新进入导航");
        } else {
            routeFailCount += 1;
            showToast("路线计算失败,重新进入导航");
            if (lastRouteParams != null) {
                calculateRoute(
                        AppPrefs.getLatitude(), AppPrefs.getLongitude(),
                        lastRouteParams.getEndLatitude(), lastRouteParams.getEndLongitude(),
                        AppPrefs.getAddress(), lastRouteParams.getEndAddress(),
                        lastRouteParams.getEndPOIId()
                );
            }
        }
    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult routeResult) {
        if (orderDetail == null) {
            return;
        }
        routeFailCount = 0;
        aMapNavi.startSpeak();
        aMapNavi.startNavi(1);

        if (orderDetail.getOrderState() == 6) {
            //乘客已上车，上传路线
            orderPresenter.uploadRoute(aMapNavi.getNaviPath());
        }
    }

    @Override
    public void onClick(View v) {
        if (v == upCarButton) {
            //乘客上车
            showBoardingDialog();
        } else if (v == downCarButton) {
            showDownCarDialog();
        } else if (v == arriveButton) {
            onArriveLocationClick();
        } else if (v == cancelOrderButton) {
            onCancelOrderClick();
        }
    }

    @NonNull
    private NavStatus navStatus = NavStatus.None;

    @Override
    protected void onDestroy() {
        LoadingDialog.dismissLoading();
        handler.removeMessages(MSG_RESTORE_MENU);
        handler.removeMessages(MSG_RECOVER_LOCK_MODE);
        super.onDestroy();
    }

    @Override
    public void onEndEmulatorNavi() {
        super.onEndEmulatorNavi();

        aMapNavi.stopNavi();

        if (orderDetail.getOrderState() == 5) {
            navStatus = NavStatus.ToPassengerSuc;
        } else if (orderDetail.getOrderState() == 6) {
            navStatus = NavStatus.toDestinationSuc;
        }
        updateNavStatusUi(MENU_MODE_FREE);
    }

    @Override
    public void onInitNaviSuccess() {
        super.onInitNaviSuccess();

        moveCameraToCurrent();
        orderPresenter.loadPushAmount();
        orderPresenter.loadOrderDetail();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationFailed(LocationErrorEvent event) {
        if (locating) {
            LoadingDialog.dismissLoading();
            showToast("定位失败或者GPS信号弱，请重新启动App再试");
            locating = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationSuc(Location location) {
        if (locating) {
            LoadingDialog.dismissLoading();
            locating = false;
        }
    }

    @Override
    public void onLockMap(boolean isLock) {
        super.onLockMap(isLock);

        if (isLock) {
            overviewButton.setChecked(false);
        }
        if (orderDetail == null) {
            return;
        }
        updateNavStatusUi(isLock ? MENU_MODE_LOCKED : MENU_MODE_FREE);
        if (!isLock && (navStatus == NavStatus.ToPassenger || navStatus == NavStatus.toDestination)) {
            handler.removeMessages(MSG_RECOVER_LOCK_MODE);
            handler.sendEmptyMessageDelayed(MSG_RECOVER_LOCK_MODE, 6000);
        }
    }

    @Override
    public void onNaviCancel() {
        aMapNavi.stopNavi();

        navStatus = NavStatus.None;

        updateNavStatusUi(MENU_MODE_FREE);
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
        super.onNaviInfoUpdate(naviInfo);
        if (naviInfo != null) {
            navTipsView.updateNaviInfo(naviInfo);
        }
    }

    /**
     * Each start of navigation first shows the order panel. After 3000 ms the queued
     * MSG_RESTORE_MENU message swaps to the navigating layout. Any pending message is removed
     * first, so only one switch is ever queued.
     */
    @Override
    public void onStartNavi(int type) {
        super.onStartNavi(type);
        // The base callback still runs when no order is loaded, but no status or timer is set.
        if (orderDetail == null) {
            return;
        }
        if (orderDetail.getOrderState() == 5) {
            navStatus = NavStatus.ToPassenger;
        } else if (orderDetail.getOrderState() == 6) {
            navStatus = NavStatus.toDestination;
        }

        updateNavStatusUi(MENU_MODE_FREE);

        handler.removeMessages(MSG_RESTORE_MENU);
        handler.sendEmptyMessageDelayed(MSG_RESTORE_MENU, 3000);
    }

    @Override
    public void showOrderDetail(OrderDetail orderDetail) {
        if (orderDetail == null) {
            return;
        }
        this.orderDetail = orderDetail;
        orderInfoView.setOrderInfo(orderDetail);

        updateOrderMarker();

        if (orderDetail.getOrderState() == 5) {
            LatLng startLatLng = new LatLng(AppPrefs.getLatitude(), AppPrefs.getLongitude());
            LatLng passengerLatLng = new LatLng(orderDetail.getStartLatitude(), orderDetail.getStartLongitude());
            int distance = DistanceUtils.getDistance(startLatLng, passengerLatLng);
            if (distance <= NEAR_DISTANCE_SHORT) {
                TTSManager.getInstance(getApplicationContext()).speakAfterLoad("乘客距您比较近，请注意观察");
                navStatus = NavStatus.ToPassengerSuc;
                updateNavStatusUi(MENU_MODE_FREE);
            } else {
                if (distance <= NEAR_DISTANCE_LONG) {
                    TTSManager.getInstance(getApplicationContext()).speakAfterLoad("乘客距您比较近，请注意观察");
                }
                calculateRoute(
                        startLatLng.latitude, startLatLng.longitude,
                        passengerLatLng.latitude, passengerLatLng.longitude,
                        AppPrefs.getAddress(), orderDetail.getStartAddress(),
                        orderDetail.getStartPOIId()
                );
            }
        } else if (orderDetail.getOrderState() == 6) {
            //乘客已上车;
            upCarButton.setVisibility(View.GONE);
            // With the passenger aboard, the boarding button gives way to the drop-off button.
            downCarButton.setVisibility(View.VISIBLE);

            calculateRoute(
                    AppPrefs.getLatitude(), AppPrefs.getLongitude(),
                    orderDetail.getEndLatitude(), orderDetail.getEndLongitude(),
                    AppPrefs.getAddress(), orderDetail.getEndAddress(), orderDetail.getEndPOIId()
            );
        }

        // Before boarding, the arrival flag chooses between the arrive button and the cancel
        // button, because cancelling needs a confirmed arrival. From state 6 on, both are hidden.
        if (orderDetail.getOrderState() < 6) {
            if (orderDetail.getDriverIsArrive() == 1) {
                arriveButton.setVisibility(View.GONE);
                cancelOrderButton.setVisibility(View.VISIBLE);
            } else {
                arriveButton.setVisibility(View.VISIBLE);
                cancelOrderButton.setVisibility(View.GONE);
            }
        } else {
            arriveButton.setVisibility(View.GONE);
            cancelOrderButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPushAmount(OrderPushAmount pushAmount) {
        // Only stored; the menu shows it at the next redraw in the toDestination locked layout.
        curAmount = pushAmount.getPrice();
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {
        zoomInIntersectionView.setImageBitmap(aMapNaviCross.getBitmap());
        zoomInIntersectionView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPushMessage(String pushMessage) {
        showToast(pushMessage);
    }

    @Override
    public void hideCross() {
        // INVISIBLE keeps the view's layout space while the junction image is hidden.
        zoomInIntersectionView.setVisibility(View.INVISIBLE);
    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void receiverMessage(Intent intent) {
        // Action codes arrive as strings. Messages without an action or payload, or received
        // before any order is loaded, are ignored.
        super.receiverMessage(intent);

        String action = intent.getAction();
        ReceiveData data = (ReceiveData) intent.getSerializableExtra("data");
        if (action == null || data == null) {
            return;
        }

        if (orderDetail == null) {
            return;
        }

        switch (action) {
            // 213 is a cancellation by the passenger and 314 confirms the driver's own
            // cancellation. Both clear the chat history keyed by the payload text, then close the
            // screen.
            case "213":
            case "314":
                showToast(action.equals("213") ? "乘客取消订单！" : "已成功取消订单！");
                //订单已取消，清除消息记录
                ChatManager.clearMessages(data.getContent().toString());
                finish();
                break;

            case "206": //乘客上车成功回复
                // Boarding confirmed. The state becomes 6 before reroute, so the new plan targets
                // the destination, and the later success callback uploads it. Recording for this
                // order also starts here.
                orderDetail.setOrderState(6);
                upCarButton.setVisibility(View.GONE);
                downCarButton.setVisibility(View.VISIBLE);
                arriveButton.setVisibility(View.GONE);
                cancelOrderButton.setVisibility(View.GONE);

                LoadingDialog.dismissLoading();
                TTSManager.getInstance(mContext).speakText("乘客已经上车，提醒乘客系好安全带！");

                OrderRecordAudioManager.getInstance().startRecord(OrderNavActivity.this, orderDetail.getOrderId());
                navStatus = NavStatus.ToPassengerSuc;
                updateNavStatusUi(MENU_MODE_FREE);
                reroute(orderDetail.getEndPOIId());
                break;

            case "313": //已成功到达乘客上车点
                // Arrival at the pickup is confirmed. The flag set here is what onCancelOrderClick
                // and the boarding tip check.
                LoadingDialog.dismissLoading();
                if (orderDetail != null) {
                    orderDetail.setDriverIsArrive(1);
                }
                arriveButton.setVisibility(View.GONE);
                cancelOrderButton.setVisibility(View.VISIBLE);
                break;

            case "207":
                //乘客下车成功回复(订单完成)
                orderDetail.setOrderState(7);
                orderPresenter.resetUploadState();
                LoadingDialog.dismissLoading();
                TTSManager.getInstance(mContext).speakText("已经到达目的地，提醒乘客下车时，注意来往车辆！");
                AppPrefs.setHasOrder(false);
                //结束本单录音
                OrderRecordAudioManager.getInstance().stopRecord(orderDetail.getOrderId());
                //清除消息记录
                ChatManager.clearMessages(orderDetail.getOrderId());
                if (data.getContent() != null) {
                    EvaluationPassengerActivity.start(mContext, orderDetail, true);
                } else {
                    showToast("网络异常稍后再尝试！");
                    return;
                }
                finish();
                break;

            case "311":
                // The new destination is applied only after the spoken notice completes. The
                // generic payload is converted through a Gson round trip, toJson and then
                // fromJson, into MChangeDirection. Rerouting uses an empty POI id.
                orderInfoView.setRedPointVisibility(View.GONE);
                AppLogger.debug("--->change" + data.toString());

                TTSManager.getInstance(getApplicationContext()).speakWithListener("乘客已经修改目的地！", new SpeechListenerAdapter() {
                    @Override
                    public void onCompleted(SpeechError speechError) {
                        MChangeDirection mChangeDirection = new Gson().fromJson(new Gson().toJson(data.getContent()), MChangeDirection.class);
                        if (mChangeDirection != null) {
                            orderDetail.setEndAddress(mChangeDirection.getEndAddress());
                            orderDetail.setEndLatitude(mChangeDirection.getEndLatitude());
                            orderDetail.setEndLongitude(mChangeDirection.getEndLongitude());
                            orderInfoView.setEndAddress(orderDetail.getEndAddress());
                            reroute("");
                        }
                    }
                });
                break;
            case "312":
                //乘客聊天
                orderInfoView.setRedPointVisibility(View.VISIBLE);
                break;

            case "315":
                // Prices for other orders are dropped. The menu is updated at once only while
                // heading to the destination; otherwise the value waits for the next redraw.
                OrderPushAmount orderPushAmount = new Gson().fromJson(new Gson().toJson(data.getContent()), OrderPushAmount.class);
                if (orderPushAmount != null && orderPresenter.getOrderId().equals(orderPushAmount.getOrderId())) {
                    curAmount = orderPushAmount.getPrice();
                    if (navStatus == NavStatus.toDestination) {
                        navBottomMenuView.setCurAmount(orderPushAmount.getPrice());
                    }
                }
                break;
        }
    }

    public void showLoading() {
        // The spinner closes itself after 2000 ms even without a reply. The socket handlers may
        // dismiss it sooner.
        if (!isFinishing()) {
            LoadingDialog.showLoading(this, "数据正在处理...");
            handler.postDelayed(LoadingDialog::dismissLoading, 2000);
        }
    }

    private void showBoardingDialog() {
        // The tip depends on whether arrival was confirmed, but boarding may be sent either way.
        // The listener is set on every call because makeSureDialog is shared with the exit prompt.
        // Sending needs both network and GPS, and the reply comes back as action 206.
        if (orderDetail == null) {
            return;
        }
        String tip;
        if (orderDetail.getDriverIsArrive() == 1) {
            tip = getString(R.string.tip_aboard);
        } else {
            tip = getString(R.string.tip_aboard_not_arrive);
        }

        makeSureDialog.setTipContent(tip);
        makeSureDialog.setListener(new MakeSureDialog.MakeSureListener() {
            @Override
            public void onCancel(View view) {

            }

            @Override
            public void onSure(View view) {
                if (NetworkUtils.isNetworkConnected(mContext)) {
                    if (LocationUtils.isGpsEnabled(mContext)) {
                        DriverSocketSender.getInstance().sendUpCar(orderDetail.getOrderId());
                        showLoading();
                    } else {
                        new XPopup.Builder(mContext).asConfirm("", "定位异常，请确保GPS定位已经打开", () -> {
                        }).show();
                    }
                } else {
                    showToast(getString(R.string.net_work_error_tips));
                }
            }
        });

        if (makeSureDialog != null && !makeSureDialog.isShowing()) {
            makeSureDialog.show();
        }
    }

    private void showDownCarDialog() {
        // The dialog is built once and reused. Its surcharge is reset to 0 on each show.
        // Confirming needs network, GPS and a fix under 20 s old. A stale fix restarts location
        // and sets locating instead of sending, and the reply to a send comes back as action 207.
        if (orderDetail == null) {
            return;
        }
        if (downCarDialog == null) {
            downCarDialog = new DownCarDialog(this);
            downCarDialog.setListener(new DownCarDialog.DownCarListener() {
                @Override
                public void onSurchargeClick(double surcharge) {
                    startActivityForResult(SurchargesActivity.newIntent(mContext, surcharge), REQUEST_SURCHARGE);
                }

                @Override
                public void onCancel(View view) {

                }

                @Override
                public void onSure(View view) {
                    if (NetworkUtils.isNetworkConnected(mContext)) {
                        if (LocationUtils.isGpsEnabled(mContext)) {

                            if (isLocationFresh()) {
                                //发送下车接口
                                DriverSocketSender.getInstance().sendDownCar(orderDetail.getOrderId(), downCarDialog.getSurcharge());
                                showLoading();
                            } else {// 如果位置不新鲜，则重新启动定位
                                LoadingDialog.showLoading(mContext, "正在定位…");
                                locating = true;
                                LocationHelper.getInstance().restartLocation();
                            }

                        } else {
                            new XPopup.Builder(mContext).asConfirm("", "定位异常，请确保GPS定位已经打开", () -> {
                            }).show();
                        }
                    } else {
                        showToast(getString(R.string.net_work_error_tips));
                    }
                }
            });
        }
        downCarDialog.setSurcharge(0);
        downCarDialog.show();
    }

    private void showExitDialog() {
        // Reuses the shared dialog and replaces its listener, so confirming here closes the
        // screen.
        makeSureDialog.setTipContent(getString(R.string.tip_order_dispatch));
        makeSureDialog.setListener(new MakeSureDialog.MakeSureListener() {

            @Override
            public void onSure(View v) {
                finish();
            }

            @Override
            public void onCancel(View v) {
            }
        });

        if (makeSureDialog != null && !makeSureDialog.isShowing()) {
            makeSureDialog.show();
        }
    }

    /**
     * 点击到达上车点按钮，发送当前位置到服务器
     */
    private void onArriveLocationClick() {
        if (orderDetail == null) {
            return;
        }
        double curLat = AppPrefs.getLatitude();
        double curlng = AppPrefs.getLongitude();
        // Only strictly positive latitude and longitude count as a usable fix; a stored 0 or
        // negative value gives the failure toast. The reply comes back as action 313.
        if (curLat > 0 && curlng > 0) {
            if (NetworkUtils.isNetworkConnected(this)) {
                showLoading();
                DriverSocketSender.getInstance().sendArriveLocation(orderDetail.getOrderId(), curLat, curlng);
            } else {
                showToastRes(R.string.net_work_error_tips);
            }
        } else {
            showToast("获取当前位置失败！");
        }
    }

    /**
     * 取消订单功能
     */
    private void onCancelOrderClick() {
        if (orderDetail == null) {
            return;
        }
        //司机是否已经到达上车点
        if (orderDetail.getDriverIsArrive() == 1) {
            if (NetworkUtils.isNetworkConnected(this)) {
                showLoading();
                //发送取消订单请求
                DriverSocketSender.getInstance().sendCancelOrder(orderDetail.getOrderId());
            } else {
                showToastRes(R.string.net_work_error_tips);
            }
        } else {
            showToast("当前还未到达指定的上车位置");
        }
    }

    /**
     * Set only by the down-car flow while a new fix is awaited, and cleared by either location
     * event.
     */
    private boolean locating;

    // 最后一次定位是否在20秒以内
    private boolean isLocationFresh() {
        // A stored time of 0 or less means no fix was recorded. Integer division truncates: a fix
        // 19,999 ms old gives 19 and is fresh, while one 20,000 ms old gives 20 and is not.
        long lastedLocTime = AppPrefs.getLocTime();
        AppLogger.debug("lastedLocTime" + lastedLocTime);
        if (lastedLocTime <= 0) {
            return false;
        }

        //相差时间戳的秒数
        return (System.currentTimeMillis() - lastedLocTime) / 1000L < 20L;
    }

    private void onExitClick(View v) {
        // The bottom menu's exit button leads to the same confirmation as the back key.
        showExitDialog();
    }
}
