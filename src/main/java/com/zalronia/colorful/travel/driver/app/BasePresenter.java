/*
 * Shared base for presenters that call the Retrofit API. createService builds endpoint interfaces
 * from the shared HttpClient. The apply methods run a stream on IO threads, deliver on the main
 * thread, retry through RetryFunction and log each item. applyResponse unwraps the ResponseData
 * envelope to its data, and the WithLifecycle variants also bind the stream to a BaseActivity.
 */
package com.zalronia.colorful.travel.driver.app;

import com.google.gson.Gson;
import com.zalronia.colorful.travel.driver.http.HttpClient;
import com.zalronia.colorful.travel.driver.http.ResponseData;
import com.zalronia.colorful.travel.driver.http.RetryFunction;
import com.zalronia.lib_common.utils.log.AppLogger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public abstract class BasePresenter<View> {

    protected View view;

    public BasePresenter(View view) {
        this.view = view;
    }

    protected <T> T createService(final Class<T> service) {
        return HttpClient.getInstance().getRetrofit().create(service);
    }

    protected <Data> Observable<Data> applyResponseWithLifecycle(BaseActivity cxt, Observable<ResponseData<Data>> response){
        // The binding is composed after applyResponse, so the whole chain, retries included, is
        // disposed when the activity reaches the closing event.
        return applyResponse(response).compose(cxt.<Data>bindToLifecycle());
    }

    protected <Data> Observable<Data> applyResponse(Observable<ResponseData<Data>> response){
        // observeOn sits before retryWhen and map, so the unwrapping and logging run on the main
        // thread, while each retry resubscribes upstream on IO.
        return response.subscribeOn(Schedulers.io())
                       .unsubscribeOn(Schedulers.io())
                       .observeOn(AndroidSchedulers.mainThread())
                       .retryWhen(new RetryFunction())
                       .map(new Function<ResponseData<Data>, Data>() {
                           @Override
                           public Data apply(ResponseData<Data> responseData) {
                               // Every envelope is logged at error level except one whose message
                               // equals this exact text. Only the data field reaches subscribers;
                               // the message is otherwise dropped.
                               if(!responseData.getMsg().equals("获取附近车辆成功")) {
                                   AppLogger.error(responseData.toString());
                               }
                               return responseData.getData();
                           }
                       });
    }

    protected <Data> Observable<Data> applySchedulersWithLifecycle(BaseActivity cxt, Observable<Data> response){
        return applySchedulers(response).compose(cxt.<Data>bindToLifecycle());
    }

    protected <Data> Observable<Data> applySchedulers(Observable<Data> response){
        return response.subscribeOn(Schedulers.io())
                       .unsubscribeOn(Schedulers.io())
                       .observeOn(AndroidSchedulers.mainThread())
                       .retryWhen(new RetryFunction())
                       .map(new Function<Data, Data>() {
                            @Override
                            public Data apply(Data data) {
                                // Each item is serialised to JSON and logged at error level, then
                                // passed on unchanged.
                                AppLogger.error(new Gson().toJson(data));
                                return data;
                            }
                        });
    }
}
