/*
 * Handles changing the driver's phone number: it requests an SMS code for the new number, then
 * submits the change with that code. Both requests use applySchedulersWithLifecycle with the
 * view's activity. Results are reported through showMessage, plus onVerifyCodeSent and
 * onPhoneChanged when the two requests succeed. Only modifyPhone shows a loading dialog, and it is
 * dismissed in both onNext and onError.
 */
package com.zalronia.colorful.travel.driver.presenter;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.app.BasePresenter;
import com.zalronia.colorful.travel.driver.app.CTApplication;
import com.zalronia.colorful.travel.driver.base.DriverApi;
import com.zalronia.colorful.travel.driver.http.ResponseData;
import com.zalronia.colorful.travel.driver.view.ContactView;
import com.zalronia.lib_common.utils.ErrorUtils;
import com.zalronia.lib_common.utils.loading.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * The new phone from getNewPhone() is used both to request the SMS code and as the third
 * argument when submitting the phone change.
 */
public class SmsCodePresenter extends BasePresenter<ContactView> {

    public SmsCodePresenter(ContactView view) {
        super(view);
    }

    /**
     * Requests a code for the new phone with no format check and no loading dialog; the view
     * learns the outcome only from onNext or onError.
     */
    public void sendVerifyCode() {
        applySchedulersWithLifecycle(view.getActivity(), createService(DriverApi.class).getVerifyCode(view.getNewPhone()))
                .subscribe(new Observer<ResponseData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseData stringResponseData) {
                        if (stringResponseData.isSuccessful()) {
                            //发送验证码成功
                            view.showMessage("发送验证码成功");
                            // onVerifyCodeSent runs only after the server confirms the code was
                            // sent.
                            view.onVerifyCodeSent();
                        } else {
                            //发送验证码失败
                            view.showMessage(stringResponseData.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are shown through ErrorUtils here, while modifyPhone shows
                        // the fixed network-error string.
                        view.showMessage(ErrorUtils.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void modifyPhone() {
        LoadingDialog.show(view.getActivity(), "");
        // Sends the token, driver id, new phone and typed code; none of them is checked here
        // before the request.
        applySchedulersWithLifecycle(view.getActivity(), createService(DriverApi.class).modifiDriverPhone(view.getUserToken(), view.getDriverId(), view.getNewPhone(), view.getVerifyCode()))
                .subscribe(new Observer<ResponseData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseData stringResponseData) {
                        // The dialog is dismissed before either branch, so a reply of any kind
                        // closes it.
                        LoadingDialog.dismiss();
                        if (stringResponseData.isSuccessful()) {
                            // On success the data's string form goes to onPhoneChanged, so the
                            // response must carry non-null data.
                            view.onPhoneChanged(stringResponseData.getData().toString());
                        } else {
                            // A rejected change shows the server's message, and onPhoneChanged is
                            // not called.
                            view.showMessage(stringResponseData.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        // Transport errors show the fixed net_work_error_tips string after the
                        // dialog is dismissed.
                        view.showMessage(CTApplication.getInstance().getResources().getString(R.string.net_work_error_tips));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
