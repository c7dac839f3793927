package com.zalronia.colorful.travel.driver.app;

import com.google.gson.Gson;
import com.zalronia.colorful.travel.driver.http.HttpClient;
import com.zalronia.colorful.travel.driver.http.ResponseData;
import com.zalronia.colorful.travel.driver.http.RetryFunction;
import com.zalronia.lib_common.utils.log.AppLogger;

import io.reactivex.Observable;
import io.reactivex.a.b.a_2;
import io.reactivex.c.h;
import io.reactivex.f.b_2;

/**
 * Holds the view given at construction and builds Retrofit services from the shared HttpClient.
 */
public abstract class BasePresenter<View> {

    protected View view;

    public BasePresenter(View view) {
        this.view = view;
    }

    protected <T> T createService(final Class<T> service) {
        return HttpClient.getInstance().getRetrofit().au(service);
    }

    protected <Data> Observable<Data> applyResponseWithLifecycle(BaseActivity cxt, Observable<ResponseData<Data>> response){
        // Bound to cxt's lifecycle, so results stop being delivered once it is destroyed.
        return applyResponse(response).a(cxt.bindToLifecycle());
    }

    protected <Data> Observable<Data> applyResponse(Observable<ResponseData<Data>> response){
        return response.o(b_2.Jp())
                       .r(b_2.Jp())
                       .m(a_2.Gw())
                       .az(new RetryFunction())
                       .at(new h<ResponseData<Data>, Data>() {
                           @Override
                           public Data apply(ResponseData<Data> responseData) {
                               // Every response is logged at error level, except the exact
                               // nearby-vehicles success message. getMsg must not be null.
                               if(!responseData.getMsg().equals("获取附近车辆成功")) {
                                   AppLogger.error(responseData.toString());
                               }
                               // Only the data goes downstream and the message is dropped here.
                               return responseData.getData();
                           }
                       });
    }

    protected <Data> Observable<Data> applySchedulersWithLifecycle(BaseActivity cxt, Observable<Data> response){
        return applySchedulers(response).a(cxt.bindToLifecycle());
    }

    protected <Data> Observable<Data> applySchedulers(Observable<Data> response){
        return response.o(b_2.Jp())
                       .r(b_2.Jp())
                       .m(a_2.Gw())
                       .az(new RetryFunction())
                       .at(new h<Data, Data>() {
                            @Override
                            public Data apply(Data data) {
                                // Logs every item as JSON, then passes it through unchanged.
                                AppLogger.error(new Gson().toJson(data));
                                return data;
                            }
                        });
    }
}
