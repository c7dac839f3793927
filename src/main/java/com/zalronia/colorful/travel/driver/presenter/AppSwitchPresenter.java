/*
 * Runs two server checks for the view behind a loading dialog. One verifies a switch password
 * against an endpoint built from AppConfig.BASE_URL. The other fetches the account's audit status
 * for the view's phone. Each request goes through applySchedulersWithLifecycle with the view's
 * activity and reports back only through PairView callbacks. The dialog is shown before
 * subscribing and dismissed in both onNext and onError, since onComplete does nothing.
 */
package com.zalronia.colorful.travel.driver.presenter;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.app.BasePresenter;
import com.zalronia.colorful.travel.driver.app.CTApplication;
import com.zalronia.colorful.travel.driver.base.AppConfig;
import com.zalronia.colorful.travel.driver.base.DriverApi;
import com.zalronia.colorful.travel.driver.http.ResponseData;
import com.zalronia.colorful.travel.driver.view.PairView;
import com.zalronia.lib_common.utils.loading.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class AppSwitchPresenter extends BasePresenter<PairView> {

    public AppSwitchPresenter(PairView pairView) {
        super(pairView);
    }

    public void verifySwitchPassword(String password) {
        // The endpoint is assembled here and handed to fetchUrlWithPwd as a whole address,
        // together with the password.
        String serverAddress = AppConfig.BASE_URL + "/messageserver/checkAppSwitchPwd";
        LoadingDialog.show(view.getActivity(), "正在校验密码…");
        applySchedulersWithLifecycle(view.getActivity(), createService(DriverApi.class).fetchUrlWithPwd(serverAddress, password))
                .subscribe(new Observer<ResponseData<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseData<String> stringResponseData) {
                        LoadingDialog.dismiss();
                        // A reply that arrives but is not successful shows the server's message,
                        // so onPasswordVerified is reached only on success.
                        if (stringResponseData.isSuccessful()) {
                            view.onPasswordVerified();
                        } else {
                            view.showToast(stringResponseData.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        // Transport failures show the exception's own message, unlike
                        // checkLoginType, which shows a fixed network-error string.
                        view.showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    public void checkLoginType() {
        LoadingDialog.show(view.getActivity(), "");
        // Reuses the first-login check keyed by getPhone(). Its data is read as an audit
        // status string and handed to showAccountState with the message.
        applySchedulersWithLifecycle(view.getActivity(), createService(DriverApi.class).checkFirstTimeLogin(view.getPhone()))
                .subscribe(new Observer<ResponseData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseData stringResponseData) {
                        LoadingDialog.dismiss();
                        // The status is read before the success check; String.valueOf turns a null
                        // payload into the text "null" instead of throwing.
                        String auditStatus = String.valueOf(stringResponseData.getData());
                        if (stringResponseData.isSuccessful()) {
                            view.showAccountState(auditStatus, stringResponseData.getMsg());
                        } else {
                            view.showToast(stringResponseData.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        // Failures show the net_work_error_tips string resource, looked up through
                        // the application instance rather than the view.
                        view.showToast(CTApplication.getInstance().getResources().getString(R.string.net_work_error_tips));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
