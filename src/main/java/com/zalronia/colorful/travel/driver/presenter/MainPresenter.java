package com.zalronia.colorful.travel.driver.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalronia.colorful.travel.driver.app.BasePresenter;
import com.zalronia.colorful.travel.driver.base.DriverApi;
import com.zalronia.colorful.travel.driver.http.ResponseData;
import com.zalronia.colorful.travel.driver.manager.BroadcastHelper;
import com.zalronia.colorful.travel.driver.manager.UserHelper;
import com.zalronia.colorful.travel.driver.manager.audio.OrderRecordAudioManager;
import com.zalronia.colorful.travel.driver.model.MFTPUpdate;
import com.zalronia.colorful.travel.driver.model.MUser;
import com.zalronia.colorful.travel.driver.model.OrderDetail;
import com.zalronia.colorful.travel.driver.model.OrderModePref;
import com.zalronia.colorful.travel.driver.model.WorkTime;
import com.zalronia.colorful.travel.driver.view.OrderView;
import com.zalronia.colorful.travel.driver.tcp.SocketData;
import com.zalronia.colorful.travel.driver.tcp.TcpClient;
import com.zalronia.colorful.travel.driver.utlils.AppPrefs;
import com.zalronia.lib_common.utils.DeviceUtils;
import com.zalronia.lib_common.utils.loading.LoadingDialog;
import com.zalronia.lib_common.utils.log.AppLogger;

import java.util.List;

