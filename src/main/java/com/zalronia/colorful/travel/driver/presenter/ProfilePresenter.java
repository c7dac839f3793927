package com.zalronia.colorful.travel.driver.presenter;

import com.google.gson.Gson;
import com.zalronia.colorful.travel.driver.app.BasePresenter;
import com.zalronia.colorful.travel.driver.base.DriverApi;
import com.zalronia.colorful.travel.driver.http.ResponseData;
import com.zalronia.colorful.travel.driver.manager.UserHelper;
import com.zalronia.colorful.travel.driver.model.MUser;
import com.zalronia.colorful.travel.driver.view.FileView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ProfilePresenter extends BasePresenter<FileView> {

    public ProfilePresenter(FileView view) {
        super(view);
    }

    /**
     * Parses the data JSON into MUser. The user is saved and the login reported successful only
     * when the parse gives a user and the message is non-null. Otherwise it returns with no view update.
     */
    private void handleLoginResult(ResponseData result) {
        if (result.isSuccessful()) {
            MUser user = new Gson().fromJson(result.getDataJsonStr(), MUser.class);
            if (user == null || result.getMsg() == null) {
                return;
            }

            UserHelper.saveUser(user);

            view.onFaceLoginSuccess();
        } else {
            view.showToast(result.getMsg());
            view.onFaceLoginFailed();
        }
    }

    /**
     * Does nothing when there is no file. The file is sent as the multipart part "file" with its
     * own name and an image/jpg type, together with the phone number.
     */
    public void loginByFace() {
        if (view.getFile() == null) {
            return;
        }

        RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), view.getFile());
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", view.getFile().getName(), fileBody);

        applySchedulersWithLifecycle(view.getActivity(), createService(DriverApi.class).loginByFace(view.getPhone(), filePart))
                .subscribe(new Observer<ResponseData>() {
                               @Override
                               public void onSubscribe(Disposable d) {

                               }

                               @Override
                               public void onNext(ResponseData result) {
                                   handleResult(result);
                               }

                               @Override
                               public void onError(Throwable t) {
                                   view.onFaceLoginFailed();
                                   view.showToast(t.getMessage());

                               }

                               @Override
                               public void onComplete() {

                               }

                               // On failure onFaceLoginFailed runs before the toast. On success the
                               // result goes through handleLoginResult, which checks isSuccessful
                               // again.
                               private void handleResult(ResponseData result) {
                                   if (result.isSuccessful()) {
                                       handleLoginResult(result);
                                   } else {
                                       view.onFaceLoginFailed();
                                       view.showToast(result.getMsg());
                                   }
                               }
                           }
                );
    }
}
