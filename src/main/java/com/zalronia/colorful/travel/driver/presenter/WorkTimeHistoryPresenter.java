/*
 * Loads one page of the driver's online-time history, using the page index and size read from the
 * view. The position argument is not sent to the server. It is only passed back to
 * showWorkTimeList or onLoadFailed, so each result reaches the view together with the position it
 * was requested for. The method also logs the start time and the round-trip time through
 * AppLogger.error.
 */
package com.zalronia.colorful.travel.driver.presenter;

import com.zalronia.colorful.travel.driver.app.BasePresenter;
import com.zalronia.colorful.travel.driver.base.DriverApi;
import com.zalronia.colorful.travel.driver.http.ResponseData;
import com.zalronia.colorful.travel.driver.model.MWorkTimeHistory;
import com.zalronia.colorful.travel.driver.view.WorkTimeView;
import com.zalronia.lib_common.utils.log.AppLogger;

import java.util.Date;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class WorkTimeHistoryPresenter extends BasePresenter<WorkTimeView> {
    public WorkTimeHistoryPresenter(WorkTimeView mView) {
        super(mView);
    }

    /***
     * 获取司机接单时间
     */
    public void loadWorkTimeHistory(int position) {
        // startTime is captured before the request is made, and the anonymous Observer reads it
        // later to measure elapsed time.
        long startTime =  new Date().getTime();
        AppLogger.error("开始时间" + startTime);
        applySchedulersWithLifecycle(view.getActivity(),
                createService(DriverApi.class).getOnLineDayTime(view.getUserToken(), view.getDriverId(), view.getPageIndex(), view.getPageSize()))
                .subscribe(new Observer<ResponseData<List<MWorkTimeHistory>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseData<List<MWorkTimeHistory>> responseData) {
                        long endTime =  new Date().getTime();
                        // The elapsed value is in milliseconds. For example, a start of 1000 and
                        // an end of 1250 logs 250.
                        AppLogger.error("返回时间时间" + endTime + "======>" + (endTime - startTime));
                        if (responseData.isSuccessful()) {
                            // The list is read from the public data field and passed on as is,
                            // even if it is null or empty.
                            view.showWorkTimeList(responseData.data, position);
                        } else {
                            // An unsuccessful reply and an error both fall back to
                            // onLoadFailed with the same position, without a message.
                            view.onLoadFailed(position);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors end the same way as unsuccessful replies, and the
                        // exception itself is not logged.
                        view.onLoadFailed(position);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


}
