/*
 * Sends four order requests to DriverApi for an OrderPriceView: requesting payment, loading the
 * order's locations, loading its price detail, and adding a passenger to a blacklist. Each public
 * method shows a loading dialog on the view's activity, builds the call with createService, and
 * passes it through applySchedulersWithLifecycle with that activity. It then subscribes an
 * anonymous Observer. In that Observer, onNext hands the response to a local handler that
 * dismisses the dialog and sends the data or the server message to the view, and onError dismisses
 * the dialog and shows the exception message. No state is kept between calls, so the methods can
 * be called in any order.
 */
package com.zalronia.colorful.travel.driver.presenter;

import com.zalronia.colorful.travel.driver.app.BasePresenter;
import com.zalronia.colorful.travel.driver.base.DriverApi;
import com.zalronia.colorful.travel.driver.http.ResponseData;
import com.zalronia.colorful.travel.driver.manager.UserHelper;
import com.zalronia.colorful.travel.driver.model.OrderLocationInfo;
import com.zalronia.colorful.travel.driver.model.OrderPriceDetail;
import com.zalronia.colorful.travel.driver.view.OrderPriceView;
import com.zalronia.lib_common.utils.loading.LoadingDialog;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class OrderActionPresenter extends BasePresenter<OrderPriceView> {
    public OrderActionPresenter(OrderPriceView view) {
        super(view);
    }

    /**
     * The loading dialog is shown before the call because both onNext and onError dismiss it.
     */
    public void requestPayment(String orderId) {
        LoadingDialog.show(view.getActivity(), "加载中…");
        // User and driver ids come from the view here. addToBlacklist reads them from UserHelper
        // instead.
        applySchedulersWithLifecycle(view.getActivity(), createService(DriverApi.class).setDriverRequestPay(view.getUserToken(), view.getDriverId(), orderId))
                .subscribe(new Observer<ResponseData>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    // The server message is shown whether or not the request succeeded.
                    // isSuccessful is never checked, so the view gets no separate failure path.
                    void handleRequestPayResult(ResponseData responseData) {
                        LoadingDialog.dismiss();
                        view.showMessage(responseData.getMsg());
                    }

                    @Override
                    public void onNext(ResponseData responseData) {
                        handleRequestPayResult(responseData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed call arrives here instead of onNext, so the dialog is dismissed
                        // on this path too and does not stay up after an error.
                        LoadingDialog.dismiss();
                        view.showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Fetches the location list for orderId, using the token and driver id that the view supplies.
     */
    public void loadOrderLocations(String orderId) {
        LoadingDialog.show(view.getActivity(), "加载中…");
        applySchedulersWithLifecycle(view.getActivity(), createService(DriverApi.class).getSpecialDriverOrderLocation(view.getUserToken(), view.getDriverId(), orderId))
                .subscribe(new Observer<ResponseData<List<OrderLocationInfo>>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    void handleLocationsResult(ResponseData<List<OrderLocationInfo>> responseData) {
                        LoadingDialog.dismiss();
                        // On success the list goes to showLocations as returned, with no null or
                        // empty check here. Otherwise the server message is shown instead.
                        if (responseData.isSuccessful()) view.showLocations(responseData.getData());
                        else view.showMessage(responseData.getMsg());
                    }

                    @Override
                    public void onNext(ResponseData<List<OrderLocationInfo>> listResponseData) {
                        handleLocationsResult(listResponseData);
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
     * Same flow as loadOrderLocations, but the result is a single OrderPriceDetail for orderId.
     */
    public void loadOrderPrice(String orderId) {
        LoadingDialog.show(view.getActivity(), "加载中…");
        applySchedulersWithLifecycle(view.getActivity(), createService(DriverApi.class).getDriverOrderPriceDetail(view.getUserToken(), view.getDriverId(), orderId))
                .subscribe(new Observer<ResponseData<OrderPriceDetail>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    void handleOrderPriceResult(ResponseData<OrderPriceDetail> responseData) {
                        LoadingDialog.dismiss();
                        // isSuccessful picks between the two view callbacks, so exactly one of
                        // showPriceDetail or showMessage runs per response.
                        if (responseData.isSuccessful()) view.showPriceDetail(responseData.getData());
                        else view.showMessage(responseData.getMsg());
                    }

                    @Override
                    public void onNext(ResponseData<OrderPriceDetail> responseData) {
                        handleOrderPriceResult(responseData);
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
     * Reports a passenger on orderId with a reason. Unlike the other methods here, the token,
     * driver id and driver phone are read from UserHelper, with a fixed first argument passed
     * ahead of them. No login check is made before reading them.
     */
    public void addToBlacklist(String passengerId, String passengerPhone, String orderId, String reason) {
        LoadingDialog.show(view.getActivity(), "加载中…");

        applySchedulersWithLifecycle(view.getActivity(), createService(DriverApi.class).addUserToBlackList("2", UserHelper.getToken(), UserHelper.getDriverId(), UserHelper.getDriverPhone(),
                passengerId, passengerPhone, orderId, reason))
                .subscribe(new Observer<ResponseData>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    // Only a successful submit calls onBlacklistAdded. A failure shows the message
                    // and leaves the screen as it is.
                    void handleBlacklistResult(ResponseData responseData) {
                        LoadingDialog.dismiss();
                        if (responseData.isSuccessful()) {
                            // On success the view receives the server message first and then
                            // onBlacklistAdded, in that order.
                            view.showMessage(responseData.getMsg());
                            view.onBlacklistAdded();
                        } else view.showMessage(responseData.getMsg());
                    }

                    @Override
                    public void onNext(ResponseData responseData) {
                        handleBlacklistResult(responseData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        // A network error shows the exception text and, like a failed response,
                        // never reaches onBlacklistAdded.
                        view.showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
