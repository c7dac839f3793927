/*
 * Loads heat-map points for the driver and hands them to HeatMapView. loadHeatMap shows a loading
 * dialog and sends the token, the driver id, the stored address code and the requested one. It
 * dismisses the dialog in onError or handleResponse, then shows either the points or a message.
 */
package com.zalronia.colorful.travel.driver.presenter;

import com.zalronia.colorful.travel.driver.app.BasePresenter;
import com.zalronia.colorful.travel.driver.base.DriverApi;
import com.zalronia.colorful.travel.driver.http.ResponseData;
import com.zalronia.colorful.travel.driver.model.HeatMapPoint;
import com.zalronia.colorful.travel.driver.view.HeatMapView;
import com.zalronia.colorful.travel.driver.utlils.AppPrefs;
import com.zalronia.lib_common.utils.loading.LoadingDialog;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class HeatMapPresenter extends BasePresenter<HeatMapView> {

    public HeatMapPresenter(HeatMapView view) {
        super(view);
    }

    public void loadHeatMap(int addressCode) {
        LoadingDialog.show(view.getActivity(), "加载中…");
        DriverApi service = createService(DriverApi.class);
        // Both address codes go into the request: the one read from AppPrefs and parsed to int,
        // and the addressCode argument. If the stored value is not a plain integer, parseInt
        // throws NumberFormatException before the request is built.
        applySchedulersWithLifecycle(view.getActivity(), service.getSubmitOrderLatlng(
                view.getUserToken(),
                view.getDriverId(),
                Integer.parseInt(AppPrefs.getAddressCode()),
                addressCode))
                .subscribe(new Observer<ResponseData<List<HeatMapPoint>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseData<List<HeatMapPoint>> result) {
                        handleResponse(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        view.showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleResponse(ResponseData<List<HeatMapPoint>> result) {
                        LoadingDialog.dismiss();
                        // A failed result shows the server's message instead of points. A
                        // successful result passes getData on as it is, even when it is null or
                        // empty.
                        if (result.isSuccessful()) {
                            view.showHeatMap(result.getData());
                        } else {
                            view.showMessage(result.getMsg());
                        }
                    }
                });
    }
}
