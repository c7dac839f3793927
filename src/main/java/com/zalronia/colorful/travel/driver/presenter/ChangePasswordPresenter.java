package com.zalronia.colorful.travel.driver.presenter;

import com.zalronia.colorful.travel.driver.app.BasePresenter;
import com.zalronia.colorful.travel.driver.base.DriverApi;
import com.zalronia.colorful.travel.driver.http.ResponseData;
import com.zalronia.colorful.travel.driver.model.EmptyObjectResult;
import com.zalronia.colorful.travel.driver.view.SwitchView;
import com.zalronia.lib_common.utils.loading.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Presenter for setting the withdrawal password. Each request reads the driver and user IDs from
 * the view at the moment it is sent.
 */
public class ChangePasswordPresenter extends BasePresenter<SwitchView> {
    public ChangePasswordPresenter(SwitchView mView) {
        super(mView);
    }

    /**
     * 设置提现密码
     */
    public void setDrawCashPassword(String psw, String pswMsgCode) {
        // The dialog is dismissed in both onNext and onError. onComplete does nothing, so those
        // two callbacks are the only places that close it.
        LoadingDialog.show(view.getActivity(), "加载中…");
        applySchedulersWithLifecycle(view.getActivity(),
                createService(DriverApi.class).setDriverDrawCashPwd(view.getDriverId(), view.getUserToken(), psw, pswMsgCode))
                .subscribe(new Observer<ResponseData<EmptyObjectResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseData<EmptyObjectResult> responseData) {
                        LoadingDialog.dismiss();
                        // The server message is shown in both branches. Only a successful reply
                        // calls onPasswordSet.
                        if (responseData.isSuccessful()) {
                            view.showMessage(responseData.getMsg());
                            view.onPasswordSet();
                        } else {
                            view.showMessage(responseData.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        view.showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 请求密码验证码
     */
    public void requestDrawCashPwdCode() {
        // No loading dialog is shown here. onCodeRequested reports the outcome instead.
        applySchedulersWithLifecycle(view.getActivity(),
                createService(DriverApi.class).getDriverDrawCashPwdCode(view.getDriverId(), view.getUserToken()))
                .subscribe(new Observer<ResponseData<EmptyObjectResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseData<EmptyObjectResult> result) {
                        view.showMessage(result.getMsg());
                        // The view gets the server result, so an unsuccessful code request resets
                        // the code button.
                        view.onCodeRequested(result.isSuccessful());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage(e.getMessage());
                        // A request error also counts as failed, after showing the error text.
                        view.onCodeRequested(false);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
