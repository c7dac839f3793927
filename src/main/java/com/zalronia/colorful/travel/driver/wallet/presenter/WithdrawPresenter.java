/*
 * Drives the withdrawal screen through several independent server calls. They cover withdrawing
 * with or without a password, checking whether a withdrawal password exists, showing the full
 * withdrawable amount with its fee, refreshing the balance, and pricing a typed amount. Each
 * method reads the token, driver id and amounts from the view at call time. The only shared state
 * is the requesting flag, which only refreshBalance uses. Methods that show the loading dialog
 * close it on both error and response; the fee and balance calls never show it.
 */
package com.zalronia.colorful.travel.driver.wallet.presenter;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.app.BasePresenter;
import com.zalronia.colorful.travel.driver.app.CTApplication;
import com.zalronia.colorful.travel.driver.base.ApiService;
import com.zalronia.colorful.travel.driver.base.DriverApi;
import com.zalronia.colorful.travel.driver.http.ResponseData;
import com.zalronia.colorful.travel.driver.model.WithdrawDepositPasswordState;
import com.zalronia.colorful.travel.driver.model.account.MDriverAccount;
import com.zalronia.colorful.travel.driver.model.account.MProcedureFee;
import com.zalronia.colorful.travel.driver.contract.wallet.WithdrawDepositView;
import com.zalronia.lib_common.utils.loading.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;

/**
 * 提现
 */
public class WithdrawPresenter extends BasePresenter<WithdrawDepositView> {

    public WithdrawPresenter(WithdrawDepositView view) {
        super(view);
    }

