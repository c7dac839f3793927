/*
 * Drives the driver's login screen: it decides which form an account needs, sends SMS codes after
 * an image captcha, logs in by password or SMS code, and resets the password. Each action checks
 * the view's inputs in a fixed order and stops at the first failure, so no request is sent with
 * rejected input. Requests run through applySchedulersWithLifecycle with the view's activity. The
 * login and reset replies all end in saveUser, which parses the payload into an MUser, stores it
 * through UserHelper and tells the view the login succeeded.
 */
package com.zalronia.colorful.travel.driver.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalronia.colorful.travel.driver.app.BasePresenter;
import com.zalronia.colorful.travel.driver.base.DriverApi;
import com.zalronia.colorful.travel.driver.http.ResponseData;
import com.zalronia.colorful.travel.driver.manager.UserHelper;
import com.zalronia.colorful.travel.driver.model.MUser;
import com.zalronia.colorful.travel.driver.view.OptionFormView;
import com.zalronia.lib_common.utils.StringFormatUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * showInputError(n) marks the input that failed validation: 0 for the phone, 1 for the password,
 * 3 when the SMS code from getSmsCode() is missing. No request is sent in those cases.
 */
public class LoginPresenter extends BasePresenter<OptionFormView> {
    public LoginPresenter(OptionFormView optionFormView) {
        super(optionFormView);
    }

