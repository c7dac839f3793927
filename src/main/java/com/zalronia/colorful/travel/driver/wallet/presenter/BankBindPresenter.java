/*
 * Backs a bank-binding screen with two independent requests. bindBank asks the server to bind and
 * reports success through onBankBound. loadBankInfo fetches the bound bank details. Both show the
 * loading dialog first, send the view's token and driver id with a fixed third argument of 1, and
 * close the dialog on either error or response.
 */
package com.zalronia.colorful.travel.driver.wallet.presenter;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.app.BasePresenter;
import com.zalronia.colorful.travel.driver.app.CTApplication;
import com.zalronia.colorful.travel.driver.base.ApiService;
import com.zalronia.colorful.travel.driver.http.ResponseData;
import com.zalronia.colorful.travel.driver.model.account.MBankBindInfo;
import com.zalronia.colorful.travel.driver.contract.wallet.BankInfoView;
import com.zalronia.lib_common.utils.loading.LoadingDialog;
import com.zalronia.lib_common.utils.log.AppLogger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 获取绑定银行信息
 */
public class BankBindPresenter extends BasePresenter<BankInfoView> {

    public BankBindPresenter(BankInfoView view) {
        super(view);
    }

    /**
     * 绑定银行卡
     */
    public void bindBank() {
        LoadingDialog.showLoading(view.getActivity(), "");
        // The observer takes a raw ResponseData, so only the success flag and the message of the
        // reply are read.
        applySchedulersWithLifecycle(view.getActivity(), createService(ApiService.class).bindBank(view.getUserToken(), view.getDriverId(), 1)).subscribe(new Observer<ResponseData>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(ResponseData responseData) {
                onResponse(responseData);
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.hideLoading();
                // A transport error shows the shared network-error string, and onBankBound is not
                // called.
                view.showMessage(CTApplication.appContext.getResources().getString(R.string.net_work_error_tips));
            }

            @Override
            public void onComplete() {

            }

            protected void onResponse(ResponseData response) {
                LoadingDialog.hideLoading();
                // onBankBound is called only on success. On failure the server message is shown.
                if (response.isSuccessful()) {
                    view.onBankBound();
                } else {
                    view.showMessage(response.getMsg());
                }
            }
        });
    }

    /**
     * 查询绑定银行卡信息
     */
    public void loadBankInfo() {
        // Uses the same dialog and argument pattern as bindBank, including the literal 1.
        LoadingDialog.showLoading(view.getActivity(), "");
        applySchedulersWithLifecycle(view.getActivity(), createService(ApiService.class).getBankBindInfo(view.getUserToken(), view.getDriverId(), 1)).subscribe(new Observer<ResponseData<MBankBindInfo>>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(ResponseData<MBankBindInfo> mBankBindInfoResponseData) {
                // The whole response is written to the error log on every reply, before it is
                // handled.
                AppLogger.error("我的结果啊啊a"+mBankBindInfoResponseData);

                onResponse(mBankBindInfoResponseData);
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.hideLoading();
                // Errors never reach showBankInfo; only the network-error message is shown.
                view.showMessage(CTApplication.appContext.getResources().getString(R.string.net_work_error_tips));
            }

            @Override
            public void onComplete() {

            }

            // Unlike bindBank, this handler checks nothing. The full ResponseData, failed or not,
            // goes to showBankInfo, so the view must read the success flag and the data itself.
            protected void onResponse(ResponseData<MBankBindInfo> response) {
                LoadingDialog.hideLoading();
                view.showBankInfo(response);
            }
        });
    }
}
