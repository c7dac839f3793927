/*
 * Submits a bank card for the driver after a local form check. submitBankCard reads the holder
 * name and card number from the view and stops with a message if either is empty. It then shows
 * the loading dialog and sends the card details with the token and driver id. On success it passes
 * the returned sub-account number to showAccount.
 */
package com.zalronia.colorful.travel.driver.wallet.presenter;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.app.BasePresenter;
import com.zalronia.colorful.travel.driver.app.CTApplication;
import com.zalronia.colorful.travel.driver.base.ApiService;
import com.zalronia.colorful.travel.driver.http.ResponseData;
import com.zalronia.colorful.travel.driver.model.account.MBankInfo;
import com.zalronia.colorful.travel.driver.contract.wallet.AccountInfoView;
import com.zalronia.lib_common.utils.loading.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class BankCardPresenter extends BasePresenter<AccountInfoView> {

    public BankCardPresenter(AccountInfoView view) {
        super(view);
    }

    public void submitBankCard() {
        // An empty holder name or card number stops submission here, before the loading dialog
        // appears and before any request is sent.
        if (view.getHolderName().equals("") || view.getHolderName() == null) {
            // Only the first failing check is reported: when the name is empty, the card number is
            // not examined.
            view.showMessage("请输入用户名！");
            return;
        }

        // Only emptiness is tested, so any non-empty string passes as a card number.
        if (view.getCardNumber().equals("") || view.getCardNumber() == null) {
            view.showMessage("请输入正确的银行卡号！");
            return;
        }

        LoadingDialog.showLoading(view.getActivity(), "");
        // Arguments are sent in this order: user id, driver id, phone, card number, bank id,
        // holder name.
        applySchedulersWithLifecycle(view.getActivity(), createService(ApiService.class).submitBankCard(view.getUserToken(), view.getDriverId(), view.getPhone(), view.getCardNumber(), view.getBankId(), view.getHolderName())).subscribe(new Observer<ResponseData<MBankInfo>>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(ResponseData<MBankInfo> mBankInfoResponseData) {
                onResponse(mBankInfoResponseData);
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.hideLoading();
                // A network error closes the dialog and shows the shared string resource;
                // showAccount is not called.
                view.showMessage(CTApplication.appContext.getResources().getString(R.string.net_work_error_tips));
            }

            @Override
            public void onComplete() {

            }

            protected void onResponse(ResponseData<MBankInfo> response) {
                LoadingDialog.hideLoading();
                // Success with null data closes the dialog and shows nothing. A failed reply shows
                // the server message instead of an account.
                if (response.isSuccessful()) {
                    if (response.getData() != null)
                        view.showAccount(response.getData().getSubAcctNo());
                } else {
                    view.showMessage(response.getMsg());
                }
            }
        });
    }

}
