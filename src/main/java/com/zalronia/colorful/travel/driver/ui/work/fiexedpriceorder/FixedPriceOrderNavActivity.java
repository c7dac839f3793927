/*
 * Runs the in-app turn-by-turn navigation screen for one fixed-price order. It routes the driver
 * first to the order's start coordinates and then to its end coordinates. The order comes from the
 * launch intent and is reloaded through the presenter once the navigation engine reports it is
 * ready. Its state value (5 or 6) chooses which leg is routed and which marker is drawn. Button
 * taps send socket requests, and the replies arrive as EventBus intents whose action codes advance
 * the order, reroute it or close the screen. The navStatus field and a free or locked menu mode
 * together decide which order panels and guidance overlays are visible, while a Handler schedules
 * delayed returns to locked mode.
 */
package com.zalronia.colorful.travel.driver.ui.work.fiexedpriceorder;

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
import com.zalronia.colorful.travel.driver.view.OrderPushView;
import com.zalronia.colorful.travel.driver.presenter.OrderRoutePresenter;
import com.zalronia.colorful.travel.driver.app.BaseActivity;
import com.zalronia.colorful.travel.driver.manager.ChatManager;
import com.zalronia.colorful.travel.driver.manager.DriverSocketSender;
import com.zalronia.colorful.travel.driver.manager.SpeechListenerAdapter;
import com.zalronia.colorful.travel.driver.manager.TTSManager;
import com.zalronia.colorful.travel.driver.manager.audio.OrderRecordAudioManager;
import com.zalronia.colorful.travel.driver.model.MChangeDirection;
import com.zalronia.colorful.travel.driver.model.OrderDetail;
import com.zalronia.colorful.travel.driver.model.OrderPushAmount;
import com.zalronia.colorful.travel.driver.model.tcp.ModifyDestinationMessage;
import com.zalronia.colorful.travel.driver.tcp.ReceiveData;
import com.zalronia.colorful.travel.driver.ui.chat.ChatPassengerActivity;
import com.zalronia.colorful.travel.driver.ui.work.AMapNavBaseActivity;
import com.zalronia.colorful.travel.driver.ui.work.EvaluationPassengerActivity;
import com.zalronia.colorful.travel.driver.ui.work.NavStatus;
import com.zalronia.colorful.travel.driver.ui.work.SurchargesActivity;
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
 * Serves both as the host of the navigation view callbacks inherited from AMapNavBaseActivity and
 * as the OrderPushView that OrderRoutePresenter reports back to.
 */
public class FixedPriceOrderNavActivity extends AMapNavBaseActivity implements View.OnClickListener, OrderPushView {


    /**
     * Compared with DistanceUtils.calculateDistance in showOrderDetail. At or below this value,
     * the start point counts as already reached and no route is planned.
     */
    public static final int VERY_NEAR_DISTANCE=10;
    /**
     * At or below this value, but above VERY_NEAR_DISTANCE, a proximity prompt is spoken and the
     * route is still planned.
     */
    public static final int NEAR_DISTANCE=30;
    /**
     * Handler message that flips the menu from free to locked mode three seconds after guidance
     * starts.
     */
    private static final int MSG_RESTORE_MENU = 1;
    /**
     * Handler message that puts the map back into lock mode six seconds after the driver unlocks
     * it during an active leg.
     */
    private static final int MSG_RECOVER_LOCK_MODE=2;
    /**
     * Free mode shows the order panels and hides the guidance overlays; updateNavMenu applies it
     * only to the two driving states.
     */
    private static final int MENU_MODE_FREE = 1;//自由查看模式
    private static final int MENU_MODE_LOCKED = 2;//锁定模式
    /**
     * Request code for SurchargesActivity; onActivityResult accepts a result only when this code
     * arrives with RESULT_OK.
     */
    public static final int SURCHARGE_REQUEST_CODE = 0xC9;
    private static final String KEY_ORDER = "key_order";
    /**
     * First taken from the launch intent, then replaced by showOrderDetail and changed in place by
     * the socket replies and destination-change events.
     */
    private OrderDetail order;
    Marker extraMarker;
    private OrderRoutePresenter orderNavPresenter;
    Marker orderMarker;
    private Button upCarButton, downCarButton;
    private OrderInfoView orderInfoView;
    private Button arriveButton, cancelOrderButton;
    private MakeSureDialog confirmDialog;
    private DownCarDialog downCarDialog;

