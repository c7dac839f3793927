/*
 * Lets a driver log in with a password, or set a new password with an SMS code and then log
 * straight in with it. Both actions first check the password with
 * StringFormatUtils.isValidPassword and send nothing if it fails. Requests run through
 * applySchedulersWithLifecycle behind a LoadingDialog that is dismissed in onNext and onError.
 * setPasswordWithCode chains into loginByPassword on success, and the login reply goes to
 * saveUser, which parses and stores the user.
 */
package com.zalronia.colorful.travel.driver.presenter;

import com.google.gson.Gson;
import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.app.BasePresenter;
import com.zalronia.colorful.travel.driver.app.CTApplication;
import com.zalronia.colorful.travel.driver.base.DriverApi;
import com.zalronia.colorful.travel.driver.http.ResponseData;
import com.zalronia.colorful.travel.driver.manager.UserHelper;
import com.zalronia.colorful.travel.driver.model.MUser;
import com.zalronia.colorful.travel.driver.view.WarningView;
import com.zalronia.lib_common.utils.StringFormatUtils;
import com.zalronia.lib_common.utils.loading.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SetPasswordPresenter extends BasePresenter<WarningView> {
    public SetPasswordPresenter(WarningView warningView) {
        super(warningView);
    }

    /**
     * A successful reply saves the parsed MUser and calls onLoginSuccess only when both the user
     * and the message are non-null. A failed reply is shown with showWarning, while validation and
     * network errors use showToast.
     */
    private void saveUser(ResponseData<String> responseData) {
        if (responseData.isSuccessful()) {
            Gson gson = new Gson();
            MUser currentUser = gson.fromJson(responseData.getDataJsonStr(), MUser.class);
            if (currentUser != null && responseData.getMsg() != null) {
                UserHelper.saveUser(currentUser);
                view.onLoginSuccess();
            }
        } else {
            view.showWarning(responseData.getMsg());
        }
    }

    /**
     * Calls driverLogin with getPhone() and the entered password, storing the user on success.
     * The password must pass isValidPassword first; the toast describes that rule as 8–16
     * characters mixing digits and letters.
     */
    public void loginByPassword() {
        if (view.getPassword() == null || !StringFormatUtils.isValidPassword(view.getPassword())) {
            view.showToast("请输入包含数字、字母的密码，长度8-16位");
        } else {
            LoadingDialog.show(view.getActivity(), "");
            // The phone is taken from the view without a check here; only the password is
            // validated.
            applySchedulersWithLifecycle(view.getActivity(), createService(DriverApi.class).driverLogin(view.getPhone(), view.getPassword()))
                    .subscribe(new Observer<ResponseData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ResponseData responseData) {
                            LoadingDialog.dismiss();
                            saveUser(responseData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            LoadingDialog.dismiss();
                            // Any transport failure shows the fixed net_work_error_tips string
                            // rather than the exception text.
                            view.showToast(CTApplication.getInstance().getResources().getString(R.string.net_work_error_tips));
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Sets a new password using the view's phone and SMS code, then logs in with that same
     * password if the server accepts it.
     */
    public void setPasswordWithCode() {
        if (view.getPassword() == null || !StringFormatUtils.isValidPassword(view.getPassword())) {
            // This is the same validation loginByPassword runs, so the chained login passes it as
            // long as the view's password is unchanged.
            view.showToast("请输入包含数字、字母的密码，长度8-16位");
        } else {
            LoadingDialog.show(view.getActivity(), "");
            // getSmsCode() supplies the verification code sent along with the phone and new
            // password.
            applySchedulersWithLifecycle(view.getActivity(), createService(DriverApi.class).setNewPassword(view.getPhone(), view.getPassword(), view.getSmsCode()))
                    .subscribe(new Observer<ResponseData<String>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ResponseData<String> stringResponseData) {
                            LoadingDialog.dismiss();
                            if (stringResponseData.isSuccessful()) {
                                // Once the new password is accepted, loginByPassword() logs in with
                                // it. That path validates the password again and opens its own
                                // loading dialog, which is why this one is dismissed first.
                                loginByPassword();
                            } else {
                                // A rejected reset shows the server's message, and no login is
                                // attempted.
                                view.showToast(stringResponseData.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            LoadingDialog.dismiss();
                            // A network failure here also ends the flow without trying to log in.
                            view.showToast(CTApplication.getInstance().getResources().getString(R.string.net_work_error_tips));
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
