/*
 * Serves one order, fixed at construction, for an OrderPushView. It loads the order's detail and
 * pushed amount, uploads the planned navigation route, and calls the customer. Network calls go
 * through createService and applySchedulersWithLifecycle with the view's activity, and each checks
 * the login first and uses the token and driver id from UserHelper. SpHelper holds a per-order
 * flag that keeps uploadRoute from sending the same order's route twice, and resetUploadState
 * clears that flag and runs OrderPushAmountDeleteTask for the order. callCustomer chains into
 * sendCustomerMessage once a number has been dialled.
 */
package com.zalronia.colorful.travel.driver.presenter;

import android.support.annotation.NonNull;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.zalronia.colorful.travel.driver.app.BasePresenter;
import com.zalronia.colorful.travel.driver.base.ApiService;
import com.zalronia.colorful.travel.driver.base.DriverApi;
import com.zalronia.colorful.travel.driver.http.ResponseData;
import com.zalronia.colorful.travel.driver.manager.UserHelper;
import com.zalronia.colorful.travel.driver.model.DefaultCalculatePath;
import com.zalronia.colorful.travel.driver.model.DefaultCalculatePathPoint;
import com.zalronia.colorful.travel.driver.model.OrderDetail;
import com.zalronia.colorful.travel.driver.model.OrderPrivacyPhoneNo;
import com.zalronia.colorful.travel.driver.model.OrderPushAmount;
import com.zalronia.colorful.travel.driver.view.OrderPushView;
import com.zalronia.colorful.travel.driver.ui.work.orderpush.OrderPushAmountDeleteTask;
import com.zalronia.colorful.travel.driver.ui.work.orderpush.OrderPushAmountQueryTask;
import com.zalronia.lib_common.utils.DeviceUtils;
import com.zalronia.lib_common.utils.SpHelper;
import com.zalronia.lib_common.utils.loading.LoadingDialog;
import com.zalronia.lib_common.utils.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class OrderRoutePresenter extends BasePresenter<OrderPushView> {
    // Set once the navigation route of the order has been uploaded
    private static final String UPLOAD_POINTS_KEY = "key_upload_points";

    /**
     * Never reassigned after the constructor. Every request and the SpHelper flag key use it, so
     * one presenter serves exactly one order.
     */
    @NonNull
    private String orderId;

    public OrderRoutePresenter(OrderPushView view, @NonNull String orderId) {
        super(view);
        this.orderId = orderId;
    }

    @org.jetbrains.annotations.NotNull
    public String getOrderId() {
        return orderId;
    }

    /**
     * Unlike the other guarded methods, a logged-out call is reported through showPushMessage
     * instead of returning silently.
     */
    public void loadOrderDetail() {
        if (!UserHelper.isLoggedIn()) {
            view.showPushMessage("用户未登录");
            return;
        }
        LoadingDialog.show(view.getActivity(), "加载中…");
        applySchedulersWithLifecycle(view.getActivity()
                , createService(DriverApi.class).getDriverOrderDetails(UserHelper.getToken(), UserHelper.getDriverId(), orderId))
                .subscribe(new Observer<ResponseData<OrderDetail>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    void handleOrderDetailResult(ResponseData<OrderDetail> responseData) {
                        LoadingDialog.dismiss();
                        if (responseData.isSuccessful())
                            view.showOrderDetail(responseData.getData());
                        else view.showMessage(responseData.getMsg());
                    }

                    @Override
                    public void onNext(ResponseData<OrderDetail> orderDetailResponseData) {
                        handleOrderDetailResult(orderDetailResponseData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        view.showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Runs OrderPushAmountQueryTask with orderId. The onPostExecute override forwards a non-null
     * result to showPushAmount, so a null result produces no view callback.
     */
    public void loadPushAmount() {
        new OrderPushAmountQueryTask() {
            @Override
            protected void onPostExecute(OrderPushAmount bean) {
                super.onPostExecute(bean);
                if (bean != null) view.showPushAmount(bean);
            }
        }.execute(orderId);
    }

    /**
     * Turns the route's coordinate list into the upload payload, keeping the point order and
     * copying latitude and longitude for each point. A null or empty list gives an empty point
     * list, which is still sent. For example, three coordinates become three
     * DefaultCalculatePathPoint entries in the same order.
     */
    private DefaultCalculatePath buildRoutePayload(AMapNaviPath path) {
        DefaultCalculatePath calculatePath = new DefaultCalculatePath();
        calculatePath.setOrderId(orderId);
        calculatePath.setToken(UserHelper.getToken());
        calculatePath.setUserId(UserHelper.getDriverId());
        List<DefaultCalculatePathPoint> pointList = new ArrayList<>();
        List<NaviLatLng> navigatePoints = path.getCoordList();
        if (navigatePoints != null && !navigatePoints.isEmpty()) {
            for (NaviLatLng point : navigatePoints) {
                pointList.add(new DefaultCalculatePathPoint(point.getLatitude(), point.getLongitude()));
            }
        }
        calculatePath.setPoints(pointList);
        return calculatePath;
    }

    public void uploadRoute(AMapNaviPath path) {
        // Returns without uploading or logging when logged out, so the flag stays unset and a
        // later call can still upload.
        if (!UserHelper.isLoggedIn()) return;
        // The key is tied to orderId. After one successful upload for this order, every later call
        // for it is skipped until resetUploadState removes it.
        boolean uploadPoints = SpHelper.getInstance(view.getActivity()).getBoolean(UPLOAD_POINTS_KEY + orderId, false);
        // For orderId "A1" the flag key is "key_upload_pointsA1", so each order keeps its own
        // flag.
        if (uploadPoints) {
            AppLogger.e("已经上传过导航点了");
            return;
        }
        applySchedulersWithLifecycle(view.getActivity(), createService(DriverApi.class).setOrderPlanLocations(UserHelper.getToken(), UserHelper.getDriverId(), buildRoutePayload(path)))
                .subscribe(new Observer<ResponseData<String>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    void handleUploadResult(ResponseData<String> listResponseData) {
                        // Only a successful response sets the flag. A failed response or onError
                        // leaves it false, so the next call for this order tries the upload again.
                        if (listResponseData.isSuccessful())
                            SpHelper.getInstance(view.getActivity()).put(UPLOAD_POINTS_KEY + orderId, true);
                        AppLogger.d(listResponseData.getData());
                    }

                    @Override
                    public void onNext(ResponseData<String> listResponseData) {
                        handleUploadResult(listResponseData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.e(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * phone is the fallback number. It is dialled when the privacy-number request fails or returns
     * no data, and it is always the number passed to sendCustomerMessage.
     */
    public void callCustomer(final String phone) {
        if (!UserHelper.isLoggedIn()) return;
        LoadingDialog.show(view.getActivity(), "正在获取客户电话号码…");
        applySchedulersWithLifecycle(view.getActivity()
                , createService(DriverApi.class).getOrderPrivacyPhone(UserHelper.getToken(), UserHelper.getDriverId(), orderId))
                .subscribe(new Observer<ResponseData<OrderPrivacyPhoneNo>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    void handleCallResult(ResponseData<OrderPrivacyPhoneNo> responseData) {
                        LoadingDialog.dismiss();
                        // The privacy number from the server is preferred. A successful response
                        // with null data also falls back to phone.
                        if (responseData.isSuccessful() && responseData.getData() != null)
                            DeviceUtils.callPhone(view.getActivity(), responseData.getData().getPhoneNumber());
                        else DeviceUtils.callPhone(view.getActivity(), phone);
                        // Runs after dialling on both branches, and onError does the same, so
                        // every response path both dials and sends the message.
                        sendCustomerMessage(phone);
                    }

                    @Override
                    public void onNext(ResponseData<OrderPrivacyPhoneNo> orderPrivacyPhoneNoResponseData) {
                        handleCallResult(orderPrivacyPhoneNoResponseData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        DeviceUtils.callPhone(view.getActivity(), phone);
                        sendCustomerMessage(phone);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The response data is only logged and onError does nothing, so the view is never told whether
     * the send worked.
     */
    public void sendCustomerMessage(String phone) {
        if (!UserHelper.isLoggedIn()) return;
        applySchedulersWithLifecycle(view.getActivity(), createService(ApiService.class).sendCustomerMessage(orderId, UserHelper.getToken(), UserHelper.getDriverId(), UserHelper.getDriverPhone(), "", phone))
                .subscribe(new Observer<ResponseData<String>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    void handleMessageResult(ResponseData<String> responseData) {
                        AppLogger.d(responseData.getData());
                    }

                    @Override
                    public void onNext(ResponseData<String> responseData) {
                        handleMessageResult(responseData);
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
     * Once the flag is removed, uploadRoute for this order sends its route again. The delete task
     * is started with orderId, and its result is not observed here.
     */
    public void resetUploadState() {
        SpHelper.getInstance(view.getActivity()).remove(UPLOAD_POINTS_KEY + orderId);
        new OrderPushAmountDeleteTask().execute(orderId);
    }
}
