package com.zalronia.colorful.travel.driver.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalronia.colorful.travel.driver.app.BasePresenter;
import com.zalronia.colorful.travel.driver.base.DriverApi;
import com.zalronia.colorful.travel.driver.http.ResponseData;
import com.zalronia.colorful.travel.driver.manager.UserHelper;
import com.zalronia.colorful.travel.driver.model.MUser;
import com.zalronia.colorful.travel.driver.view.FileUploadView;
import com.zalronia.lib_common.utils.StringFormatUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AccountPresenter2 extends BasePresenter<FileUploadView> {

    public AccountPresenter2(FileUploadView view) {
        super(view);
    }

    /**
     * The user is saved and the login reported successful only when parsing gives a user and the
     * reply has a non-null message. A failed reply shows its message and reports a failed face
     * login.
     */
    private void handleUserResult(ResponseData data) {
        if (data.isSuccessful()) {
            Gson gson = new Gson();
            final MUser user = gson.fromJson(data.getDataJsonStr(), MUser.class);
            if (user != null && data.getMsg() != null) {
                UserHelper.saveUser(user);
                view.onLoginSuccess();
            }
        } else {
            view.showMessage(data.getMsg());
            view.onFaceLoginFailed();
        }

    }

    public void loginByFace() {
        // Without a file no request is made and nothing is shown.
        if (view.getFile() == null) {
            return;
        }
        // The file is sent as a multipart part named "file" with type image/jpg and its own file
        // name.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), view.getFile());
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", view.getFile().getName(), requestBody);
        DriverApi api = createService(DriverApi.class);
        Observable<ResponseData> observable = api.loginByFace(view.getPhone(), part);
        applySchedulersWithLifecycle(view.getActivity(),observable).
                subscribe(new Observer<ResponseData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseData data) {
                        if (data.isSuccessful()) {
                            handleUserResult(data);
                        } else {
                            // Here onFaceLoginFailed runs before the toast, the reverse of the
                            // failure path in handleUserResult.
                            view.onFaceLoginFailed();
                            view.showMessage(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage(e.getMessage());
                        view.onFaceLoginFailed();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void sendSmsCode() {
        // Input is accepted only when it is non-empty and equals view.getExpectedCaptcha() ignoring
        // case, for example "aB3x" against "AB3X".
        if (view.getVerifyCode() == null || TextUtils.isEmpty(view.getVerifyCode()) ||
                !view.getVerifyCode().toLowerCase().equals(view.getExpectedCaptcha().toLowerCase())) {
            view.showMessage("请输入正确的图形验证码");
            return;
        }

        DriverApi api = createService(DriverApi.class);
        final Observable<ResponseData> obs = api.getVerifyCode(view.getPhone());
        applySchedulersWithLifecycle(view.getActivity(),obs).
                subscribe(new Observer<ResponseData>(){
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The countdown starts as soon as the request is subscribed, whatever the
                        // reply turns out to be.
                        view.startCodeCountdown();
                    }

                    @Override
                    public void onNext(ResponseData data) {
                        if (data.isSuccessful()) {
                            view.onSmsCodeSent();
                        } else {
                            view.showMessage(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    public void checkLoginType() {
        DriverApi api = createService(DriverApi.class);
        applySchedulersWithLifecycle(view.getActivity(),api.checkFirstTimeLogin(view.getPhone())).
                subscribe(new Observer<ResponseData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseData data) {
                        // The id is taken from the string form of the reply data and is shown only
                        // when the reply is successful.
                        String driverId = String.valueOf(data.getData());
                        if (data.isSuccessful()) {
                            view.showAccountState(driverId, data.getMsg());
                        } else {
                            view.showMessage(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void loginByPassword() {
        // The value must be non-null and pass StringFormatUtils.isValidPassword before any request
        // is sent.
        if (view.getPassword() == null || !StringFormatUtils.isValidPassword(view.getPassword())) {
            view.showMessage("请输入包含数字、字母的密码，长度8-16位");
            return;
        }
        DriverApi api = createService(DriverApi.class);
        applySchedulersWithLifecycle(view.getActivity(),api.driverLogin(view.getPhone(), view.getPassword())).
                subscribe(new Observer<ResponseData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseData data) {
                        handleUserResult(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sets the new password first, then on success calls loginByPassword. That re-validates the
     * same value and logs in with it.
     */
    public void setPasswordAndLogin() {
        if (view.getPassword() == null || !StringFormatUtils.isValidPassword(view.getPassword())) {
            view.showMessage("请输入包含数字、字母的密码，长度8-16位");
            return;
        }
        DriverApi api = createService(DriverApi.class);
        applySchedulersWithLifecycle(view.getActivity(),api.setNewPassword(view.getPhone(), view.getPassword(), view.getSmsCode())).
                subscribe(new Observer<ResponseData<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseData<String> data) {
                        if (data.isSuccessful()) {
                            // Logging in with the new value depends on the server having accepted
                            // it just before.
                            loginByPassword();
                        } else {
                            view.showMessage(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
