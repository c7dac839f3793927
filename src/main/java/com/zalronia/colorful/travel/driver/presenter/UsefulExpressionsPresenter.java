/*
 * Loads the driver's saved common phrases and sends one to the passenger of the current order.
 * sendExpression clears the shown expressions as soon as it subscribes, before any reply arrives.
 * Afterwards it either shows the sent text on success, or calls refreshExpressions on an
 * unsuccessful reply or an error, and an error also shows its message. loadExpressions passes the
 * list to the view only on a successful reply, and its failures are silent. Both methods read the
 * token, driver id and order id from the view when they are called.
 */
package com.zalronia.colorful.travel.driver.presenter;

import com.zalronia.colorful.travel.driver.app.BasePresenter;
import com.zalronia.colorful.travel.driver.base.DriverApi;
import com.zalronia.colorful.travel.driver.http.ResponseData;
import com.zalronia.colorful.travel.driver.model.MUsefulExpressions;
import com.zalronia.colorful.travel.driver.view.ExpressionView;
import com.zalronia.lib_common.utils.ErrorUtils;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

// 常用语

public class UsefulExpressionsPresenter extends BasePresenter<ExpressionView> {

    public UsefulExpressionsPresenter(ExpressionView view) {
        super(view);
    }

    public void sendExpression(final String expression) {
        applySchedulersWithLifecycle(
                view.getActivity(),
                createService(DriverApi.class).sendMessToPassenger(view.getUserToken(), view.getDriverId(), view.getOrderId(), expression))
                .subscribe(new Observer<ResponseData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe runs when the request is subscribed, before any reply, so
                        // the view is cleared even if the send later fails.
                        view.clearExpressions();
                    }

                    @Override
                    public void onNext(ResponseData responseData) {
                        if (responseData.isSuccessful()) {
                            // The view receives the exact text that was sent, kept from the method
                            // argument.
                            view.showExpression(expression);
                        } else {
                            // An unsuccessful reply shows no message and only calls
                            // refreshExpressions.
                            view.refreshExpressions();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage(ErrorUtils.getErrorMessage(e));
                        // The error text is shown first, then refreshExpressions is called, the
                        // same as for an unsuccessful reply.
                        view.refreshExpressions();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void loadExpressions() {
        applySchedulersWithLifecycle(
                view.getActivity(),
                createService(DriverApi.class).getDriverCommonTag(view.getUserToken(), view.getDriverId()))
                .subscribe(new Observer<ResponseData<List<MUsefulExpressions>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseData<List<MUsefulExpressions>> data) {
                        if (data.isSuccessful()) {
                            // The data is passed on as received, so a successful reply with a null
                            // list reaches showExpressionList as null.
                            List<MUsefulExpressions> expressions = data.getData();
                            view.showExpressionList(expressions);
                        }
                    }

                    // Transport errors are ignored, so a failed load leaves the view unchanged and
                    // shows no message.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
