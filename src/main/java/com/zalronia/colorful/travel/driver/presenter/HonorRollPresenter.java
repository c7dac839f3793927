package com.zalronia.colorful.travel.driver.presenter;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.app.BasePresenter;
import com.zalronia.colorful.travel.driver.app.CTApplication;
import com.zalronia.colorful.travel.driver.base.DriverApi;
import com.zalronia.colorful.travel.driver.model.MHonorRoll;
import com.zalronia.colorful.travel.driver.view.HonorView;
import com.zalronia.lib_common.utils.loading.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class HonorRollPresenter extends BasePresenter<HonorView> {
    public HonorRollPresenter(HonorView view) {
        super(view);
    }

    /**
     * The dialog is dismissed in both onNext and onError, so it closes on either outcome.
     */
    public void loadHonorRoll() {
        LoadingDialog.show(view.getActivity(), "");
        applyResponseWithLifecycle(view.getActivity(),createService(DriverApi.class).
                getTheMonthRankingList(view.getUserToken(), view.getDriverId())).subscribe(new Observer<MHonorRoll>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MHonorRoll honorRoll) {
                LoadingDialog.dismiss();
                view.showHonor(honorRoll);
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.dismiss();
                // Errors show a fixed network message from resources rather than the exception
                // text.
                view.showToast(CTApplication.appContext.getResources().getString(R.string.net_work_error_tips));
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
