/*
 * Sends one blacklist request per call for a passenger on a given order, using the view's token
 * and driver id plus the driver phone from UserHelper. A loading dialog covers the request and is
 * dismissed on reply or on error. The outcome text goes to showMessage on every path, while
 * finishLoading is called only for a successful reply.
 */
package com.zalronia.colorful.travel.driver.presenter;

import com.zalronia.colorful.travel.driver.app.BasePresenter;
import com.zalronia.colorful.travel.driver.base.DriverApi;
import com.zalronia.colorful.travel.driver.http.ResponseData;
import com.zalronia.colorful.travel.driver.manager.UserHelper;
import com.zalronia.colorful.travel.driver.view.ListLoadView;
import com.zalronia.lib_common.utils.loading.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Adds a passenger to the blacklist and reports the outcome through a ListLoadView.
 */
public class BindBankPresenter extends BasePresenter<ListLoadView> {

    public BindBankPresenter(ListLoadView view) {
        super(view);
    }

    /**
     * None of the four arguments is checked before sending. After the fixed leading values, they
     * go to the API in the order passenger id, passenger phone, order id, reason.
     */
    public void addToBlacklist(String passengerId, String passengerPhone, String orderId, String reason) {
        LoadingDialog.show(view.getActivity(), "加载中…");
        DriverApi api = createService(DriverApi.class);
        // The leading "2" and the driver phone from UserHelper are the same on every call. Only
        // the four method arguments change between calls.
        applySchedulersWithLifecycle(view.getActivity(), api.addUserToBlackList("2", view.getUserToken(),
                view.getDriverId(), UserHelper.getDriverPhone(), passengerId, passengerPhone, orderId, reason))
                .subscribe(new Observer<ResponseData>(){

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseData responseData) {

                        LoadingDialog.dismiss();
                        // Both branches show the server message; only the success branch also
                        // calls finishLoading.
                        if (responseData.isSuccessful()) {
                            view.showMessage(responseData.getMsg());
                            view.finishLoading();
                        } else{
                            view.showMessage(responseData.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A network error shows the throwable's own message rather than a fixed
                        // tip string.
                        LoadingDialog.dismiss();
                        view.showMessage(throwable.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