    /**
     * Success alone is not enough: the payload JSON must parse to a non-null MUser and the reply
     * must carry a non-null message before the user is saved and onLoginSuccess fires. Otherwise a
     * successful reply changes nothing. A failed reply shows its message through showHint.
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
            view.showHint(responseData.getMsg());
        }
    }

    /**
     * whichMode only matters for status "2": 0 calls showPasswordLoginForm, any other value calls
     * showSmsLoginForm.
     */
    public void checkAuditStatus(final int whichMode) {
        // The audit status comes from the same first-login check that
        // AppSwitchPresenter.checkLoginType uses, keyed by the view's phone.
        applySchedulersWithLifecycle(view.getActivity(), createService(DriverApi.class).checkFirstTimeLogin(view.getPhone()))
                .subscribe(new Observer<ResponseData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseData stringResponseData) {
                        // A null payload becomes "null", which matches none of the branches below,
                        // so nothing is shown.
                        String auditStatus = String.valueOf(stringResponseData.getData());
                        if (stringResponseData.isSuccessful()) {
                            // The branches test with contains, in the order 1, 2, 3. A status such
                            // as "12" therefore takes the reset branch, while a status with none
                            // of these digits, e.g. "0", leaves the view unchanged.
                            if (auditStatus.contains("1")) {
                                view.setAccountRegistered(true);
                                // Status 1 marks the account as registered and sends the user to
                                // the reset-password form.
                                view.showResetPasswordForm();
                            } else if (auditStatus.contains("2")) {
                                view.setAccountRegistered(true);
                                if (whichMode == 0) {
                                    view.showPasswordLoginForm();
                                } else {
                                    view.showSmsLoginForm();
                                }
                            } else if (auditStatus.contains("3")) {
                                // Status 3 marks the account as unregistered and shows the
                                // server's message instead of opening a form.
                                view.setAccountRegistered(false);
                                view.showToast(stringResponseData.getMsg());
                            }
                        } else {
                            view.showToast(stringResponseData.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures show the raw exception message and leave the
                        // registered flag as it was.
                        view.showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends an SMS code to the view's phone only after the image captcha passes. The captcha is
     * checked before the phone, so a wrong captcha hides a bad phone number.
     */
    public void verifyImageAndSendCode() {
        // The typed image code must equal getExpectedCaptcha() ignoring case, e.g. "aB3d" matches
        // "AB3D". Empty or null input is rejected first.
        if (view.getVerifyCode() == null || TextUtils.isEmpty(view.getVerifyCode())||!view.getVerifyCode().toLowerCase().equals(view.getExpectedCaptcha().toLowerCase())) {
            view.showToast("请输入正确的图形验证码");
        } else if (view.getPhone() == null || view.getPhone().length() != 11) {
            view.showInputError(0);
        } else {
            applySchedulersWithLifecycle(view.getActivity(), createService(DriverApi.class).getVerifyCode(view.getPhone()))
                    .subscribe(new Observer<ResponseData>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // The countdown starts as soon as the request subscribes, before any
                            // reply arrives.
                            view.startCodeCountdown();
                        }

                        @Override
                        public void onNext(ResponseData stringResponseData) {
                            // A successful reply needs no action because the countdown is already
                            // running; only a failure is shown.
                            if (!stringResponseData.isSuccessful()) {
                                //发验证码失败
                                view.showToast(stringResponseData.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            view.showToast(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }


    /**
     * Checks run in order: the user agreement, a phone length of 11, then isValidPassword. The
     * first failure is shown and the request is skipped.
     */
    public void loginByPassword() {
        if (!view.isAgreementChecked()) {
            view.showToast("请同意用户使用协议");
        } else if (view.getPhone() == null || view.getPhone().length() != 11) {
            view.showInputError(0);
        } else if (view.getPassword() == null || !StringFormatUtils.isValidPassword(view.getPassword())) {
            view.showInputError(1);
        } else {
            applySchedulersWithLifecycle(view.getActivity(), createService(DriverApi.class).driverLogin(view.getPhone(), view.getPassword()))
                    .subscribe(new Observer<ResponseData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ResponseData stringResponseData) {
                            // The reply goes to saveUser, which either stores the user or shows
                            // the server's hint.
                            saveUser(stringResponseData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            view.showToast(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Requires an 11-character phone, a password passing isValidPassword, a non-null confirmation
     * equal to it and a non-null SMS code, checked in that order. The reply is handled by
     * saveUser, so a successful reset also logs the user in.
     */
    public void resetPassword() {
        if (view.getPhone() == null || view.getPhone().length() != 11) {
            view.showInputError(0);
        } else if (view.getPassword() == null || !StringFormatUtils.isValidPassword(view.getPassword())) {
            view.showInputError(1);
        } else if (view.getConfirmPassword() == null || !StringFormatUtils.isValidPassword(view.getPassword())) {
            view.showInputError(1);
        } else if (!view.getPassword().equals(view.getConfirmPassword())) {
            // Mismatched passwords, e.g. "abc12345" and "abc12346", show a toast rather than an
            // input error.
            view.showToast("两次密码不一致！");
        } else {
            if (view.getSmsCode() == null) {
                view.showInputError(3);
            } else {
                // getConfirmPassword is sent as the new password; by this point it equals
                // getPassword.
                applySchedulersWithLifecycle(view.getActivity(), createService(DriverApi.class).setNewPassword(view.getPhone(), view.getConfirmPassword(), view.getSmsCode()))
                        .subscribe(new Observer<ResponseData<String>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(ResponseData<String> stringResponseData) {
                                saveUser(stringResponseData);
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.showToast(e.getMessage());
                            }

                            @Override
                            public void onComplete() {

                            }
                        });

            }
        }
    }


    /**
     * Unlike loginByPassword, failed checks here show toasts rather than showInputError, and only
     * a null SMS code is rejected before the request.
     */
    public void loginBySmsCode() {
        if (!view.isAgreementChecked()) {
            view.showToast("请同意用户使用协议");
        } else if (view.getPhone() == null || view.getPhone().length() != 11) {
            view.showToast("请输入正确的手机号");
        } else if (view.getSmsCode() == null) {
            view.showToast("请输入正确的验证码");
        } else {
            applySchedulersWithLifecycle(view.getActivity(), createService(DriverApi.class).driverLoginByCode(view.getPhone(), view.getSmsCode()))
                    .subscribe(new Observer<ResponseData>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ResponseData stringStringResponseData) {
                            // A successful code login is stored through saveUser, the same way as
                            // the password login.
                            saveUser(stringStringResponseData);
                        }

                        @Override
                        public void onError(Throwable e) {
                            view.showToast(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

}
