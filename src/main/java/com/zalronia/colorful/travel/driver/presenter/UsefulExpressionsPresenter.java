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

    /**
     * Sends a stored expression to the passenger and updates the list from the outcome.
     */
    public void sendExpression(final String expression) {
        applySchedulersWithLifecycle(
                mView.getActivity(),
                createService(DriverApi.class).sendMessToPassenger(mView.getUserId(), mView.getDriverId(), mView.getOrderStatus(), expression))
                .subscribe(new Observer<ResponseData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The list is cleared on subscription, before any reply arrives. Both
                        // failure paths call refreshExpressions to restore it.
                        mView.clearExpressions();
                    }

                    @Override
                    public void onNext(ResponseData responseData) {
                        if (responseData.isSuccessful()) {
                            // On success the view shows only the expression that was sent.
                            mView.showExpression(expression);
                        } else {
                            mView.refreshExpressions();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showToast(ErrorUtils.getErrorMessage(e));
                        mView.refreshExpressions();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Loads the driver's stored expressions.
     */
    public void loadExpressions() {
        applySchedulersWithLifecycle(
                mView.getActivity(),
                createService(DriverApi.class).getDriverCommonTag(mView.getUserId(), mView.getDriverId()))
                .subscribe(new Observer<ResponseData<List<MUsefulExpressions>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseData<List<MUsefulExpressions>> data) {
                        // An unsuccessful reply or an error leaves the current list untouched and
                        // shows no message.
                        if (data.isSuccessful()) {
                            List<MUsefulExpressions> expressions = data.getData();
                            mView.showExpressionList(expressions);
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
}
