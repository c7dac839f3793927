/*
 * Sends the driver's feedback text through ApiService and only logs what the server returns; the
 * view is never told the outcome, and no loading dialog is shown.
 */
package com.zalronia.colorful.travel.driver.presenter;

import com.zalronia.colorful.travel.driver.app.BasePresenter;
import com.zalronia.colorful.travel.driver.base.ApiService;
import com.zalronia.colorful.travel.driver.http.ResponseData;
import com.zalronia.colorful.travel.driver.manager.UserHelper;
import com.zalronia.colorful.travel.driver.view.EmptyView;
import com.zalronia.lib_common.utils.log.AppLogger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Feedback presenter
 */

public class FeedbackPresenter extends BasePresenter<EmptyView> {
    public FeedbackPresenter(EmptyView view) {
        super(view);
    }

    public void submitFeedback(String content) {
        ApiService apiService = createService(ApiService.class);
        // The request carries the view's token and driver id plus the phone from UserHelper; the
        // two empty-string arguments and the content are passed through as given.
        applySchedulersWithLifecycle(view.getActivity(), apiService
                .sendFeedback("", view.getUserToken(),
                        view.getDriverId(), UserHelper.getDriverPhone(), "",
                        content))
                .subscribe(new Observer<ResponseData<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseData<String> stringResponseData) {
                        handleResponse(stringResponseData);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleResponse(ResponseData<String> stringResponseData) {
                        // The String payload is logged at debug level without checking
                        // isSuccessful, so a failure response logs its data the same way.
                        AppLogger.debug(stringResponseData.getData());
                    }
                });
    }
}
