/*
 * Loads and updates the driver's withdrawal password through DriverApi. Both methods show a
 * loading dialog, send one request bound to the view's activity, and dismiss the dialog in onNext
 * and onError. loadPasswordState passes the server's WithdrawDepositPasswordState to
 * showPasswordState, and changePassword reports success through onPasswordChanged. The presenter
 * keeps no state between calls.
 */
package com.zalronia.colorful.travel.driver.presenter;

import com.zalronia.colorful.travel.driver.app.BasePresenter;
import com.zalronia.colorful.travel.driver.base.DriverApi;
import com.zalronia.colorful.travel.driver.http.ResponseData;
import com.zalronia.colorful.travel.driver.model.EmptyObjectResult;
import com.zalronia.colorful.travel.driver.model.WithdrawDepositPasswordState;
import com.zalronia.colorful.travel.driver.view.WithdrawPasswordView;
import com.zalronia.lib_common.utils.loading.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class WithdrawPasswordPresenter extends BasePresenter<WithdrawPasswordView> {

    public WithdrawPasswordPresenter(WithdrawPasswordView view) {
        super(view);
    }

    /**
     * 加载提现密码的设置状态
     */
    public void loadPasswordState() {
        LoadingDialog.show(view.getActivity(), "加载中…");
        DriverApi api = createService(DriverApi.class);
        // The driver id comes before the token here, the reverse of the blacklist, message, order
        // and order-mode calls in the other presenters.
        applySchedulersWithLifecycle(view.getActivity(), api.checkDrawCashPwdSeted(view.getDriverId(), view.getUserToken()))
                .subscribe(new Observer<ResponseData<WithdrawDepositPasswordState>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseData<WithdrawDepositPasswordState> responseData) {
                        LoadingDialog.dismiss();
                        // A failed reply is ignored: nothing is shown and showPasswordState is not
                        // called.
                        if (responseData.isSuccessful()) {
                            view.showPasswordState(responseData.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A network error only closes the dialog; unlike changePassword, no
                        // message is shown.
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 更新或第一次设置提现密码
     * @param oldPassword 用于修改时候的旧密码
     * @param newPassword 提现新密码
     */
    public void changePassword(String oldPassword, String newPassword) {
        LoadingDialog.show(view.getActivity(), "加载中…");
        DriverApi api = createService(DriverApi.class);
        // The same driver-id-then-token order applies here. oldPassword and newPassword are passed
        // through with no local check, including empty or null values.
        applySchedulersWithLifecycle(view.getActivity(), api.updateDriverDrawCashPwd(view.getDriverId(), view.getUserToken(),
                oldPassword, newPassword))
                .subscribe(new Observer<ResponseData<EmptyObjectResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseData<EmptyObjectResult> emptyObjectResultResponseData) {
                        LoadingDialog.dismiss();
                        if (emptyObjectResultResponseData.isSuccessful()) {
                            // Success calls onPasswordChanged with no message; failure shows the
                            // server message.
                            view.onPasswordChanged();
                        } else{
                            view.showMessage(emptyObjectResultResponseData.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LoadingDialog.dismiss();
                        view.showMessage(throwable.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
