/*
 * Runs the network actions of the order screen: loading the order detail, calling the passenger
 * through a privacy number, and sending the passenger a message. callPassenger first asks the
 * server for the order's privacy phone number. It dials that number when the reply succeeds and
 * carries data; otherwise it dials the passengerPhone argument. On every outcome it then calls
 * sendPrivacyMessage. sendPrivacyMessage does not wait for or report a result: it only logs the
 * reply data and ignores errors. loadOrderDetail uses applyResponseWithLifecycle, so its Observer
 * receives the OrderDetail directly, and any failure shows one generic network-error string.
 */
package com.zalronia.colorful.travel.driver.presenter;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.app.BasePresenter;
import com.zalronia.colorful.travel.driver.app.CTApplication;
import com.zalronia.colorful.travel.driver.base.ApiService;
import com.zalronia.colorful.travel.driver.base.DriverApi;
import com.zalronia.colorful.travel.driver.http.ResponseData;
import com.zalronia.colorful.travel.driver.manager.UserHelper;
import com.zalronia.colorful.travel.driver.model.OrderDetail;
import com.zalronia.colorful.travel.driver.model.OrderPrivacyPhoneNo;
import com.zalronia.colorful.travel.driver.view.OrderStatusView;
import com.zalronia.lib_common.utils.DeviceUtils;
import com.zalronia.lib_common.utils.loading.LoadingDialog;
import com.zalronia.lib_common.utils.log.AppLogger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class OrderDetailPresenter extends BasePresenter<OrderStatusView> {
    public OrderDetailPresenter(OrderStatusView mView) {
        super(mView);
    }

    /**
     * 向乘客发送消息
     */
    public void sendPrivacyMessage(String content) {
        // This goes through ApiService rather than DriverApi. The driver phone comes from
        // UserHelper, and the order, token and driver id come from the view.
        applySchedulersWithLifecycle(view.getActivity(),
                createService(ApiService.class).sendPassengerMessage(view.getOrderId(), view.getUserToken(), view.getDriverId(), UserHelper.getDriverPhone(), "", content))
                .subscribe(new Observer<ResponseData<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseData<String> responseData) {
                        // The reply is only logged at debug level, and the view is never told
                        // whether the message was sent.
                        AppLogger.debug(responseData.getData());
                    }

                    // Errors are swallowed, so a failed message leaves no trace on screen or in
                    // the log.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 拨打乘客电话
     */
    public void callPassenger(final String passengerPhone) {
        // The dialog is dismissed in both onNext and onError before dialing, so it never stays
        // open over the phone screen.
        LoadingDialog.show(view.getActivity(), "正在获取客户电话号码…");
        applySchedulersWithLifecycle(view.getActivity(),
                createService(DriverApi.class).getOrderPrivacyPhone(view.getUserToken(), view.getDriverId(), view.getOrderId()))
                .subscribe(new Observer<ResponseData<OrderPrivacyPhoneNo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseData<OrderPrivacyPhoneNo> responseData) {
                        LoadingDialog.dismiss();
                        // The reply must be successful and carry non-null data. A successful reply
                        // with null data falls back to the number passed in.
                        if (responseData.isSuccessful() && responseData.getData() != null) {
                            DeviceUtils.callPhone(view.getActivity(), responseData.getData().getPhoneNumber());
                        } else {
                            DeviceUtils.callPhone(view.getActivity(), passengerPhone);
                        }
                        // The message is sent after the dial attempt, whichever number was dialed,
                        // and it always uses passengerPhone as its content.
                        sendPrivacyMessage(passengerPhone);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        // If the privacy-number request fails, the call still goes ahead with the
                        // passenger's own number.
                        DeviceUtils.callPhone(view.getActivity(), passengerPhone);
                        sendPrivacyMessage(passengerPhone);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 加载订单详情
     */
    public void loadOrderDetail() {
        // The loading dialog is shown with no text for this load.
        LoadingDialog.show(view.getActivity(), "");
        applyResponseWithLifecycle(view.getActivity(),
                createService(DriverApi.class).getDriverOrderDetails(view.getUserToken(), view.getDriverId(), view.getOrderId()))
                .subscribe(new Observer<OrderDetail>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(OrderDetail data) {
                        LoadingDialog.dismiss();
                        view.showOrder(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        // Every error shows the same resource string rather than the exception's
                        // message.
                        view.showToast(CTApplication.appContext.getResources().getString(R.string.net_work_error_tips));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
