/*
 * Fetches the driver's QR code content with the token and driver id from InputView and passes its
 * twoCode field to the view. A loading dialog is shown before the request and dismissed in onError
 * or handleResponse, which then shows either the code or a message.
 */
package com.zalronia.colorful.travel.driver.presenter;

import com.zalronia.colorful.travel.driver.app.BasePresenter;
import com.zalronia.colorful.travel.driver.base.DriverApi;
import com.zalronia.colorful.travel.driver.http.ResponseData;
import com.zalronia.colorful.travel.driver.model.QrCodeContent;
import com.zalronia.colorful.travel.driver.view.InputView;
import com.zalronia.lib_common.utils.loading.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class QrCodePresenter extends BasePresenter<InputView> {

    public QrCodePresenter(InputView view) {
        super(view);
    }

    public void loadQrCode() {
        LoadingDialog.show(view.getActivity(), "正在加载...");
        DriverApi service = createService(DriverApi.class);
        applySchedulersWithLifecycle(view.getActivity(), service.getDriverTwoCode(
                view.getUserToken(),
                view.getDriverId()))
                .subscribe(new Observer<ResponseData<QrCodeContent>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseData<QrCodeContent> result) {
                        handleResponse(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        // Transport errors show the exception's own message rather than a fixed
                        // text.
                        view.showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleResponse(ResponseData<QrCodeContent> result) {
                        LoadingDialog.dismiss();
                        // Both a success flag and non-null data are required. A successful
                        // response whose data is null falls to the else branch and shows the
                        // server's message instead of a code.
                        if (result.isSuccessful() && result.getData() != null) {
                            view.showQrCode(result.getData().getTwoCode());
                        } else {
                            view.showMessage(result.getMsg());
                        }
                    }
                });
    }
}
