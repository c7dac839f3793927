/*
 * Uploads the driver's avatar image as a multipart form and passes the resulting URL to
 * AvatarView. The view supplies the file, token and driver id. applyResponseWithLifecycle hands
 * onNext the payload directly as a String.
 */
package com.zalronia.colorful.travel.driver.presenter;

import com.zalronia.colorful.travel.driver.app.BasePresenter;
import com.zalronia.colorful.travel.driver.base.DriverApi;
import com.zalronia.colorful.travel.driver.view.AvatarView;
import com.zalronia.lib_common.utils.ErrorUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AvatarUploadPresenter extends BasePresenter<AvatarView> {

    public AvatarUploadPresenter(AvatarView avatarView) {
        super(avatarView);
    }

    public void uploadAvatar() {
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), view.getAvatarFile());
        // The part is sent under the form field "file" with the file's own name and an image/jpg
        // media type, whatever format the file really has.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", view.getAvatarFile().getName(), requestFile);

        applyResponseWithLifecycle(view.getActivity(), createService(DriverApi.class).uploadDriverHeaderImage(view.getUserToken(), view.getDriverId(), body))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        // The String payload goes to showAvatarUrl unchanged.
                        view.showAvatarUrl(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showNickname(ErrorUtils.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
