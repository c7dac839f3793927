/*
 * Fetches one page of withdrawal records, using the page index and page size the view reports, and
 * hands the list to showRecords. No loading dialog is used. A transport failure and a server-level
 * failure both end as a message.
 */
package com.zalronia.colorful.travel.driver.wallet.presenter;

import com.zalronia.colorful.travel.driver.app.BasePresenter;
import com.zalronia.colorful.travel.driver.base.ApiService;
import com.zalronia.colorful.travel.driver.http.ResponseData;
import com.zalronia.colorful.travel.driver.model.account.MWithdrawDeposit;
import com.zalronia.colorful.travel.driver.contract.wallet.WithdrawRecordView;
import com.zalronia.lib_common.utils.log.AppLogger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 提现列表
 */
public class DepositListPresenter extends BasePresenter<WithdrawRecordView> {

    public DepositListPresenter(WithdrawRecordView view) {
        super(view);
    }

    public void loadDepositList() {
        // Logged at error level on every call, before the request is built.
        AppLogger.error(">>>>>>>getDate");

        applySchedulersWithLifecycle(view.getActivity(), createService(ApiService.class).getWithdrawRecords(view.getUserToken(), view.getDriverId(), view.getPageIndex(), view.getPageSize())).subscribe(new Observer<ResponseData<List<MWithdrawDeposit>>>() {

            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(ResponseData<List<MWithdrawDeposit>> listResponseData) {
                onResponse(listResponseData);
            }

            // Network errors are reported to the view as a message.
            @Override
            public void onError(Throwable e) {
                // The raw exception text is shown, not the network-error string resource used
                // elsewhere in the wallet presenters. Throwable.getMessage can return null.
                view.showMessage(e.getMessage());
            }

            @Override
            public void onComplete() {

            }

            protected void onResponse(ResponseData<List<MWithdrawDeposit>> response) {
                if (response.isSuccessful()) {
                    // The data list is passed with no null or empty check, so the view decides how
                    // to render an empty result.
                    List<MWithdrawDeposit> items = response.getData();
                    view.showRecords(items);
                } else {
                    view.showMessage(response.getMsg());
                }
            }
        });
    }


}
