package com.zalronia.colorful.travel.driver.presenter;

import android.content.Context;
import android.os.Handler;

import com.zalronia.colorful.travel.driver.app.BasePresenter;
import com.zalronia.colorful.travel.driver.base.DriverApi;
import com.zalronia.colorful.travel.driver.view.FilterView;
import com.zalronia.colorful.travel.driver.utlils.LocationUtils;
import com.zalronia.lib_common.utils.ErrorUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Runs the splash sequence in timed steps: a GPS check, then checkDriverState after 600 ms, then
 * checkNetwork after another 600 ms, then showCheckFinished after a final 600 ms. Each step starts
 * only from the previous step's callback.
 */
public class SplashPresenter extends BasePresenter<FilterView> {

    public SplashPresenter(FilterView view) {
        super(view);
    }

    public void start(Context context){

        view.showLocationChecking();

        checkGpsAndDelay(context);
    }

    /**
     * GPS state only chooses the view shown now. The delayed checkDriverState below is scheduled
     * whether or not GPS is on.
     */
    public void checkGpsAndDelay(Context context) {
        if (LocationUtils.isGpsEnabled(context)) {
            view.showLocationNormal();
        } else {
            view.showLocationAbnormal();
        }

        // A Handler built with no Looper argument binds to the calling thread's Looper, so this
        // must run on a thread that has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.showAcceptChecking();
                checkDriverState();
            }
        }, 600);
    }

    /**
     * Only onNext and onError continue the chain. If the request completes without emitting,
     * checkNetwork is never reached.
     */
    public void checkDriverState() {
        DriverApi service = createService(DriverApi.class);
        applyResponseWithLifecycle(view.getActivity(), service.checkDriverState(
                view.getUserToken(),
                view.getDriverPhone()))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        handleSuccess(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed state check still goes on to checkNetwork after 600 ms, so the
                        // network check always follows the state check.
                        view.showAcceptAbnormal();
                        view.showMessage(ErrorUtils.getErrorMessage(e));
                        view.showNetworkChecking();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkNetwork();
                            }
                        }, 600);
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleSuccess(String s) {
                        view.showAcceptNormal();
                        view.showNetworkChecking();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkNetwork();
                            }
                        }, 600);
                    }

                });
    }

    public void checkNetwork() {
        DriverApi service = createService(DriverApi.class);
        applyResponseWithLifecycle(view.getActivity(), service.checkNetWork(
                view.getUserToken(),
                view.getDriverId()))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        // Success and failure both end in showCheckFinished after 600 ms. They
                        // differ only in the immediate view call and the toast.
                        handleSuccess(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage(ErrorUtils.getErrorMessage(e));
                        view.showNetworkAbnormal();

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                view.showCheckFinished();
                            }
                        }, 600);
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleSuccess(String s) {
                        view.showNetworkNormal();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                view.showCheckFinished();
                            }
                        }, 600);
                    }

                });
    }
}
