/*
 * Drives a PasswordView through four server calls: asking for payment, blacklisting a passenger,
 * submitting a rating and loading order detail. Each call shows LoadingDialog first and dismisses
 * it on whichever path reacts, onNext or onError. The first two read credentials from UserHelper
 * and take an observer of raw ResponseData. The last two read them from
 * MUser.getCurrentUserInfo(), go through applyResponseWithLifecycle with an observer typed for the
 * payload, and take the order id from the view.
 */
package com.zalronia.colorful.travel.driver.presenter;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.app.BasePresenter;
import com.zalronia.colorful.travel.driver.app.CTApplication;
import com.zalronia.colorful.travel.driver.base.DriverApi;
import com.zalronia.colorful.travel.driver.http.ResponseData;
import com.zalronia.colorful.travel.driver.manager.UserHelper;
import com.zalronia.colorful.travel.driver.model.MUser;
import com.zalronia.colorful.travel.driver.model.OrderDetail;
import com.zalronia.colorful.travel.driver.view.PasswordView;
import com.zalronia.lib_common.utils.loading.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class OrderPresenter extends BasePresenter<PasswordView> {
    public OrderPresenter(PasswordView view) {
        super(view);
    }

    public void requestPayment(String orderId) {
        // Without a logged-in user nothing happens: no dialog, no request and no message to the
        // view.
        if (!UserHelper.isLoggedIn())
            return;

        LoadingDialog.show(view.getActivity(), "加载中…");
        applySchedulersWithLifecycle(view.getActivity(), createService(DriverApi.class).setDriverRequestPay(UserHelper.getToken(), UserHelper.getDriverId(), orderId))
                .subscribe(new Observer<ResponseData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseData responseData) {
                        LoadingDialog.dismiss();
                        // The server message is shown whether the payment request succeeded or
                        // not, because isSuccessful is not checked here.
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

    /**
     * Unlike requestPayment, there is no login check before the token and driver id are read.
     */
    public void addToBlacklist(String passengerId, String passengerPhone, String orderId, String reason) {

        LoadingDialog.show(view.getActivity(), "加载中…");
        // The leading "2" is sent as given. The driver's own phone goes with the passenger's id
        // and phone, the order id and the reason. Success and failure are sorted out in
        // handleResponse below.
        applySchedulersWithLifecycle(view.getActivity(), createService(DriverApi.class).addUserToBlackList("2", UserHelper.getToken(), UserHelper.getDriverId(), UserHelper.getDriverPhone(), passengerId, passengerPhone, orderId, reason))
                .subscribe(new Observer<ResponseData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseData responseData) {
                        handleResponse(responseData);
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

    /**
     * Dismisses the dialog before anything else. onBlacklistAdded runs only when the server reports
     * success. The message is shown in both cases.
     */
    private void handleResponse(ResponseData responseData) {
        LoadingDialog.dismiss();
        if (responseData.isSuccessful()) {
            view.showToast(responseData.getMsg());
            view.onBlacklistAdded();
        } else {
            view.showToast(responseData.getMsg());
        }
    }

    /**
     * Credentials come from MUser.getCurrentUserInfo() rather than UserHelper.
     * onRatingSubmitted runs only after a response arrives.
     */
    public void submitRating() {
        // The dialog here is shown with empty text, unlike the first two calls.
        LoadingDialog.show(view.getActivity(), "");
        DriverApi service = createService(DriverApi.class);
        // The order id and score are read from the view when the request is built, and the fixed
        // comment text is sent as given. The emitted String itself is not used.
        applyResponseWithLifecycle(view.getActivity(), service.setDriverOrderEvaluate(
                MUser.getCurrentUserInfo().getToken(),
                MUser.getCurrentUserInfo().getDriverId(),
                view.getOrderId(),
                view.getRatingScore(),
                "无"))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        handleSuccess(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        // Errors show a fixed string resource from the application context, not
                        // the exception message that the first two methods show.
                        view.showToast(CTApplication.appContext.getResources().getString(R.string.net_work_error_tips));
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleSuccess(String s) {
                        LoadingDialog.dismiss();
                        view.onRatingSubmitted();
                    }
                });
    }
    /*
    * 获取订单详情：已付金额和乘客是否处于黑名单
    * */
    public void loadOrderDetail() {
        LoadingDialog.show(view.getActivity(), "");
        DriverApi service = createService(DriverApi.class);
        applyResponseWithLifecycle(view.getActivity(), service.getDriverOrderDetails(
                MUser.getCurrentUserInfo().getToken(),
                MUser.getCurrentUserInfo().getDriverId(),
                view.getOrderId()))
                .subscribe(new Observer<OrderDetail>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OrderDetail orderDetail) {
                        handleOrderDetail(orderDetail);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        view.showToast(CTApplication.appContext.getResources().getString(R.string.net_work_error_tips));
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleOrderDetail(OrderDetail orderDetail) {
                        LoadingDialog.dismiss();
                        if(orderDetail != null){
                            // The paid price is turned into text by string concatenation before
                            // the view gets it.
                            view.showPaidPrice(""+orderDetail.getdPaidPrice());
                            // Only a flag of exactly 1 hides the add-to-blacklist control. A value
                            // of 0, or any other value, leaves it visible.
                            view.setAddBlacklistVisible(orderDetail.getIsPassengerInBlackList() == 1?false:true);
                        }else {
                            // A null detail shows a fixed failure toast and leaves the price and
                            // blacklist controls untouched.
                            view.showToast("获取订单详情失败");
                        }
                    }
                });
    }
}
