/*
 * Handles the settings screen's server calls: reading and saving the driver's order mode, and
 * checking for a newer app version. Each call shows a loading dialog with its own text and sends
 * one DriverApi request bound to the view's activity. It dismisses the dialog in both onNext and
 * onError and reports errors through showMessage. The order-mode calls take the token and driver
 * id from UserHelper.
 */
package com.zalronia.colorful.travel.driver.presenter;

import com.google.gson.Gson;
import com.zalronia.colorful.travel.driver.app.BasePresenter;
import com.zalronia.colorful.travel.driver.base.DriverApi;
import com.zalronia.colorful.travel.driver.http.ResponseData;
import com.zalronia.colorful.travel.driver.manager.UserHelper;
import com.zalronia.colorful.travel.driver.model.MFTPUpdate;
import com.zalronia.colorful.travel.driver.model.OrderModePref;
import com.zalronia.colorful.travel.driver.view.FtpUpdateView;
import com.zalronia.lib_common.utils.loading.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SettingsPresenter extends BasePresenter<FtpUpdateView> {

    public SettingsPresenter(FtpUpdateView view) {
        super(view);
    }


    /**
     * 设置接单模式
     * @param orderMode 接单模式
     */
    public void saveOrderMode(int orderMode) {
        LoadingDialog.show(view.getActivity(), "正在设置…");
        DriverApi api = createService(DriverApi.class);
        // orderMode is sent as given, with no range check.
        applySchedulersWithLifecycle(view.getActivity(), api.setDriverOrderPredilection(UserHelper.getToken(), UserHelper.getDriverId(), orderMode))
                .subscribe(new Observer<ResponseData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseData responseData) {
                        LoadingDialog.dismiss();
                        // The view gets the mode that was sent only when the response
                        // reports success.
                        if (responseData.isSuccessful()) {
                            view.onOrderModeSaved(orderMode);
                        } else {
                            view.showMessage(responseData.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LoadingDialog.dismiss();
                        view.showMessage(throwable.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 检查是否有更新，有新版本时交给界面展示更新提示
     */
    public void checkUpdate() {
        LoadingDialog.show(view.getActivity(), "正在查询…");
        DriverApi api = createService(DriverApi.class);
        // Unlike the order-mode calls, the token here comes from the view, and the two trailing 2
        // values are the same on every call.
        applySchedulersWithLifecycle(view.getActivity(), api.checkVersion(view.getUserToken(), 2, 2))
                .subscribe(new Observer<ResponseData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseData responseData) {
                        LoadingDialog.dismiss();
                        if (responseData.isSuccessful()) {
                            // The data is read as a raw JSON string from getDataJsonStr and parsed
                            // with Gson into MFTPUpdate, instead of being typed by the response
                            // wrapper.
                            final MFTPUpdate update = new Gson().fromJson(responseData.getDataJsonStr(), MFTPUpdate.class);
                            try {
                                // Any exception while reading the version, such as a versionCode
                                // that is not a plain integer, lands in the catch below. Its
                                // message is then shown in place of the update result.
                                int version = Integer.parseInt(update.getVersionCode());

                                // 与当前安装的版本号比较
                                if (version > 20040304) {
                                    view.showFtpUpdate(update);
                                } else{
                                    view.showMessage("已经是最新版本");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                view.showMessage(e.getMessage());
                            }
                        } else{
                            // A failed reply shows the server message and never parses the data.
                            view.showMessage(responseData.getMsg());
                        }

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.showMessage(throwable.getMessage());
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 初始化加载当前的接单模式
     */
    public void loadOrderMode() {
        LoadingDialog.show(view.getActivity(), "加载中…");
        DriverApi api = createService(DriverApi.class);
        // onNext receives an OrderModePref directly rather than a ResponseData wrapper, so this
        // observer has no success check of its own.
        applyResponseWithLifecycle(view.getActivity(), api.getDriverOrderPredilection(UserHelper.getToken(), UserHelper.getDriverId()))
                .subscribe(new Observer<OrderModePref>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(OrderModePref orderModePref) {
                        LoadingDialog.dismiss();
                        // orderModePref must be non-null here, because getOrderPre is called on it
                        // without a guard.
                        view.showOrderMode(orderModePref.getOrderPre());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LoadingDialog.dismiss();
                        view.showMessage(throwable.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
