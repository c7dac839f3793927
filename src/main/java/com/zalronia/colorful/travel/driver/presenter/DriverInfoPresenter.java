/*
 * Loads one string value for the current driver from getDriverRemainMoney and shows it through
 * DoneView.showDone. onPageShow and onPageHide take no action.
 */
package com.zalronia.colorful.travel.driver.presenter;

import com.zalronia.colorful.travel.driver.app.BasePresenter;
import com.zalronia.colorful.travel.driver.base.DriverApi;
import com.zalronia.colorful.travel.driver.model.MUser;
import com.zalronia.colorful.travel.driver.view.DoneView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class DriverInfoPresenter extends BasePresenter<DoneView> {
    public DriverInfoPresenter(DoneView doneView) {
        super(doneView);
    }

    public void onPageShow() {

    }

    public void onPageHide() {

    }

    public void loadDriverInfo() {
        // Token and driver id come from MUser.getCurrentUserInfo() rather than the view, so this
        // call uses whatever user MUser currently holds. applyResponseWithLifecycle delivers the
        // payload to onNext as a String.
        applyResponseWithLifecycle(view.getActivity(), createService(DriverApi.class).getDriverRemainMoney(MUser.getCurrentUserInfo().getToken(), MUser.getCurrentUserInfo().getDriverId()))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        view.showDone(s);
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
