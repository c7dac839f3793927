/*
 * Each call to loadBalance runs one driver-account request: it shows a blocking loading dialog,
 * sends the view's token and driver id, and passes the single reply to a local onResponse helper.
 * That helper closes the dialog before it updates the view.
 */
package com.zalronia.colorful.travel.driver.wallet.presenter;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.app.BasePresenter;
import com.zalronia.colorful.travel.driver.app.CTApplication;
import com.zalronia.colorful.travel.driver.base.ApiService;
import com.zalronia.colorful.travel.driver.http.ResponseData;
import com.zalronia.colorful.travel.driver.model.account.MDriverAccount;
import com.zalronia.colorful.travel.driver.contract.wallet.BankBindView;
import com.zalronia.lib_common.utils.loading.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Presenter that fetches the driver account for a BankBindView and hands its usable money, as
 * text, to the view's showBalance.
 */
public class AccountBalancePresenter extends BasePresenter<BankBindView> {

    public AccountBalancePresenter(BankBindView view) {
        super(view);
    }

    public void loadBalance() {
        LoadingDialog.showLoading(view.getActivity(), "");
        // The dialog opened just above is closed on the error path and on the response path, so
        // any outcome that reaches this observer removes it.
        applySchedulersWithLifecycle(view.getActivity(), createService(ApiService.class).getDriverAccount(view.getUserToken(), view.getDriverId())).subscribe(new Observer<ResponseData<MDriverAccount>>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(ResponseData<MDriverAccount> accountResponseData) {
                onResponse(accountResponseData);
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.hideLoading();
                // A transport failure shows the shared network-error string resource, not the
                // exception text, and no balance is shown.
                view.showMessage(CTApplication.appContext.getResources().getString(R.string.net_work_error_tips));
            }

            @Override
            public void onComplete() {

            }

            protected void onResponse(ResponseData<MDriverAccount> response) {
                LoadingDialog.hideLoading();
                if (response.isSuccessful()) {
                    // A successful reply with null data leaves the view untouched. A failed reply
                    // shows the server message instead. The balance reaches the view as the
                    // toString of getUseMoney.
                    if (response.getData() != null)
                        view.showBalance(response.getData().getUseMoney().toString());
                } else {
                    view.showMessage(response.getMsg());
                }
            }
        });
    }

}