    private NavTipsView navTipsView;
    private NavBottomMenuView navBottomMenuView;
    private OverviewButtonView overviewButtonView;

    private DriveWayView driveWayView;
    private ZoomInIntersectionView zoomInIntersectionView;
    private LinearLayout orderBottomMenuView;
    /**
     * Counts consecutive route failures. onCalculateRouteSuccess resets it to zero, and
     * onCalculateRouteFailure stops retrying once it reaches 2.
     */
    private int routeFailCount;

    /**
     * Tracks which leg is active or finished; updateNavMenu switches on it, and onLockMap uses it
     * to decide whether to schedule a relock.
     */
    @NonNull
    private NavStatus navStatus = NavStatus.None;

    /**
     * End point of the most recent route request, kept so that a failed calculation can be retried
     * from the driver's current position.
     */
    private RoutePoints lastRouteInfo;


    /**
     * Runs the delayed menu and lock-mode messages on the main thread; onDestroy removes both
     * message types so they cannot touch views afterwards.
     */
    @SuppressLint("HandlerLeak")
    private Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message message) {
            super.handleMessage(message);
            if (message.what == MSG_RESTORE_MENU) {
                updateNavMenu(MENU_MODE_LOCKED);
            } else if (message.what == MSG_RECOVER_LOCK_MODE) {
                if (mAMapNaviView != null) {
                    mAMapNaviView.recoverLockMode();
                }
            }
        }
    };

    /**
     * With CLEAR_TOP and SINGLE_TOP, an instance already in the task is brought forward and
     * activities above it are cleared, instead of a second screen being stacked.
     */
    public static void launch(Context context, OrderDetail order) {
        Intent intent = new Intent(context, FixedPriceOrderNavActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(KEY_ORDER, order);
        context.startActivity(intent);
    }

    private void setOrderViewsVisible(boolean visible) {
        orderInfoView.setVisibility(visible ? View.VISIBLE : View.GONE);
        orderBottomMenuView.setVisibility(visible ? View.VISIBLE : View.GONE);

    }

    private void setNavViewsVisible(boolean visible) {
        navTipsView.setVisibility(visible ? View.VISIBLE : View.GONE);
        driveWayView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * For ToPassenger and toDestination, free mode shows the order panels and locked mode shows
     * the guidance overlays. The two arrival states and None ignore the mode and always show the
     * order panels. For example, onStartNavi on a state-6 order sets toDestination in free mode,
     * and three seconds later MSG_RESTORE_MENU switches it to locked mode, which shows the fixed
     * fare.
     */
    private void updateNavMenu(int mode) {
        switch (navStatus) {
            case ToPassenger:
                if (mode == MENU_MODE_FREE) {
                    navBottomMenuView.setContinueMode(true);
                    setOrderViewsVisible(true);
                    setNavViewsVisible(false);
                } else {
                    navBottomMenuView.setContinueMode(false);
                    navBottomMenuView.setTips("正在前往乘客位置");
                    setOrderViewsVisible(false);
                    setNavViewsVisible(true);
                }
                break;
            case ToPassengerSuc:
                navBottomMenuView.setContinueMode(false);
                navBottomMenuView.setTips("已到达上车点");
                setOrderViewsVisible(true);
                setNavViewsVisible(false);
                break;
            case toDestination:
                if (mode == MENU_MODE_FREE) {
                    navBottomMenuView.setContinueMode(true);
                    setOrderViewsVisible(true);
                    setNavViewsVisible(false);
                } else {
                    navBottomMenuView.setContinueMode(false);
                    // The locked destination leg shows the order's future price instead of a tip
                    // text, so order must already be set here.
                    navBottomMenuView.setFixedAmount(order.getFuturePrices());
                    setOrderViewsVisible(false);
                    setNavViewsVisible(true);
                }
                break;
            case toDestinationSuc:
                navBottomMenuView.setContinueMode(false);
                navBottomMenuView.setTips("已到达目的地");
                setOrderViewsVisible(true);
                setNavViewsVisible(false);
                break;
            case None:
                navBottomMenuView.setContinueMode(false);
                navBottomMenuView.setTips("");
                setOrderViewsVisible(true);
                setNavViewsVisible(false);
                break;
        }
    }

    /**
     * 规划驾车路线，并记录本次路线的起终点
     */
    private void calculateRoute(double startLatitude, double startLongitude, double endLatitude, double endLongitude,
                                String startAddress, String endAddress, String endPOIId) {
        // Stored before the request so that onCalculateRouteFailure can reuse the end address and
        // POI id even if this request fails.
        lastRouteInfo = new RoutePoints(startLatitude, startLongitude, endLatitude, endLongitude, startAddress, endAddress, "", endPOIId);
        NaviPoi startPoi = new NaviPoi(startAddress, new LatLng(startLatitude, startLongitude), "");
        NaviPoi endPoi = new NaviPoi(endAddress, new LatLng(endLatitude, endLongitude), endPOIId);
        // An empty waypoint list plans a direct route. The outcome arrives in
        // onCalculateRouteSuccess or onCalculateRouteFailure, not as a return value.
        aMapNavi.calculateDriveRoute(startPoi, endPoi, new ArrayList<>(), 10);
    }

    /**
     * 重新规划路线
     */
    private void rerouteToDestination(String endPOIId) {

        // Stops any running guidance so that the new route, planned from the last stored location
        // to the order's current end point, replaces it.
        aMapNavi.stopNavi();
        calculateRoute(AppPrefs.getLatitude(), AppPrefs.getLongitude(), order.getEndLatitude(), order.getEndLongitude(), AppPrefs.getAddress(), order.getEndAddress(), endPOIId);
        // Redraws the marker, because the order state or end coordinates may have just changed.
        refreshOrderMarker();
    }

    private void zoomToCurrentLocation() {
        if (mAMapNaviView == null) {
            return;
        }
        AMap aMap = mAMapNaviView.getMap();
        if (aMap == null) {
            return;
        }

        // Zooms to level 18 on the last location stored in AppPrefs, not on a fresh fix.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(AppPrefs.getLatitude(), AppPrefs.getLongitude()), 18f));
    }

    /**
     * Draws one marker that is created once and then reused. State 5 puts it on the start point
     * and state 6 on the end point; any other state returns early and leaves an existing marker
     * where it was.
     */
    private void refreshOrderMarker() {
        if (order == null) {
            return;
        }

        View markerView = View.inflate(this, R.layout.view_map_marker, null);
        LatLng markerPosition = null;
        if (order.getOrderState() == 5) {
            markerPosition = new LatLng(order.getStartLatitude(), order.getStartLongitude());
            ((ImageView) markerView.findViewById(R.id.img_amap_marker)).setImageResource(R.mipmap.amap_start);
        } else if (order.getOrderState() == 6) {
            markerPosition = new LatLng(order.getEndLatitude(), order.getEndLongitude());
            ((ImageView) markerView.findViewById(R.id.img_amap_marker)).setImageResource(R.mipmap.amap_end);
        } else {
            return;
        }

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(markerPosition);
        markerOptions.icon(BitmapDescriptorFactory.fromView(markerView));
        if (orderMarker == null) {
            orderMarker = mAMapNaviView.getMap().addMarker(markerOptions);
        } else {
            orderMarker.setMarkerOptions(markerOptions);
        }
        // Anchors the icon at its horizontal centre and near its bottom edge, so the tip of the
        // pin sits on the coordinate.
        orderMarker.setAnchor(0.5f, 0.9f);
    }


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
        upCarButton = (Button) findViewById(R.id.btnUpCar);
        arriveButton = findViewById(R.id.btnArriveLocation);
        cancelOrderButton = findViewById(R.id.work_cancelorder_btn);
        downCarButton = (Button) findViewById(R.id.btnDownCar);

        navTipsView = findViewById(R.id.nav_tips_view);
        navBottomMenuView = findViewById(R.id.nav_bottom_menu_view);
        overviewButtonView = findViewById(R.id.overviewButtonView);

        driveWayView = findViewById(R.id.driveWayView);
        zoomInIntersectionView = findViewById(R.id.zoomInIntersectionView);
        orderBottomMenuView = findViewById(R.id.order_bottom_menu_view);

        downCarButton.setOnClickListener(this);
        cancelOrderButton.setOnClickListener(this);
        upCarButton.setOnClickListener(this);
        arriveButton.setOnClickListener(this);

        orderInfoView.setOnOrderInfoClickListener(new OrderInfoView.OnOrderInfoClickListener() {
            @Override
            public void onCallPassengerClick() {
                if (order != null) {
                    // The call is made only once an order exists; chat opens with the presenter's
                    // order id.
                    orderNavPresenter.callCustomer(order.getPassengerPhone());
                }
            }

            @Override
            public void onChatClick() {
                ChatPassengerActivity.start(mContext, orderNavPresenter.getOrderId());
            }

            @Override
            public void onNavigationClick() {
            }
        });

    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void receiverMessage(Intent intent) {
        super.receiverMessage(intent);

        String action = intent.getAction();
        final ReceiveData data = (ReceiveData) intent.getSerializableExtra("data");


        if (action == null || data == null) {
            return;
        }

        if (order == null) {
            return;
        }

        switch (action) {
            case "213":
                showToast("乘客取消订单！");
                // Codes 213 and 314 both end the screen after clearing the chat history that is
                // keyed by the reply's content string.
                ChatManager.clearMessages(data.getContent().toString());
                finish();
                break;
            case "314":
                showToast("已成功取消订单！");
                ChatManager.clearMessages(data.getContent().toString());
                finish();
                break;
            case "313":
                LoadingDialog.dismiss();
                if (order != null) {
                    // The arrive flag set here is what confirmBoardPassenger uses to pick its
                    // prompt and what cancelOrder requires before it sends a cancellation.
                    order.setDriverIsArrive(1);
                }
                arriveButton.setVisibility(View.GONE);
                cancelOrderButton.setVisibility(View.VISIBLE);
                break;
            // Switches the screen to the end-point leg. It marks the order as state 6, starts
            // recording audio and reroutes to the end point. When that route starts, onStartNavi
            // turns navStatus into toDestination, because the state is now 6.
            case "206":
                LoadingDialog.dismiss();
                upCarButton.setVisibility(View.GONE);
                downCarButton.setVisibility(View.VISIBLE);
                cancelOrderButton.setVisibility(View.GONE);
                arriveButton.setVisibility(View.GONE);
                order.setOrderState(6);

                TTSManager.getInstance(mContext).speakText("乘客已经上车，提醒乘客系好安全带！");
                OrderRecordAudioManager.getInstance().startRecord(this, order.getOrderId());
                navStatus = NavStatus.ToPassengerSuc;
                updateNavMenu(MENU_MODE_FREE);
                rerouteToDestination(order.getEndPOIId());
                break;
            case "207":
                LoadingDialog.dismiss();
                TTSManager.getInstance(mContext).speakText("已经到达目的地，提醒乘客下车时，注意来往车辆！");
                // The state becomes 7 and the has-order flag is cleared even when the content is
                // null. In that case only a toast is shown and the screen stays open.
                order.setOrderState(7);
                orderNavPresenter.resetUploadState();
                AppPrefs.setHasOrder(false);
                OrderRecordAudioManager.getInstance().stopRecord(order.getOrderId());
                ChatManager.clearMessages(order.getOrderId());
                if (data.getContent() != null) {
                    EvaluationPassengerActivity.start(mContext, order, true);
                    finish();
                } else {
                    showToast("网络异常稍后再尝试！");
                }
                break;
            case "311":
                orderInfoView.setRedPointVisibility(View.GONE);
                AppLogger.debug("--->change" + data.toString());
                // The new destination is applied only after the spoken prompt completes. The
                // content is serialised back to JSON so it can be parsed into MChangeDirection,
                // and the POI id is left blank because only coordinates and an address are known.
                TTSManager.getInstance(getApplicationContext()).speakWithListener("乘客已经修改目的地！", new SpeechListenerAdapter() {
                    @Override
                    public void onCompleted(SpeechError speechError) {
                        MChangeDirection mChangeDirection = new Gson().fromJson(new Gson().toJson(data.getContent()), MChangeDirection.class);
                        if (mChangeDirection != null) {
                            order.setEndAddress(mChangeDirection.getEndAddress());
                            order.setEndLatitude(mChangeDirection.getEndLatitude());
                            order.setEndLongitude(mChangeDirection.getEndLongitude());
                            orderInfoView.setEndAddress(order.getEndAddress());
                            rerouteToDestination("");
                        }
                    }
                });
                break;
            case "312":
                // Code 312 only shows the red dot on the order panel; code 311 hides it again.
                orderInfoView.setRedPointVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        Intent intent = getIntent();
        OrderDetail orderDetail = intent.getParcelableExtra(KEY_ORDER);
        if (orderDetail == null) {
            finish();
            return;
        }
        order = orderDetail;
        orderNavPresenter = new OrderRoutePresenter(this, order.getOrderId());

        mAMapNaviView.setAMapNaviViewListener(this);
        mAMapNaviView.onCreate(savedInstanceState);

        super.initData(savedInstanceState);

        bindNaviViews();
        confirmDialog = new MakeSureDialog(mContext);
        navBottomMenuView.setExitClickListener(this::onExitClick);
        navBottomMenuView.setContinueNavClickListener(this::continueNav);
        overviewButtonView.setOnClickListener(this::toggleOverview);
        updateNavMenu(MENU_MODE_FREE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A non-empty surcharge text is parsed as a double and passed to the down-car dialog; for
        // example, "12.5" becomes 12.5. Text that cannot be parsed shows an amount error toast,
        // and empty text leaves the dialog unchanged.
        if (requestCode == SURCHARGE_REQUEST_CODE && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }


            String text = data.getStringExtra("key_surcharges");
            if (!TextUtils.isEmpty(text)) {
                try {
                    double parseDouble = Double.parseDouble(text);
                    if (downCarDialog != null) {
                        downCarDialog.setSurcharge(parseDouble);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    showToast("请输入正确的金额！");
                }
            }
        }
    }

    private void onExitClick(View view) {
        confirmExit();
    }

    /**
     * 重新开始导航
     */
    private void continueNav(View view) {
        mAMapNaviView.recoverLockMode();

    }


    /**
     * 切换预览模式
     */
    private void toggleOverview(View view) {
        // The button's checked state is set to the mode just entered: checked after switching to
        // overview, unchecked after returning to lock mode.
        boolean isOverview = mAMapNaviView.isRouteOverviewNow();
        if (isOverview) {
            mAMapNaviView.recoverLockMode();
        } else {
            mAMapNaviView.displayOverview();
        }
        overviewButtonView.setChecked(!isOverview);
    }

    @Override
    public void onArriveDestination() {
        super.onArriveDestination();
        aMapNavi.stopNavi();
        if (order.getOrderState() == 5) {
            navStatus = NavStatus.ToPassengerSuc;
        } else if (order.getOrderState() == 6) {
            navStatus = NavStatus.toDestinationSuc;
        }
        updateNavMenu(MENU_MODE_FREE);

    }

    @Override
    public void onCalculateRouteFailure(int i) {
        super.onCalculateRouteFailure(i);
        aMapNavi.stopNavi();
        refreshOrderMarker();
        if (routeFailCount >= 2) {
            showToast("路线计算失败,请重新进入导航");
        } else {
            routeFailCount++;
            showToast("路线计算失败,重新进入导航");
            if (lastRouteInfo != null) {
                calculateRoute(AppPrefs.getLatitude(), AppPrefs.getLongitude(),
                        lastRouteInfo.getEndLatitude(), lastRouteInfo.getEndLongitude(),
                        AppPrefs.getAddress(), lastRouteInfo.getEndAddress(), lastRouteInfo.getEndPOIId());
            }
        }
    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
        if (order == null) {
            return;
        }
        routeFailCount = 0;
        aMapNavi.startSpeak();
        aMapNavi.startNavi(1);
        if (order.getOrderState() == 6) {
            orderNavPresenter.uploadRoute(aMapNavi.getNaviPath());
        }
    }

    @Override
    public void onClick(View v) {
        if (v == upCarButton) { //上车
            confirmBoardPassenger();
        } else if (v == downCarButton) { //下车
            showDownCarDialog();
        } else if (v == arriveButton) { //到达指定位置
            arriveAtLocation();
        } else if (v == cancelOrderButton) { //取消订单
            showCancelOrderConfirm();
        }
    }

    @Override
    protected void onDestroy() {
        LoadingDialog.dismiss();
        delayHandler.removeMessages(MSG_RESTORE_MENU);
        delayHandler.removeMessages(MSG_RECOVER_LOCK_MODE);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDirectionChanged(ModifyDestinationMessage message) {

        if (order == null || message == null) {
            return;
        }
        order.setFuturePrices(message.getAllMoney());
        navBottomMenuView.setFixedAmount(message.getAllMoney());
        order.setEndAddress(message.getEndAddress());
        order.setEndLatitude(message.getEndLatitude());
        order.setEndLongitude(message.getEndLongitude());
        orderInfoView.setEndAddress(order.getEndAddress());
        rerouteToDestination("");
    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {
        zoomInIntersectionView.setImageBitmap(aMapNaviCross.getBitmap());
        zoomInIntersectionView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCross() {
        zoomInIntersectionView.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onEndEmulatorNavi() {
        super.onEndEmulatorNavi();
        aMapNavi.stopNavi();
        if (order.getOrderState() == 5) {
            navStatus = NavStatus.ToPassengerSuc;
        } else if (order.getOrderState() == 6) {
            navStatus = NavStatus.toDestinationSuc;
        }
        updateNavMenu(MENU_MODE_FREE);
    }

    @Override
    public void onInitNaviSuccess() {
        super.onInitNaviSuccess();
        zoomToCurrentLocation();
        orderNavPresenter.loadOrderDetail();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    public void onLockMap(boolean isLock) {
        super.onLockMap(isLock);
        if (isLock) {
            overviewButtonView.setChecked(false);
        }
        if (order == null) {
            return;
        }
        updateNavMenu(isLock ? MENU_MODE_LOCKED : MENU_MODE_FREE);
        if (!isLock && (navStatus == NavStatus.ToPassenger || navStatus == NavStatus.toDestination)) {
            //需要在6秒后重新开始车头朝上
            delayHandler.removeMessages(MSG_RECOVER_LOCK_MODE);
            delayHandler.sendEmptyMessageDelayed(MSG_RECOVER_LOCK_MODE, 6000);
        }

    }

    @Override
    public void onNaviCancel() {
        aMapNavi.stopNavi();
        navStatus = NavStatus.None;
        updateNavMenu(MENU_MODE_FREE);
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
        super.onNaviInfoUpdate(naviInfo);
        if (naviInfo != null) {
            navTipsView.updateNaviInfo(naviInfo);
        }
    }

    @Override
    public void onStartNavi(int i) {
        super.onStartNavi(i);
        if (order == null) {
            return;
        }
        if (order.getOrderState() == 5) {
            navStatus = NavStatus.ToPassenger;
        } else if (order.getOrderState() == 6) {
            navStatus = NavStatus.toDestination;
        }
        updateNavMenu(MENU_MODE_FREE);
        delayHandler.removeMessages(MSG_RESTORE_MENU);
        delayHandler.sendEmptyMessageDelayed(MSG_RESTORE_MENU, 3000);
    }

    private void bindNaviViews() {
        // Hands the lane and next-turn views to the navigation view so that it fills them during
        // guidance.
        mAMapNaviView.setLazyDriveWayView(driveWayView);
        mAMapNaviView.setLazyNextTurnTipView(navTipsView.getNextTurnTipView());
    }

    /**
     * Uses a different prompt depending on whether the arrive flag is 1. Confirming sends the
     * boarding request only when both network and GPS are available, and the reply comes back as
     * code 206.
     */
    private void confirmBoardPassenger() {
        if (order == null) {
            return;
        }

        int arriveFlag = order.getDriverIsArrive();
        String text;
        if (arriveFlag == 1) {
            text = getString(R.string.tip_aboard);
        } else {
            text = getString(R.string.tip_aboard_not_arrive);
        }

        confirmDialog.setTipContent(text);
        // The listener is set again on each call because the same dialog also serves the exit and
        // cancel confirmations.
        confirmDialog.setListener(new MakeSureDialog.MakeSureListener() {
            @Override
            public void onCancel(View view) {

            }

            @Override
            public void onSure(View view) {
                if (NetworkUtils.isNetworkConnected(FixedPriceOrderNavActivity.this.mContext)) {
                    if (LocationUtils.isGpsEnabled(mContext)) {
                        DriverSocketSender.getInstance().sendUpCar(order.getOrderId());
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
        if (confirmDialog != null && !confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }

    /**
     * The dialog is created once and reused. Its surcharge is reset to 0 each time it opens, and
     * confirming sends whatever surcharge it holds at that moment; the reply comes back as code
     * 207.
     */
    private void showDownCarDialog() {
        if (order == null) {
            return;
        }
        if (downCarDialog == null) {
            downCarDialog = new DownCarDialog(this);
            downCarDialog.setListener(new DownCarDialog.DownCarListener() {
                @Override
                public void onSurchargeClick(double surcharge) {
                    startActivityForResult(SurchargesActivity.newIntent(mContext, surcharge), SURCHARGE_REQUEST_CODE);
                }

                @Override
                public void onCancel(View view) {

                }

                @Override
                public void onSure(View view) {
                    if (NetworkUtils.isNetworkConnected(FixedPriceOrderNavActivity.this.mContext)) {
                        DriverSocketSender.getInstance().sendDownCar(order.getOrderId(), downCarDialog.getSurcharge());
                        showLoading();
                    } else {
                        showToast(getString(R.string.net_work_error_tips));
                    }
                }
            });
        }
        downCarDialog.setSurcharge(0);
        downCarDialog.show();

    }

    /**
     * Confirming only finishes the screen and sends nothing to the server.
     */
    private void confirmExit() {
        confirmDialog.setTipContent(getString(R.string.tip_order_dispatch));
        confirmDialog.setListener(new MakeSureDialog.MakeSureListener() {
            @Override
            public void onCancel(View view) {

            }

            @Override
            public void onSure(View view) {
                finish();
            }
        });
        if (confirmDialog != null && !confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }

    /**
     * Accepts only a stored latitude and longitude that are both greater than zero. A zero value,
     * or any value at or below zero, shows the location-failure toast instead. The reply comes
     * back as code 313.
     */
    private void arriveAtLocation() {
        if (order == null) {
            return;
        }
        double latitude = AppPrefs.getLatitude();
        double longitude = AppPrefs.getLongitude();
        if (latitude > 0 && longitude > 0) {
            if (NetworkUtils.isNetworkConnected(this)) {
                showLoading();
                DriverSocketSender.getInstance().sendArriveLocation(order.getOrderId(), latitude, longitude);
            } else {
                showToastRes(R.string.net_work_error_tips);
            }
        } else {
            showToast("获取当前位置失败！");
        }
    }

    /**
     * Cancellation is sent only after the arrive flag is 1; otherwise the driver is told the start
     * point has not been reached. The reply comes back as code 314.
     */
    private void cancelOrder() {
        if (order == null) {
            return;
        }
        int arriveFlag = order.getDriverIsArrive();
        if (arriveFlag == 1) {

            if (NetworkUtils.isNetworkConnected(this)) {
                showLoading();
                DriverSocketSender.getInstance().sendCancelOrder(order.getOrderId());
            } else {
                showToastRes(R.string.net_work_error_tips);
            }

        } else {
            showToast("当前还未到达指定的上车位置");
        }

    }

    private boolean isLocationFresh() {
        boolean isFresh = false;
        final long lastedLocTime = AppPrefs.getLocTime();
        AppLogger.debug("lastedLocTime" + lastedLocTime);
        final long GPS_START_RUN_TIME = lastedLocTime;
        if (GPS_START_RUN_TIME > 0) {
            final long now = System.currentTimeMillis();
            final long detaTimeSeconds = (now - GPS_START_RUN_TIME) / 1000;
            if (detaTimeSeconds < 20) {
                isFresh = true;
            }
        }
        return isFresh;
    }

    private void showCancelOrderConfirm() {
        confirmDialog.setTipContent("您确定取消订单吗？");
        confirmDialog.setListener(new MakeSureDialog.MakeSureListener() {
            @Override
            public void onCancel(View view) {

            }

            @Override
            public void onSure(View view) {
                cancelOrder();
            }
        });
        if (confirmDialog != null && !confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }

    /**
     * The loading dialog dismisses itself after 2000 ms whether or not a reply has arrived;
     * replies also dismiss it earlier.
     */
    public void showLoading() {
        if (!isFinishing()) {
            LoadingDialog.show(this, "数据正在处理...");
            delayHandler.postDelayed(() -> LoadingDialog.dismiss(), 2000);
        }
    }

    @Override
    public void showOrderDetail(OrderDetail orderDetail) {
        if (orderDetail == null) {
            return;
        }
        order = orderDetail;
        orderInfoView.setOrderInfo(order);
        refreshOrderMarker();
        if (order.getOrderState() == 5) {
            LatLng carPoint = new LatLng(AppPrefs.getLatitude(), AppPrefs.getLongitude());
            LatLng toPoint = new LatLng(order.getStartLatitude(), order.getStartLongitude());
            int dis = DistanceUtils.calculateDistance(carPoint, toPoint);
            if (dis <= VERY_NEAR_DISTANCE) {
                TTSManager.getInstance(getApplicationContext()).speakAfterLoad("乘客距您比较近，请注意观察");
                navStatus = NavStatus.ToPassengerSuc;
                updateNavMenu(MENU_MODE_FREE);
            } else {
                if (dis <= NEAR_DISTANCE) {
                    TTSManager.getInstance(getApplicationContext()).speakAfterLoad("乘客距您比较近，请注意观察");
                }
                calculateRoute(carPoint.latitude, carPoint.longitude, toPoint.latitude, toPoint.longitude, AppPrefs.getAddress(), order.getStartAddress(), order.getStartPOIId());
            }

        } else if (order.getOrderState() == 6) {
            upCarButton.setVisibility(View.GONE);
            downCarButton.setVisibility(View.VISIBLE);
            calculateRoute(AppPrefs.getLatitude(), AppPrefs.getLongitude(), order.getEndLatitude(), order.getEndLongitude(), AppPrefs.getAddress(), order.getEndAddress(), order.getEndPOIId());
        }
        // Below state 6, an arrive flag of 1 shows the cancel button and returns early. Without
        // the flag, the arrive button is shown and the cancel button is hidden. From state 6 on,
        // both buttons are hidden.
        if (order.getOrderState() < 6) {
            if (order.getDriverIsArrive() == 1) {
                arriveButton.setVisibility(View.GONE);
                cancelOrderButton.setVisibility(View.VISIBLE);
                return;
            } else {
                arriveButton.setVisibility(View.VISIBLE);
            }
        } else {
            arriveButton.setVisibility(View.GONE);
        }
        cancelOrderButton.setVisibility(View.GONE);
    }

    @Override
    @Deprecated
    public void showPushAmount(OrderPushAmount amount) {

    }

    @Override
    public void showMessage(String msgText) {
        showToast(msgText);
    }

    @Override
    public void showPushMessage(String message) {
        showToast(message);
    }
}