import org.json.JSONObject;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class MainPresenter extends BasePresenter<OrderView> {
    private boolean refreshing;
    public MainPresenter(OrderView view) {
        super(view);
    }

    /**
     * Shows a blocking dialog, which is dismissed on both reply and error. The view's order
     * mode follows a successful reply only; otherwise the previous selection stays.
     */
    public void setStatus(final int status){
        LoadingDialog.show(view.getActivity(), "正在设置…");
        final DriverApi api = createService(DriverApi.class);
        applySchedulersWithLifecycle(view.getActivity(),api.setDriverOrderPredilection(UserHelper.getToken(), UserHelper.getDriverId(), status)).
                subscribe(new Observer<ResponseData>(){

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseData responseData) {
                        LoadingDialog.dismiss();
                        if (responseData.isSuccessful()) {
                            view.onOrderModeSaved(status);
                        }
                        view.showToast(responseData.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        view.showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public boolean getRefreshing(){
        return refreshing;
    }

    /**
     * Fetches today's statistics for the current user. Errors are ignored, so the view keeps
     * whatever it showed before.
     */
    public void loadWorkTime() {
        final DriverApi api = createService(DriverApi.class);
        applyResponseWithLifecycle(view.getActivity(),api.getSelfOneDayStatistical(MUser.getCurrentUserInfo().getToken(), MUser.getCurrentUserInfo().getDriverId())).
                subscribe(new Observer<WorkTime>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(WorkTime workTime) {
                        // The order count is turned into text by concatenation, so a count of 0
                        // shows as "0".
                        view.showOrderCount(workTime.getOrderNum() + "");
                        view.showOnlineTime(workTime.getOnlineTime());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sent over the TCP connection rather than HTTP. The driver phone is used as the message id
     * and the payload is an empty JSON object.
     */
    public void closeAcceptOrder(){
        SocketData socketData = new SocketData();
        socketData.setAction("DriverAction");
        socketData.setMsgId(MUser.getCurrentUserInfo().getDriverPhone());
        socketData.setMethod("closeAcceptOrder");
        socketData.setToken(MUser.getCurrentUserInfo().getToken());
        socketData.setData(new JsonObject());

        TcpClient.getInstance().send(socketData);
    }

    public void loadOrders(){
        final DriverApi api = createService(DriverApi.class);
        applySchedulersWithLifecycle(view.getActivity(),api.getDriverOrderNoPay(view.getUserToken(), view.getDriverId())).
                subscribe(new Observer<ResponseData<List<OrderDetail>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseData<List<OrderDetail>> listResponseData) {
                        if(listResponseData.isSuccessful()) {
                            OrderDetail offlineOrder = null;
                            List<OrderDetail> data = listResponseData.getData();
                            // an empty list means there are no open orders
                            if (data.toString().equals("[]")) {
                                AppPrefs.setHasOrder(false);
                                view.setTipsImageVisible(true);
                                view.setTipsTextVisible(true);
                                view.setStartOrderButtonVisible(true);
                                view.setRecoveryOrderListVisible(false);
                            } else {
                                AppPrefs.setHasOrder(true);
                                view.showOrders(data);
                                // Visibility flags are set once per order, in list order, so the
                                // last matching order decides the buttons. The detail view instead
                                // gets the first qualifying order.
                                for (OrderDetail order : data) {
                                    // Recording starts for every order in state 6, whatever its
                                    // type.
                                    if(order.getOrderState() == 6){
                                        OrderRecordAudioManager.getInstance().startRecord(view.getActivity(), order.getOrderId());
                                    }
                                    if (order.getOrderType() == 1
                                            || order.getOrderType() == 4) {
                                        // the first order in state 6 or 5 is shown in detail
                                        if (order.getOrderState() == 6 || order.getOrderState() == 5) {
                                            view.setTipsImageVisible(false);
                                            view.setTipsTextVisible(false);
                                            view.setRecoveryOrderListVisible(true);
                                            view.setStartOrderButtonVisible(false);
                                            if(offlineOrder == null){
                                                offlineOrder = order;
                                            }
                                        }
                                    } else if (order.getOrderType() == 3) {
                                        view.setTipsImageVisible(false);
                                        view.setTipsTextVisible(false);
                                        view.setStartOrderButtonVisible(true);
                                        view.setRecoveryOrderListVisible(true);
                                    } else if(order.getOrderType() == 5 || order.getOrderType() == 6){
                                        view.setTipsImageVisible(false);
                                        view.setTipsTextVisible(false);
                                        view.setStartOrderButtonVisible(true);
                                        view.setRecoveryOrderListVisible(true);
                                    }
                                }
                            }
                            // Reached after both branches. When there is no qualifying type 1/4
                            // order, including an empty list, navigate-on-receive is turned off.
                            if(offlineOrder != null) {
                                view.showOrderDetail(offlineOrder);
                            }else {
                                view.setNavigateOnReceive(false);
                            }
                        }else{
                            view.showToast(listResponseData.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void refreshToken(){
        // Only one token refresh runs at a time. The flag is cleared only in onNext and onError,
        // so until one of them fires, further calls return here without sending anything.
        if(refreshing) return;
        refreshing = true;
        final DriverApi api = createService(DriverApi.class);
        applySchedulersWithLifecycle(view.getActivity(),api.selfMotionDriverLogin(view.getUserToken(), view.getDriverPhone(), view.getDriverId())).
                subscribe(new Observer<ResponseData<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseData<String> responseData) {
                        // The flag is reset before checking success, so either server outcome
                        // allows the next refresh.
                        refreshing = false;
                        if(responseData.isSuccessful()) {
                            MUser user = MUser.getCurrentUserInfo();
                            // The token is stored only when a current user exists, but the login
                            // broadcast and onTokenRefreshed still happen when it is null.
                            if(user != null) {
                                user.setToken(responseData.data);
                                user.saveInDB();
                            }
                            // The new token is saved before the broadcast, so receivers of
                            // "loginSuc" read the refreshed value.
                            BroadcastHelper.broadcastLogin("loginSuc");
                            view.onTokenRefreshed();
                        }else{
                            view.showToast(responseData.getMsg());
                            view.onTokenInvalid();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshing = false;
                        view.showToast(e.getMessage());
                        view.onTokenInvalid();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void checkUpdate(){
        final DriverApi api = createService(DriverApi.class);
        applySchedulersWithLifecycle(view.getActivity(),api.checkVersion(view.getUserToken(), 2, 2)).
                subscribe(new Observer<ResponseData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseData responseData) {
                        if (responseData.isSuccessful()) {
                            Gson gson = new Gson();
                            final MFTPUpdate update = gson.fromJson(responseData.getDataJsonStr(), MFTPUpdate.class);
                            // A version code that is not an integer throws, and the catch below
                            // handles it, so no update dialog is shown in that case.
                            try {
                                // offer the update only when the server's version code is newer than this build
                                if(Integer.parseInt(update.getVersionCode()) > 20040304){
                                    view.showFtpUpdate(update);
                                }
                            } catch (Exception e) {
                                update.getClientVersion().equals(DeviceUtils.getVersionName(view.getActivity()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Only success is logged. Failures and errors produce no feedback.
     */
    public void uploadDeviceInfo(){
        final DriverApi api = createService(DriverApi.class);
        applySchedulersWithLifecycle(view.getActivity(),api.uploadDeviceInfo(UserHelper.getCurrentUser().getToken(),
                        UserHelper.getCurrentUser().getDriverId(), view.getUserType(), view.getDeviceModel(),
                view.getSystemVersion(), view.getDeviceBrand(), view.getIpAddress(), view.getImei(),
                view.getImsi(), view.getDeviceType(), view.getRequestType(), view.getOrderId())).
                subscribe(new Observer<ResponseData<JSONObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseData<JSONObject> jSONObjectResponseData) {
                        if (jSONObjectResponseData.isSuccessful()) {
                            AppLogger.e("------->uploadDeviceInfoSuc");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Errors are ignored, so the order mode stays as it was.
     */
    public void loadOrderModePref(){
        final DriverApi api = createService(DriverApi.class);
        applyResponseWithLifecycle(view.getActivity(),api.getDriverOrderPredilection(UserHelper.getToken(), UserHelper.getDriverId())).
                subscribe(new Observer<OrderModePref>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OrderModePref orderModePref) {
                        view.setOrderMode(orderModePref.getOrderPre());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
