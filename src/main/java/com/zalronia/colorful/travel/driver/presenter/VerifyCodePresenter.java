package com.zalronia.colorful.travel.driver.presenter;

import com.zalronia.colorful.travel.driver.app.BasePresenter;
import com.zalronia.colorful.travel.driver.base.DriverApi;
import com.zalronia.colorful.travel.driver.http.ResponseData;
import com.zalronia.colorful.travel.driver.view.ProtocolView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class VerifyCodePresenter extends BasePresenter<ProtocolView> {

    public VerifyCodePresenter(ProtocolView view) {
        super(view);
    }

    /**
     * Requests a code for the phone number. The countdown starts in onSubscribe, before any reply
     * arrives. Errors show a toast.
     */
    public void sendVerifyCode(){
        DriverApi api = createService(DriverApi.class);
        final Observable<ResponseData> obs = api.getVerifyCode(view.getPhone());
        applySchedulersWithLifecycle(view.getActivity(),obs).
                subscribe(new Observer<ResponseData>(){
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.startCodeCountdown();
                    }

                    @Override
                    public void onNext(ResponseData data) {
                        if (data.isSuccessful()) {
                            view.showToast("验证码已下发至手机，请注意查收");
                        } else {
                            view.showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showToast("验证码获取失败，请检查网络后重试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
