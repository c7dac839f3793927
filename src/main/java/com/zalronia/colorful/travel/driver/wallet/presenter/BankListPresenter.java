/*
 * Loads the bank list for the view, sending the token, the driver id and the view's selected bank.
 * It uses applyResponseWithLifecycle, whose observer receives List<MBank> directly rather than a
 * ResponseData wrapper. No loading dialog is shown.
 */
package com.zalronia.colorful.travel.driver.wallet.presenter;

import com.zalronia.colorful.travel.driver.app.BasePresenter;
import com.zalronia.colorful.travel.driver.base.ApiService;
import com.zalronia.colorful.travel.driver.model.MBank;
import com.zalronia.colorful.travel.driver.contract.wallet.BankListView;
import com.zalronia.lib_common.utils.ErrorUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 银行列表
 */
public class BankListPresenter extends BasePresenter<BankListView> {

    public BankListPresenter(BankListView view) {
        super(view);
    }

    public void loadBankList() {
        applyResponseWithLifecycle(view.getActivity(), createService(ApiService.class).getBankList(view.getUserToken(), view.getDriverId(), view.getSelectedBank())).subscribe(new Observer<List<MBank>>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(List<MBank> bankList) {
                // The list goes to showBanks exactly as received.
                view.showBanks(bankList);
            }

            @Override
            public void onError(Throwable e) {
                // Every error is turned into display text by ErrorUtils.getErrorMessage before it
                // reaches the view.
                view.showMessage(ErrorUtils.getErrorMessage(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }


}
