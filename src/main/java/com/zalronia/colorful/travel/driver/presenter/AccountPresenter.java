/*
 * Runs a phone-based password reset for a WithdrawView: a captcha-gated SMS code request, a check
 * of whether the phone is registered, and the reset call itself. Each method reads its inputs from
 * the view at call time, validates them locally, and then calls DriverApi through
 * applySchedulersWithLifecycle tied to the view's activity. Results come back as toasts or view
 * callbacks. The presenter keeps no state of its own, so the view's phone, captcha, SMS code and
 * password fields must already be filled in when the matching method is called.
 */
package com.zalronia.colorful.travel.driver.presenter;

import android.text.TextUtils;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.app.BasePresenter;
import com.zalronia.colorful.travel.driver.app.CTApplication;
import com.zalronia.colorful.travel.driver.base.DriverApi;
import com.zalronia.colorful.travel.driver.http.ResponseData;
import com.zalronia.colorful.travel.driver.view.WithdrawView;
import com.zalronia.lib_common.utils.StringFormatUtils;
import com.zalronia.lib_common.utils.loading.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class AccountPresenter extends BasePresenter<WithdrawView> {
    public AccountPresenter(WithdrawView view) {
        super(view);
    }
    public void sendVerifyCode() {
        // check is true only when getVerifyCode is non-empty and equals getExpectedCaptcha,
        // ignoring case. getExpectedCaptcha must not be null here, because it is lower-cased
        // without a guard.
        boolean check = view.getVerifyCode() != null && !TextUtils.isEmpty(view.getVerifyCode())
                && view.getVerifyCode().toLowerCase().equals(view.getExpectedCaptcha().toLowerCase());

        // Example: a captcha typed as "aB3d" matches an expected "Ab3D". Only after a match is the
        // phone checked; a mismatch skips both the phone check and the request.
        if (check) {
            // Only the length is checked, so any 11-character string passes. A null phone or any
            // other length stops here, before a request is built.
            if (view.getPhone() == null
                    || view.getPhone().length() != 11) {
                view.showToast("请输入正确的手机号");
                return;
            }

            DriverApi api = createService(DriverApi.class);
            // Only the phone is sent. The captcha was checked locally and is not part of the
            // request.
            applySchedulersWithLifecycle(view.getActivity(), api.getVerifyCode(view.getPhone()))
                    .subscribe(new Observer<ResponseData>(){

                        @Override
                        public void onNext(ResponseData responseData) {
                            // A successful reply shows nothing. Because the countdown already
                            // started in onSubscribe, it keeps running even when the reply reports
                            // failure.
                            if (!responseData.isSuccessful()) {
                                view.showToast(responseData.getMsg());
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            // The countdown starts as soon as the request is subscribed, before
                            // any reply arrives.
                            view.startCodeCountdown();
                        }

                        // A network error shows the fixed network tip.
                        @Override
                        public void onError(Throwable throwable) {
                            view.showToast(CTApplication.appContext.getResources().getString(R.string.net_work_error_tips));
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            view.showToast("请输入正确的图形验证码");
        }
    }

    /**
     * Asks the server whether the view's phone is registered and passes the answer to
     * setPhoneRegistered. The phone is sent as-is with no local format check, and a failure reply
     * or a network error leaves the registered flag untouched.
     */
    public void checkPhoneRegistered() {

        DriverApi api = createService(DriverApi.class);
        applySchedulersWithLifecycle(view.getActivity(), api.checkFirstTimeLogin(view.getPhone()))
                .subscribe(new Observer<ResponseData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseData responseData) {
                        // getData must not be null on success, because toString runs without a
                        // guard.
                        if (responseData.isSuccessful()) {
                            String content = responseData.getData().toString();
                            // Any data string containing "3" marks the phone unregistered; any
                            // other content marks it registered.
                            if (content.contains("3")) {
                                // On the unregistered path the server message is also toasted; the
                                // registered path shows nothing.
                                view.showToast(responseData.getMsg());
                                view.setPhoneRegistered(false);
                            } else{
                                view.setPhoneRegistered(true);
                            }
                        } else{
                            view.showToast(responseData.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.showToast(CTApplication.appContext.getResources().getString(R.string.net_work_error_tips));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Checks run in order and stop at the first failure: an 11-character phone, a non-empty
     * SMS code, then a valid password from getPassword.
     */
    public void resetPassword() {
        if (view.getPhone() == null
                || view.getPhone().length() != 11) {
            view.showToast("请输入正确的手机号");
            return;
        }

        // Example: with an 11-character phone and an empty SMS code, the toast is about the code,
        // and the password is never checked.
        if (view.getSmsCode() == null || TextUtils.isEmpty(view.getSmsCode())) {
            view.showToast("请输入正确的验证码");
            return;
        }

        if (view.getPassword() == null || !StringFormatUtils.isValidPassword(view.getPassword())) {
            view.showToast("请输入包含数字、字母的密码，长度8-16位");
            return;
        }

        // The loading dialog appears only after all three checks pass. Both onNext and onError
        // dismiss it, so each started request closes it.
        LoadingDialog.show(view.getActivity(), "");
        DriverApi api = createService(DriverApi.class);
        // Argument order is phone, then getPassword, then getSmsCode.
        applySchedulersWithLifecycle(view.getActivity(), api.setNewPassword(view.getPhone(), view.getPassword(), view.getSmsCode()))
                .subscribe(new Observer<ResponseData<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseData<String> stringResponseData) {
                        LoadingDialog.dismiss();
                        if (stringResponseData.isSuccessful()) {
                            // onPasswordReset is the only success signal; the server message is
                            // shown only on failure.
                            view.onPasswordReset();
                        } else{
                            view.showToast(stringResponseData.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LoadingDialog.dismiss();
                        view.showToast(CTApplication.appContext.getResources().getString(R.string.net_work_error_tips));
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }
}
