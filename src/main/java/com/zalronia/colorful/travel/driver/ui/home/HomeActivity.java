/*
 * Home screen for a logged-in driver: it shows the driver's name, avatar and plate, the order
 * list, online hours and order count, and a button that starts or stops taking orders, with a side
 * drawer that links to other pages. The activity is the OrderView that MainPresenter is built
 * with; it supplies device and account values through its getters and gets back orders, counts,
 * work time, update info and token results. Event-bus Intents reach receiverMessage on the main
 * thread and drive going online, the accept-order button state, opening an order's navigation
 * page, and logout. The accept-order state lives only in the button's text, which the "200" and
 * "201" messages set and onClick reads back. A static timer, the navigateOnReceive flag and
 * orderMode are the state shared across these paths.
 */
package com.zalronia.colorful.travel.driver.ui.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.autonavi.base.amap.mapcore.maploader.NetworkState;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.orhanobut.logger.Logger;
import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.presenter.MainPresenter;
import com.zalronia.colorful.travel.driver.view.OrderView;
import com.zalronia.colorful.travel.driver.app.BaseActivity;
import com.zalronia.colorful.travel.driver.app.CTApplication;
import com.zalronia.colorful.travel.driver.manager.DriverSocketSender;
import com.zalronia.colorful.travel.driver.manager.LocationHelper;
import com.zalronia.colorful.travel.driver.manager.audio.OrderRecordAudioManager;
import com.zalronia.colorful.travel.driver.manager.UserHelper;
import com.zalronia.colorful.travel.driver.model.MFTPUpdate;
import com.zalronia.colorful.travel.driver.model.MUser;
import com.zalronia.colorful.travel.driver.model.OrderDetail;
import com.zalronia.colorful.travel.driver.model.OrderPushAmount;
import com.zalronia.colorful.travel.driver.service.SystemService;
import com.zalronia.colorful.travel.driver.tcp.ReceiveData;
import com.zalronia.colorful.travel.driver.tcp.TcpClient;
import com.zalronia.colorful.travel.driver.ui.adapter.ItemActionListener;
import com.zalronia.colorful.travel.driver.ui.adapter.RcOrderListAdapter;
import com.zalronia.colorful.travel.driver.ui.application.ApplicationCenterActivity;
import com.zalronia.colorful.travel.driver.ui.login.NormalLoginActivity;
import com.zalronia.colorful.travel.driver.ui.personalCenter.DriverReportActivity;
import com.zalronia.colorful.travel.driver.ui.personalCenter.OrderManagementActivity;
import com.zalronia.colorful.travel.driver.ui.personalCenter.OursInformationActivity;
import com.zalronia.colorful.travel.driver.ui.personalCenter.SettingActivity;
import com.zalronia.colorful.travel.driver.ui.personalCenter.account.AccountActivity;
import com.zalronia.colorful.travel.driver.ui.work.OrderNavActivity;
import com.zalronia.colorful.travel.driver.ui.work.fiexedpriceorder.FixedPriceOrderNavActivity;
import com.zalronia.colorful.travel.driver.ui.work.orderpush.OrderPushAmountSaveTask;
import com.zalronia.colorful.travel.driver.utlils.AppPrefs;
import com.zalronia.colorful.travel.driver.utlils.LocationUtils;
import com.zalronia.colorful.travel.driver.widget.picker2.PermissionDialog;
import com.zalronia.colorful.travel.driver.widget.picker2.UpdateDialog;
import com.zalronia.lib_common.utils.DeviceUtils;
import com.zalronia.lib_common.utils.event.EventBusHelper;
import com.zalronia.lib_common.utils.download.ApkDownloadTask;
import com.zalronia.lib_common.utils.image.ImageLoader;
import com.zalronia.lib_common.utils.loading.LoadingDialog;
import com.zalronia.lib_common.utils.log.AppLogger;
import com.zalronia.lib_common.utils.net.NetStateChangeReceiver;
import com.zalronia.lib_common.utils.net.NetStateListener;
import com.zalronia.lib_common.utils.net.NetworkType;
import com.zalronia.lib_common.utils.net.NetworkUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity implements DrawerLayout.DrawerListener, View.OnClickListener,
        NetworkState.NetworkChangeListener, OrderView, ItemActionListener, NetStateListener {

    /**
     * Built once in initData and reused by checkNotificationPermission on every call where
     * notifications are off.
     */
    private PermissionDialog permissionDialog;
    private DrawerLayout drawerLayout;
    private ImageView imgHeaderLeft, imgHeaderRight, imgDraHeadPortrait, imgHomeHeadPortrait, imgTips,
            imgTotalOrder;
    private TextView txtWallet, txtSetting, txtCustomerService, tvUserName, tvDriverName, tvExit, tvTips, tvHeaderTitle,
            tvWorkTime, tvOrderNum, txtCarNumber;
    private RecyclerView rvRecoveryOrder;
    private Button btnBeganOrder, orderModeBtn;
    private String name;
    private MainPresenter presenter;
    /**
     * Static, so one timer is shared by every HomeActivity instance; startRefreshTimer creates it
     * only while it is null, and onDestroy cancels it and resets it to null so a later start can
     * build a new one.
     */
    private static Timer refreshTimer = null;
    /**
     * Both stay empty strings until READ_PHONE_STATE is granted in onPhonePermissionGranted;
     * getImei and getImsi return them as they are, so any upload before then sends empty values.
     */
    private String deviceId = "";
    private String deviceSerial = "";
    private RcOrderListAdapter orderListAdapter;
    private ImageView imgWorkTime;
    /**
     * Holds 1 to 3 as defined by the MODE_ constants; the presenter callbacks onOrderModeSaved and
     * setOrderMode change it, and onClick reads it to preselect an item in the mode dialog.
     */
    private int orderMode = MODE_ALL;
    private TextView tvOrderManager; // 订单管理

    public static final int MODE_ALL = 1;
    public static final int MODE_REALTIME = 2;
    public static final int MODE_RESERVE = 3;
    /**
     * Indexed by mode minus one, so the label order must match MODE_ALL, MODE_REALTIME and
     * MODE_RESERVE; onOrderModeSelected maps a picked index back with which + 1.
     */
    private static final String[] orderModeNames = {"全部", "实时单", "预约单"};

    @Override
    public int getUserType() {
        return 2;
    }

    @Override
    public String getDeviceModel() {
        return DeviceUtils.getDeviceModel();
    }

    @Override
    public String getSystemVersion() {
        return DeviceUtils.getSystemVersion();
    }

    @Override
    public String getDeviceBrand() {
        return DeviceUtils.getDeviceBrand();
    }

    @Override
    public String getDriverId() {
        return UserHelper.getDriverId();
    }

    /**
     * The home screen has no current order, so any caller that reads an order id from this view
     * gets null.
     */
    @Override
    public String getOrderId() {
        return null;
    }

    @Override
    public String getDriverPhone() {
        return MUser.getCurrentUserInfo().getDriverPhone();
    }

    @Override
    public String getIpAddress() {
        return NetworkUtils.getIpAddress();
    }

    @Override
    public String getImei() {
        return deviceId;
    }

    @Override
    public String getImsi() {
        return deviceSerial;
    }

    @Override
    public int getDeviceType() {
        return 1;
    }

    @Override
    public int getRequestType() {
        return 2;
    }

    @Override
    public String getMacAddress() {
        return NetworkUtils.getMacAddress(mContext);
    }

    /**
     * Does nothing unless AppPrefs reports working, and creates the shared timer at most once;
     * because onResume calls this, later resumes find the timer already set and return. The task
     * first runs after 100 ms and then every 3000 ms, and it checks the working flag again on each
     * tick so that clearing the flag stops the toasts without cancelling the timer.
     */
    public void startRefreshTimer() {
        if (!AppPrefs.isWorking()) return;
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            refreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (!AppPrefs.isWorking()) return;
                    // TimerTask runs on the timer's own background thread, so the toast is posted
                    // to the application handler rather than shown directly.
                    CTApplication.getInstance().handler.post(() -> showToastTop(LocationHelper.getInstance().getLastLocation().toString()));
                }

            }, 100, 3 * 1000);
        }
    }

    @Override
    public void showOrders(List<OrderDetail> data) {
        // Replaces the whole list each time, so the presenter must pass the full set of orders,
        // not just the changes.
        orderListAdapter.replaceData(data);
    }

    @Override
    public void showFtpUpdate(MFTPUpdate update) {
        // An updateType of 2 makes the dialog forced; any other value lets the driver refuse, and
        // refusing does nothing. The download's file name joins the app_name_title string, the
        // version code and ".apk", so version code 12 gives that title followed by "12.apk".
        new UpdateDialog(mContext).setForced(update.getUpdateType() == 2)
                .setDescribeText(update.getClientExplain())
                .setListener(new UpdateDialog.UpdateActionListener() {
                    @Override
                    public void onUpdate() {
                        showToast(getString(R.string.download_asyn));
                        new ApkDownloadTask(mContext, update.getClientUrl(),
                                getString(R.string.app_name_title) + update.getVersionCode() + ".apk",
                                getString(R.string.app_name));
                    }

                    @Override
                    public void onRefuse() {

                    }
                })
                .show();
    }

    /**
     * Returns without doing anything when there is no current user info; position is not used.
     */
    public void onOrderSelected(final OrderDetail order, final int position) {
        if (MUser.getCurrentUserInfo() == null) return;
        navigateToOrder(order);
    }

    public void onOrderDismissed(final OrderDetail order, final int position) {

    }


    /**
     * Checks the TCP link before the toast, so a reconnect is tried on every change. The toast is
     * picked by comparing networkType.toString() with "WiFi" or with "2G" through "5G"; any other
     * type shows no toast.
     */
    @Override
    public void onNetworkChanged(NetworkType networkType) {
        com.orhanobut.logger.Logger.d("网络状态变化：onNetConnected");
        checkTcpStatusAndReconnect();
        if (networkType.toString().equals("WiFi")) {
            showToast("正在使用WiFi");
        } else if (networkType.toString().equals("5G") ||
                networkType.toString().equals("4G") ||
                networkType.toString().equals("3G") ||
                networkType.toString().equals("2G")) {
            showToast("正在使用移动网络请注意流量！");
        }
    }

    @Override
    public void showOrderDetail(@NonNull OrderDetail order) {
        // Navigates only while navigateOnReceive is armed and then clears it, so after the first
        // order detail arrives, later detail results update nothing until initViews, exit or a
        // token failure set the flag again.
        if (navigateOnReceive) {
            navigateToOrder(order);
            setNavigateOnReceive(false);
        }
    }


    @Override
    public void showOrderCount(String title) {
        tvOrderNum.setText(String.format(getString(R.string.order_number), title));
    }

    /**
     * Needs both a network connection and GPS. On success it may show the 5-second loading dialog,
     * sends start-accept-order and returns early, so the dismissLoading at the end runs only on
     * the failure paths. Socket-driven calls pass false, so no loading dialog appears for them.
     */
    @Override
    public void goOnline(boolean visible) {

        if (NetworkUtils.isNetworkConnected(this)) {
            if (LocationUtils.isGpsEnabled(this)) {// 判断gps是否打开
                if (visible) {
                    showLoadingThenHide();
                }
                DriverSocketSender.getInstance().sendStartAcceptOrder();
                return;
            } else {
                // The confirm callback is the empty onGpsDialogConfirm, so confirming only closes
                // the popup and does not open settings.
                new XPopup.Builder(mContext).asConfirm("", "定位异常，请确保GPS定位已经打开", HomeActivity::onGpsDialogConfirm).show();
            }
        } else {
            showToast(getString(R.string.net_work_error_tips));
        }
        LoadingDialog.dismissLoading();

    }

    private static void onGpsDialogConfirm() {
    }

    @Override
    public void setTipsImageVisible(boolean visible) {
        imgTips.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setTipsTextVisible(boolean visible) {
        tvTips.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setRecoveryOrderListVisible(boolean visible) {
        rvRecoveryOrder.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setStartOrderButtonVisible(boolean visible) {
        btnBeganOrder.setVisibility(visible ? View.VISIBLE : View.VISIBLE);
    }

    private boolean navigateOnReceive;

    /**
     * The parameter is named visible, but it only arms or clears automatic navigation to the next
     * order detail.
     */
    @Override
    public void setNavigateOnReceive(boolean visible) {
        navigateOnReceive = visible;
    }

    @Override
    public void showToast(String text) {
        super.showToast(text);
    }

    @Override
    public void showOnlineTime(int minutes) {
        // Converts minutes to hours with one decimal: 95 minutes gives 1.583, shown as "1.6". The
        // inner String.format uses the default locale, so the decimal mark follows the device
        // setting.
        double hours = minutes / 60.0;
        tvWorkTime.setText(String.format(getString(R.string.work_time), String.format("%.1f", hours)));
    }

    /**
     * Only the stored mode changes here; no label or button text is updated.
     */
    @Override
    public void onOrderModeSaved(int mode) {
        this.orderMode = mode;
    }

    @Override
    public void setOrderMode(int mode) {
        orderMode = mode;
    }

    /**
     * Rationale callback for the request without phone state. The positive button calls
     * executor.execute(), which resumes the permission request; the negative button calls
     * executor.cancel().
     */
    private static void showLocationRationale(Context context, List<String> permissions, RequestExecutor executor) {
        new AlertDialog.Builder(context)
                .setTitle("权限申请")
                .setMessage("这里需要申请定位和存储权限,请同意")
                .setPositiveButton("好的", (dialog, which) -> confirmPermissionRequest(executor, dialog, which))
                .setNegativeButton("取消", (dialog, which) -> executor.cancel()).create().show();
    }

    private static void confirmPermissionRequest(RequestExecutor executor, DialogInterface dialog, int which) {
        executor.execute();
    }

    /**
     * Same dialog text as the location rationale, but used for the request that also includes
     * READ_PHONE_STATE.
     */
    private static void showPhoneRationale(Context context, List<String> permissions, RequestExecutor executor) {
        new AlertDialog.Builder(context)
                .setTitle("权限申请")
                .setMessage("这里需要申请定位和存储权限,请同意")
                .setPositiveButton("好的", (dialog, which) -> grantPermissionRequest(executor, dialog, which))
                .setNegativeButton("取消", (dialog, which) -> executor.cancel()).create().show();
    }

    private static void grantPermissionRequest(RequestExecutor executor, DialogInterface dialog, int which) {
        executor.execute();
    }

    /**
     * Negative-button handler of the GPS prompt in onLocationPermissionGranted; it is empty, so
     * the button only closes the dialog.
     */
    private static void onDialogCancel(DialogInterface dialog, int which) {
    }

    /**
     * Negative-button handler of the GPS prompt in onPhonePermissionGranted; it is empty as well.
     */
    private static void onDialogDismiss(DialogInterface dialog, int which) {
    }

    /**
     * Positive button of the GPS prompt on the location-only path.
     */
    private void openGpsSettings(DialogInterface dialog, int which) {
        LocationUtils.openGpsSettings(mContext);
    }

    /**
     * Positive button of the GPS prompt on the phone-permission path.
     */
    private void openGpsSettingsFromDialog(DialogInterface dialog, int which) {
        LocationUtils.openGpsSettings(mContext);
    }

    /**
     * Positive button of the always-denied dialog on the phone-permission path.
     */
    private void openAppPermissionSettings(DialogInterface dialog, int which) {
        HomeNavigator.openPermissionSettings(mContext, false);
    }

    /**
     * Positive button of the always-denied dialog on the location-only path.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        HomeNavigator.openPermissionSettings(mContext, false);
    }

    /**
     * Starts location and uploads device info right away; this path never asks for phone state, so
     * deviceId and deviceSerial are still empty in that upload. Each granted entry is then
     * checked: coarse location brings up a non-cancelable GPS prompt when GPS is off, and storage
     * triggers an update check. The notification check comes last, after any of these dialogs are
     * shown.
     */
    private void onLocationPermissionGranted(List<String> permissions) {
        LocationHelper.getInstance().startLocation();
        presenter.uploadDeviceInfo();
        for (String permission : permissions) {
            AppLogger.e("---->permissions" + permission);
            if (permission.contains((Manifest.permission.ACCESS_COARSE_LOCATION))) {// 没有开启GPS定位。则提示定位服务没有开启
                if (!LocationUtils.isGpsEnabled(mContext))
                    new AlertDialog.Builder(mContext).setMessage("未开启GPS无法正常使用，请立即设置")
                            .setCancelable(false).setPositiveButton("设置", (dialog, which) -> openGpsSettings(dialog, which)).setNegativeButton("取消", (dialog, which) -> onDialogCancel(dialog, which)).show();
            }

            if (permission.contains((Manifest.permission.WRITE_EXTERNAL_STORAGE))) {// 存储权限申请成功，检查更新
                presenter.checkUpdate();
            }
        }

        checkNotificationPermission();

    }

    /**
     * Same flow as the location path, except that device info is uploaded only inside the
     * READ_PHONE_STATE branch, after the IMEI and IMSI fields have been read.
     */
    private void onPhonePermissionGranted(List<String> permissions) {
        LocationHelper.getInstance().startLocation();
        for (String permission : permissions) {
            AppLogger.e("---->permissions" + permission);
            if (permission.contains((Manifest.permission.ACCESS_COARSE_LOCATION))) {// 没有开启GPS定位。则提示定位服务没有开启
                if (!LocationUtils.isGpsEnabled(mContext))
                    new AlertDialog.Builder(mContext).setMessage("未开启GPS无法正常使用，请立即设置")
                            .setCancelable(false).setPositiveButton("设置", (dialog, which) -> openGpsSettingsFromDialog(dialog, which)).setNegativeButton("取消", (dialog, which) -> onDialogDismiss(dialog, which)).show();
            }

            if (permission.contains((Manifest.permission.WRITE_EXTERNAL_STORAGE))) {// 存储权限申请成功，检查更新
                presenter.checkUpdate();
            }

            if (permissions.contains(Manifest.permission.READ_PHONE_STATE)) {// 手机权限申请成功
                // These reads need READ_PHONE_STATE, which is why they happen only after the
                // grant; uploadDeviceInfo then sends the values through getImei and getImsi.
                deviceId = DeviceUtils.getDeviceId(mContext);
                deviceSerial = DeviceUtils.getSubscriberId(mContext);
                presenter.uploadDeviceInfo();
            }
        }

        checkNotificationPermission();
    }


    /**
     * If the user has picked "don't ask again" for any of these permissions, only the system
     * settings page can grant them, so the dialog offers that page; otherwise a plain toast is
     * shown.
     */
    private void onLocationPermissionDenied(List<String> permissions) {
        if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
            new AlertDialog.Builder(mContext).setTitle("权限获取失败").setMessage("没有定位权限和存储权限应用不能正常使用，请进入应用设置中进行权限中设置").setPositiveButton("好的", (dialog, which) -> openAppSettings(dialog, which)).setNegativeButton("取消", null).create().show();
        } else {
            showToast("开启权限失败");
        }
    }

    private void onPhonePermissionDenied(List<String> permissions) {
        if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
            new AlertDialog.Builder(mContext).setTitle("权限获取失败").setMessage("没有定位权限和存储权限应用不能正常使用，请进入应用设置中进行权限中设置").setPositiveButton("好的", (dialog, which) -> openAppPermissionSettings(dialog, which)).setNegativeButton("取消", null).create().show();
        } else {
            showToast("开启权限失败");
        }
    }

    /**
     * Shows the notification dialog only when notifications are disabled for the app. Registration
     * with EventBusHelper follows in either case, so it runs at the end of both permission-granted
     * paths.
     */
    private void checkNotificationPermission() {
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            permissionDialog.setTitleText(getString(R.string.permissions_inform_title))
                    .setContentText(getString(R.string.permissions_inform_content))
                    .setListener(new PermissionDialog.PermissionClickListener() {
                        @Override
                        public void onCancelClick(View view) {
                            permissionDialog.dismiss();
                        }

                        @Override
                        public void onSureClick(View view) {
                            // 打开通知设置，失败时打开应用详情页
                            try {
                                Intent intent = new Intent();
                                Uri uri;
                                // From Android O the notification page takes the package through
                                // the "android.provider.extra.APP_PACKAGE" extra, except on models
                                // whose name contains "MI", which get the app details page. From
                                // Lollipop up to O the older "app_package" and "app_uid" extras
                                // are used, and older versions fall back to the details page with
                                // a package: URI.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    if (!Build.MODEL.contains("MI")) {
                                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                                        intent.putExtra("android.provider.extra.APP_PACKAGE", mContext.getPackageName());
                                    } else {
                                        intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                        uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                    }
                                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                                    intent.putExtra("app_package", mContext.getPackageName());
                                    intent.putExtra("app_uid", mContext.getApplicationInfo().uid);
                                } else {
                                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    intent.addCategory("android.intent.category.DEFAULT");
                                    uri = Uri.parse("package:" + mContext.getPackageName());
                                    intent.setData(uri);
                                }
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Intent intent = new Intent();
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(intent);
                            }
                        }
                    }).show();
        }
        EventBusHelper.getInstance().register(this);
    }

    /**
     * The dismiss fires 5000 ms later even if a "200" or "201" message already closed the dialog.
     * new Handler() binds to the calling thread's looper, so this must be called on the main
     * thread.
     */
    public void showLoadingThenHide() {
        LoadingDialog.showLoading(HomeActivity.this, "数据正在处理...");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.dismissLoading();
            }
        }, 5000);
    }

    private void navigateToOrder(OrderDetail data) {

        // A null order is ignored; otherwise start-accept-order is sent before either navigation
        // page opens.
        if (data == null) return;
        DriverSocketSender.getInstance().sendStartAcceptOrder();

        // Only billing type 3 opens the fixed-price page; every other value goes to the metered
        // navigation page.
        if (data.getBillingType() == 3) {// 固定价订单
            FixedPriceOrderNavActivity.launch(mContext, data);
        } else {// 计价订单
            OrderNavActivity.start(mContext, data);
        }

    }

    /**
     * Used from Android Q on, as receiverMessage picks it; READ_PHONE_STATE is left out of this
     * set.
     */
    private void requestLocationPermissions() {
        AndPermission.with(mContext).runtime().permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE).rationale((context, permissions, executor) -> HomeActivity.showLocationRationale(context, permissions, executor)).onGranted(permissions -> onLocationPermissionGranted(permissions)).onDenied(permissions -> onLocationPermissionDenied(permissions)).start();
    }

    /**
     * Used below Android Q; it also requests READ_PHONE_STATE so the IMEI and IMSI can be read
     * once granted.
     */
    private void requestPhonePermissions() {
        AndPermission.with(mContext).runtime().permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE).rationale((context, permissions, executor) -> HomeActivity.showPhoneRationale(context, permissions, executor)).onGranted(permissions -> onPhonePermissionGranted(permissions)).onDenied(permissions -> onPhonePermissionDenied(permissions)).start();
    }

    @Override
    public void onItemClick(Object item, int position) {
        // Adapter items must be OrderDetail instances; any other type makes this cast throw
        // ClassCastException.
        onOrderSelected((OrderDetail) item, position);
    }

    @Override
    public void onItemLongClick(Object item, int position) {
        onOrderDismissed((OrderDetail) item, position);
    }

    /**
     * Needs the views from initViews to be bound already, since it uses rvRecoveryOrder and the
     * other fields directly. presenter is first assigned here, and onResume, onClick and
     * checkTcpStatusAndReconnect call into it, so this setup has to run before any of them.
     */
    @Override
    protected void initData(Bundle bundle) {
        permissionDialog = new PermissionDialog(mContext);
        orderListAdapter = new RcOrderListAdapter();
        rvRecoveryOrder.setHasFixedSize(true);
        rvRecoveryOrder.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvRecoveryOrder.setAdapter(orderListAdapter);
        orderListAdapter.setOnItemClickListener(this);
        tvExit.setOnClickListener(this);
        imgWorkTime.setOnClickListener(this);

        imgHeaderLeft.setImageDrawable(getResources().getDrawable(R.mipmap.ic_personal_center));
        imgHeaderRight.setImageDrawable(getResources().getDrawable(R.mipmap.ic_application_center));
        tvHeaderTitle.setText(getResources().getString(R.string.title_activity_home));
        imgHeaderLeft.setOnClickListener(this);
        imgHeaderRight.setOnClickListener(this);
        btnBeganOrder.setOnClickListener(this);
        tvOrderManager.setOnClickListener(this);
        imgHomeHeadPortrait.setOnClickListener(this);
        tvDriverName.setOnClickListener(this);
        txtCustomerService.setOnClickListener(this);
        imgTotalOrder.setOnClickListener(this);
        txtSetting.setOnClickListener(this);
        tvOrderNum.setOnClickListener(this);
        txtWallet.setOnClickListener(this);
        tvWorkTime.setOnClickListener(this);
        orderModeBtn.setOnClickListener(this);
        DeviceUtils.setTransparentForDrawerLayout(currentActivity, drawerLayout);// 设置 layout 透明
        drawerLayout.addDrawerListener(this);// DrawerLayout 滑动监听
        presenter = new MainPresenter(this);
        // A logged-in user gets a token refresh; otherwise the app goes straight to login, closing
        // other activities and the TCP link.
        if (UserHelper.isLoggedIn()) {
            // refresh token
            presenter.refreshToken();
        } else {
            logoutAndOpenLogin();
        }
    }

    private void openAccountPage() {
        AccountActivity.start(mContext);
    }

    private void logoutAndOpenLogin() {
        // Closes the other activities before the TCP link is dropped and the login page opens.
        CTApplication.getInstance().finishOtherActivities(this);
        TcpClient.getInstance().disconnect();
        NormalLoginActivity.launch(mContext);
    }

    @Override
    public void networkStateChanged(Context context) {

    }

    private void checkTcpStatusAndReconnect() {
        Logger.d("checkTcpStatusAndReconnect：检查tcp状态");
        // Skipped while the presenter is refreshing the token, and skipped when the link is
        // already up, so a network change never opens a second connection.
        if (!presenter.getRefreshing() && !TcpClient.getInstance().isConnected()) {
            Logger.d("checkTcpStatusAndReconnect：TCP未连接，重新连接TCP");
            TcpClient.getInstance().connect();
        }
    }

    @Override
    public void onBackPressed() {
        // With the drawer open, Back only closes it; otherwise it opens the launcher home screen,
        // so this activity goes to the background instead of finishing.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
    }

    private void startSystemService() {
        // From Android O on, startForegroundService is needed to start the service from here, and
        // the service must then call startForeground soon after or the system stops it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Android 8.0以上的系统，Service不能在后台启动
            CTApplication.appContext.startForegroundService(new Intent(CTApplication.appContext, SystemService.class));
        } else {
            CTApplication.appContext.startService(new Intent(CTApplication.appContext, SystemService.class));
        }
    }

    @SuppressLint("SetTextI18n")
    private void refreshUserInfo() {
        MUser mUser = MUser.getCurrentUserInfo();
        if (mUser != null) {
            String currentUserName = mUser.getName();
            // Keeps only the first character of the name and appends the driver_name string, so
            // "Li" becomes "L" followed by that suffix; a null or empty name shows "--".
            name = (!TextUtils.isEmpty(currentUserName) && currentUserName.length() > 0) ? currentUserName.substring(0, 1) + getString(R.string.driver_name) : "--";
            tvDriverName.setText(name);
            tvUserName.setText(name);
            ImageLoader.load(currentActivity, mUser.getDriverHeaderImageUrl(), imgHomeHeadPortrait, R.mipmap.ic_default_head_portrait);
            txtCarNumber.setText(mUser.getCarCardNum());
        } else {
            imgHomeHeadPortrait.setImageResource(R.mipmap.ic_default_head_portrait);

        }
    }

    @Override
    public void onClick(View view) {
        // Every click while logged out goes to login first, so none of the branches below run
        // without a session.
        if (!UserHelper.isLoggedIn()) {// 未登录
            logoutAndOpenLogin();
            return;
        }

        if (view == imgHeaderLeft) {
            if (!drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.openDrawer(GravityCompat.START);
            } else
                drawerLayout.closeDrawer(GravityCompat.START);
        } else if (view == imgHeaderRight) {
            openApplicationCenter();
            if (!drawerLayout.isDrawerOpen(GravityCompat.START))
                return;
            else
                drawerLayout.closeDrawer(GravityCompat.START);
        } else if (view == btnBeganOrder) {
            // The text set by the "200" message marks the accepting state: a matching text stops
            // accepting, and anything else, such as the "201" text, calls goOnline(true).
            if (btnBeganOrder.getText().toString().trim().equals(getString(R.string.in_accept_order))) {
                if (NetworkUtils.isNetworkConnected(this)) {
                    presenter.closeAcceptOrder();
                    showLoadingThenHide();
                } else {
                    showToastRes(R.string.net_work_error_tips);
                }
            } else {
                goOnline(true);
            }
            if (!drawerLayout.isDrawerOpen(GravityCompat.START))
                return;
            else
                drawerLayout.closeDrawer(GravityCompat.START);
        } else if (view == tvExit) {
            // Stops accepting first if the button shows the accepting text, then clears the
            // working flag and user info and re-arms auto navigation before going to login.
            if (btnBeganOrder.getText().toString().trim().equals(getString(R.string.in_accept_order))) {
                presenter.closeAcceptOrder();
            }
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            }
            AppPrefs.setWorking(false);
            MUser.clearUserInfo();
            setNavigateOnReceive(true);
            logoutAndOpenLogin();
        } else if (view == tvOrderManager || view == imgTotalOrder || view == tvOrderNum) {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            }
            OrderManagementActivity.start(mContext);
        } else if (view == txtCustomerService) {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            }
            openDriverReport();
        } else if (view == txtSetting) {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            }
            openSettings();
        } else if (view == txtWallet) {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            }
            openAccountPage();
        } else if (view == imgWorkTime || view == tvWorkTime) {
            WorkTimeHistoryActivity.start(mContext);
        } else if (view == imgHomeHeadPortrait || view == tvDriverName) {
            OursInformationActivity.start(mContext);
        } else if (view == orderModeBtn) {
            // Maps mode 1 to 3 onto dialog index 0 to 2, so MODE_RESERVE (3) preselects index 2; a
            // mode of 0 or less gives -1, which preselects no item.
            int index = this.orderMode > 0 ? this.orderMode - 1 : -1;

            new AlertDialog.Builder(this)
                    .setSingleChoiceItems(orderModeNames, index, (dialog, which) -> onOrderModeSelected(dialog, which))
                    .show();
        }
    }

    private void onOrderModeSelected(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Maps the picked index back to 1 to 3; orderMode itself changes only when the presenter
        // calls onOrderModeSaved or setOrderMode.
        presenter.setStatus(which + 1);//所需要的值 1全部，2实时，3预约
    }

    @Override
    protected void onDestroy() {
        LocationHelper.getInstance().stopLocation();
        LoadingDialog.dismissLoading();
        drawerLayout.removeDrawerListener(this);
        // The timer is static, so destroying any HomeActivity instance stops the location toasts
        // for all of them.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {

    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        // The avatar is reloaded on every open, so a changed URL shows without a restart; a
        // missing user or empty URL gets the default image.
        if (MUser.getCurrentUserInfo() != null && !TextUtils.isEmpty(MUser.getCurrentUserInfo().getDriverHeaderImageUrl()))
            ImageLoader.load(currentActivity, MUser.getCurrentUserInfo().getDriverHeaderImageUrl(), imgDraHeadPortrait, R.mipmap.ic_default_head_portrait);
        else
            imgDraHeadPortrait.setImageResource(R.mipmap.ic_default_head_portrait);

        drawerLayout.setClickable(true);
    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the drawer when leaving, so the screen comes back with it shut.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips loading while the token refresh is still running or there is no user info; the
        // timer start that follows checks its own working flag.
        if (MUser.getCurrentUserInfo() != null && !presenter.getRefreshing()) {
            presenter.loadOrders();
            presenter.loadWorkTime();
        }
        startRefreshTimer();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered for the visible lifetime only; onStop removes it, so network callbacks stop
        // while the screen is hidden.
        NetStateChangeReceiver.addListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        NetStateChangeReceiver.removeListener(this);
    }

    @Override
    protected boolean isStatusBarIgnored() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        tvOrderManager = findViewById(R.id.tv_order_manager);

        txtWallet = findViewById(R.id.txtWallet);
        txtCustomerService = findViewById(R.id.txtCustomerService);
        txtSetting = findViewById(R.id.txtSetting);
        txtCarNumber = findViewById(R.id.txtCarNumbersss);
        tvExit = findViewById(R.id.tvExit);
        drawerLayout = findViewById(R.id.drawer_layout);
        imgHeaderLeft = findViewById(R.id.imgHeaderLeft);
        imgHeaderRight = findViewById(R.id.imgHeaderRight);
        btnBeganOrder = findViewById(R.id.btnBeganOrder);
        tvWorkTime = findViewById(R.id.tvWorkTime);
        tvDriverName = findViewById(R.id.tvDriverName);
        tvOrderNum = findViewById(R.id.tvOrderNum);
        imgWorkTime = findViewById(R.id.imgWorkTime);
        tvHeaderTitle = findViewById(R.id.tvHeaderTitle);
        tvUserName = findViewById(R.id.tvUserName);
        imgTips = findViewById(R.id.imgTips);
        tvTips = findViewById(R.id.tvTips);
        orderModeBtn = findViewById(R.id.order_mode_btn);
        rvRecoveryOrder = findViewById(R.id.rvRecoveryOrder);
        imgHomeHeadPortrait = findViewById(R.id.imgHomeHeadPortrait);
        imgDraHeadPortrait = findViewById(R.id.imgDraHeadPortrait);
        imgTotalOrder = findViewById(R.id.imgTotalOrder);
        // Arms automatic navigation so the first order detail that arrives opens its navigation
        // page.
        setNavigateOnReceive(true);
    }

    @Override
    public BaseActivity getActivity() {
        return currentActivity;
    }

    @Override
    public String getUserToken() {
        return UserHelper.getToken();
    }

    @Override
    public void showPickup() {
    }

    @Override
    public void openApplicationCenter() {
        ApplicationCenterActivity.start(mContext);
    }

    @Override
    public void hidePickup() {
    }

    @Override
    public void hideDrop() {
    }

    @Override
    public void openDriverReport() {
        DriverReportActivity.launch(this);
    }

    @Override
    public void openSettings() {
        SettingActivity.start(mContext);
    }

    @Override
    public void onPayClick() {
    }

    @Override
    public void onCancelClick() {
    }

    @Override
    public void onTokenInvalid() {
        // Waits 300 ms before logging out; new Handler() uses the calling thread's looper.
        new Handler().postDelayed(() -> logoutAndOpenLogin(), 300L);
    }

    @Override
    public void onTokenRefreshed() {
    }

    /**
     * Dispatches by action string. Action "2" deliberately falls through into "face_status_suc",
     * so it also ends with goOnline(false). The "200" and "201" branches set the
     * accept-order button text that onClick later compares against.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverMessage(Intent intent) {
        super.receiverMessage(intent);
        String action = intent.getAction();
        ReceiveData receiveData = (ReceiveData) intent.getSerializableExtra("data");
        // Null actions return only after super.receiverMessage has handled the Intent.
        if (action == null) return;
        Gson gson;
        switch (action) {
            case "213":
                // Goes online without a loading dialog and reloads orders only while a session
                // exists.
                goOnline(false);
                if (UserHelper.isLoggedIn()) {
                    presenter.loadOrders();
                }
                break;
            case "2":
                // Setting the working flag lets later startRefreshTimer calls create the timer and
                // its ticks run.
                AppPrefs.setWorking(true);
                //开启系统服务
                startSystemService();
                //refresh info
                refreshUserInfo();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    requestLocationPermissions();
                } else {
                    requestPhonePermissions();
                }

                OrderRecordAudioManager.getInstance().checkLocalAudioFiles();
                presenter.loadOrderModePref();
                presenter.loadWorkTime();
                presenter.loadOrders();
                presenter.loadOrderModePref();
                // fall through
            case "face_status_suc":
                goOnline(false);
                break;
            case "200":
                LoadingDialog.dismissLoading();
                tvTips.setText(getString(R.string.in_accept_order));
                btnBeganOrder.setText(getString(R.string.in_accept_order));
                btnBeganOrder.setBackgroundResource(R.drawable.shape_stop_order_btn_bg);
                break;
            case "204":
                gson = new Gson();
                if (receiveData != null) {
                    // The content is written to JSON and read back to convert it into an
                    // OrderDetail; this opens the order directly, without checking
                    // navigateOnReceive.
                    OrderDetail order = gson.fromJson(gson.toJson(receiveData.getContent()), OrderDetail.class);
                    navigateToOrder(order);
                }
                break;
            case "net_error":
                break;
            case "201":
                LoadingDialog.dismissLoading();
                btnBeganOrder.setText(getString(R.string.start_accept_order));
                tvTips.setText(getString(R.string.not_up_car));
                btnBeganOrder.setBackgroundResource(R.drawable.shape_get_order_btn_bg);
                break;
            case "444":
            case "token_failed_common":
                // Acts only while logged in, so these messages do nothing when no session is left.
                if (UserHelper.isLoggedIn()) {
                    setNavigateOnReceive(true);
                    AppPrefs.setWorking(false);
                    MUser.clearUserInfo();
                    logoutAndOpenLogin();
                }
                break;
            case "315":
                gson = new Gson();
                // Uses the same JSON round trip to build an OrderPushAmount, which is then saved
                // by an asynchronous task.
                OrderPushAmount advanceObj = gson.fromJson(gson.toJson(receiveData.getContent()), OrderPushAmount.class);
                if (advanceObj != null) {
                    new OrderPushAmountSaveTask().execute(advanceObj);
                }
                break;
            default:
        }
    }

    @Override
    public void onNetworkLost() {
        // Only logs and shows a toast; the TCP link is checked again in onNetworkChanged when the
        // network returns.
        com.orhanobut.logger.Logger.e("网络状态变化：onNetDisconnected");
        showToast("网络已经断开");
    }

}