    /**
     * 使用提现密码提现
     */
    public void withdraw(String password) {
        // A null amount returns silently, with no dialog, no request and no message.
        if (view.getAmount() == null) {
            return;
        }
        LoadingDialog.showLoading(view.getActivity(), "");
        // Goes through DriverApi rather than ApiService and sends the amount and password as
        // given. The password is not checked locally.
        applySchedulersWithLifecycle(view.getActivity(), createService(DriverApi.class).drawCash(view.getUserToken(), view.getDriverId(), view.getAmount(), password)).subscribe(new Observer<ResponseData>() {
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
                // A transport error leaves the amount uncleared.
                view.showMessage(CTApplication.appContext.getResources().getString(R.string.net_work_error_tips));
            }

            @Override
            public void onComplete() {

            }

            protected void onResponse(ResponseData response) {
                LoadingDialog.hideLoading();
                // The server message is shown on both success and failure. The amount is cleared
                // only on success.
                view.showMessage(response.getMsg());
                if (response.isSuccessful()) {
                    view.clearAmount();
                }
            }
        });
    }

    /**
     * load password status
     */
    public void loadPasswordState() {
        LoadingDialog.showLoading(view.getActivity(), "加载中…");
        // checkDrawCashPwdSeted takes the driver id before the token, the reverse of every other
        // call in this class.
        applySchedulersWithLifecycle(view.getActivity(), createService(DriverApi.class)
                .checkDrawCashPwdSeted(view.getDriverId(), view.getUserToken()))
                .subscribe(new Observer<ResponseData<WithdrawDepositPasswordState>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(ResponseData<WithdrawDepositPasswordState> stateResponseData) {
                        onResponse(stateResponseData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only closes the dialog; the view gets neither a message nor a
                        // state.
                        LoadingDialog.hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }

                    protected void onResponse(ResponseData<WithdrawDepositPasswordState> response) {
                        LoadingDialog.hideLoading();
                        // A failed reply is silent as well. Successful data is passed on without a
                        // null check.
                        if (response.isSuccessful()) {
                            view.showPasswordState(response.getData());
                        }
                    }
                });
    }

    /**
     * load max withdraw amount
     */
    public void loadWithdrawFee() {

        // Two chained requests run here: the account first, then the fee for its entire usable
        // money. The fee request is sent only from inside the account reply's success path.
        applySchedulersWithLifecycle(view.getActivity(), createService(ApiService.class)
                .getDriverAccount(view.getUserToken(), view.getDriverId()))
                .subscribe(new Observer<ResponseData<MDriverAccount>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(ResponseData<MDriverAccount> accountResponseData) {
                        onResponse(accountResponseData);
                    }

                    // Errors on the account request show the network error message.
                    @Override
                    public void onError(Throwable e) {
                        view.showMessage(CTApplication.appContext.getResources().getString(R.string.net_work_error_tips));
                    }

                    @Override
                    public void onComplete() {

                    }

                    // This helper is called from onNext, so the chained fee request is subscribed
                    // from within the account observer.
                    protected void onResponse(ResponseData<MDriverAccount> response) {
                        if (response.isSuccessful()) {
                            final MDriverAccount data = response.getData();

                            // Null data ends the chain with nothing shown. A failed reply, by
                            // contrast, shows the server message.
                            if (data != null) {
                                // The amount is rebuilt from the toString of getUseMoney, so its
                                // scale follows that text. For example, a balance printing as
                                // 120.50 becomes BigDecimal 120.50, is sent as the fee base, and
                                // is later shown as "120.50" by String.valueOf.
                                final BigDecimal amount = new BigDecimal(data.getUseMoney().toString());

                                applySchedulersWithLifecycle(view.getActivity(), createService(ApiService.class)
                                        .getProcedureFee(view.getUserToken(), view.getDriverId(), amount))
                                        .subscribe(new Observer<ResponseData<MProcedureFee>>() {
                                            @Override
                                            public void onSubscribe(Disposable disposable) {

                                            }

                                            @Override
                                            public void onNext(ResponseData<MProcedureFee> feeResponseData) {
                                                onResponse(feeResponseData);
                                            }

                                            // Fee request errors are ignored, so neither the total
                                            // nor the fee appears.
                                            @Override
                                            public void onError(Throwable e) {

                                            }

                                            @Override
                                            public void onComplete() {

                                            }

                                            // This inner onResponse handles the fee reply, and its
                                            // response parameter shadows the outer account reply.
                                            protected void onResponse(ResponseData<MProcedureFee> response) {
                                                if (response.isSuccessful()) {
                                                    // The total and the fee appear together, and only
                                                    // after the fee request succeeds. A failed fee reply
                                                    // shows no message.
                                                    view.showWithdrawAllAmount(String.valueOf(amount));
                                                    view.showServiceCharge(response.getData().getProcedureFee().toString());
                                                }
                                            }
                                        });
                            }
                        } else {
                            // A failed account reply shows the server message and skips the fee
                            // request entirely.
                            view.showMessage(response.getMsg());
                        }
                    }
                });
    }

    /**
     * Guard used only by refreshBalance. It is true from the moment a request is sent until its
     * observer receives an error or a response. A second call in that window returns at once, so
     * two quick refreshes send a single request.
     */
    private boolean requesting = false;

    /**
     * refresh account balance
     */
    public void refreshBalance() {
        if (requesting) {
            return;
        }

        // Set before subscribing, so the guard is already in place when the reply arrives.
        requesting = true;

        applySchedulersWithLifecycle(view.getActivity(), createService(ApiService.class)
                .getDriverAccount(view.getUserToken(), view.getDriverId()))
                .subscribe(new Observer<ResponseData<MDriverAccount>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(ResponseData<MDriverAccount> accountResponseData) {
                        onResponse(accountResponseData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Cleared before reporting, so a later refresh can run. The raw exception
                        // text is shown.
                        requesting = false;
                        view.showMessage(e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }

                    protected void onResponse(ResponseData<MDriverAccount> response) {
                        // Cleared first whatever the outcome. On success the raw getUseMoney
                        // value, not a string, goes to showAmount.
                        requesting = false;
                        if (response.isSuccessful()) {
                            view.showAmount(response.data.getUseMoney());
                        } else {
                            view.showMessage(response.getMsg());
                        }
                    }
                });
    }

    /**
     * 不带提现密码的提现
     */
    @Deprecated
    public void withdrawLegacy() {
        // Has the same null-amount early return as withdraw, but the request goes to
        // ApiService.withdraw and carries no password.
        if (view.getAmount() == null) {
            return;
        }
        LoadingDialog.showLoading(view.getActivity(), "");
        applySchedulersWithLifecycle(view.getActivity(), createService(ApiService.class).withdraw(view.getUserToken(), view.getDriverId(), view.getAmount())).subscribe(new Observer<ResponseData>() {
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
                // As in withdraw, a transport error keeps the amount.
                view.showMessage(CTApplication.appContext.getResources().getString(R.string.net_work_error_tips));
            }

            @Override
            public void onComplete() {

            }

            protected void onResponse(ResponseData response) {
                LoadingDialog.hideLoading();
                // Results are handled as in withdraw: the message is always shown, and the
                // amount is cleared only on success.
                view.showMessage(response.getMsg());
                if (response.isSuccessful()) {
                    view.clearAmount();
                }
            }
        });
    }

    /**
     * 检验提现手续费
     */
    public void loadProcedureFee() {
        // Requests the fee for view.getFeeAmount(), with no loading dialog.
        applySchedulersWithLifecycle(view.getActivity(), createService(ApiService.class).getProcedureFee(view.getUserToken(), view.getDriverId(), view.getFeeAmount())).subscribe(new Observer<ResponseData<MProcedureFee>>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(ResponseData<MProcedureFee> feeResponseData) {
                onResponse(feeResponseData);
            }

            // Transport errors are ignored; only a server-level failure shows a message.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            protected void onResponse(ResponseData<MProcedureFee> response) {
                if (response.isSuccessful()) {
                    // Success updates only the fee text, not the withdraw-all amount set by
                    // loadWithdrawFee.
                    view.showServiceCharge(response.getData().getProcedureFee().toString());
                } else {
                    view.showMessage(response.getMsg());
                }
            }
        });
    }
}
