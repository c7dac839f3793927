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
 * Presenter that sends the wallet state held by the view.
 */
public class SubmitStatePresenter extends BasePresenter<WalletView> {

    public SubmitStatePresenter(WalletView mView) {
        super(mView);
    }

    /**
     * 提交账户状态，状态为 "1" 时提示提交失败
     */
    public void submitState() {
        // The driver ID comes from UserHelper. Every other value is read from the view when the
        // call is made.
        applyResponseWithLifecycle(view.getActivity(),
                createService(PoliceApi.class).callPolice(UserHelper.getDriverId(), view.getUserToken(),view.getAccountName(),view.getCardHolder(),view.getBalance(),view.getFrozenAmount()))
                .subscribe(new Observer<MMessageState>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(MMessageState s) {
                        // Only the exact string "1" counts as failure. Any other state refreshes
                        // the balance.
                        if (s.getState().equals("1")){
                            view.showAmount("提交失败");
                        }else{
                            view.refreshBalance();
                        }


                    }
                    @Override
                    public void onError(Throwable e) {
                        // Errors appear in the same showAmount slot as the failure text.
                        view.showAmount(ErrorUtils.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }
}
