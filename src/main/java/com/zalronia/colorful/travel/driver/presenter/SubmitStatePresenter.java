package com.zalronia.colorful.travel.driver.presenter;

import com.zalronia.colorful.travel.driver.app.BasePresenter;
import com.zalronia.colorful.travel.driver.base.PoliceApi;
import com.zalronia.colorful.travel.driver.manager.UserHelper;
import com.zalronia.colorful.travel.driver.model.MMessageState;
import com.zalronia.colorful.travel.driver.view.WalletView;
import com.zalronia.lib_common.utils.ErrorUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Presenter that sends the one-tap alarm with the location held by the view.
 */
public class SubmitStatePresenter extends BasePresenter<WalletView> {

    public SubmitStatePresenter(WalletView mView) {
        super(mView);
    }

    /**
     * 一键报警，状态为 "1" 时提示提交失败
     */
    public void submitAlarm() {
        // The driver ID comes from UserHelper. Every other value is read from the view when the
        // call is made.
        applyResponseWithLifecycle(view.getActivity(),
                createService(PoliceApi.class).callPolice(UserHelper.getDriverId(), view.getUserToken(),view.getAlarmUserId(),view.getAddress(),view.getLongitude(),view.getLatitude()))
                .subscribe(new Observer<MMessageState>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(MMessageState s) {
                        // Only the exact string "1" counts as failure. Any other state counts as
                        // submitted.
                        if (s.getState().equals("1")){
                            view.onAlarmFailed("提交失败");
                        }else{
                            view.onAlarmSubmitted();
                        }


                    }
                    @Override
                    public void onError(Throwable e) {
                        // Errors appear in the same onAlarmFailed slot as the failure text.
                        view.onAlarmFailed(ErrorUtils.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }
}
