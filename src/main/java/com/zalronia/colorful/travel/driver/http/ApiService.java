/*
 * Retrofit interface whose methods return RxJava Observables of the ResponseData envelope;
 * getWeather's relative path is resolved against the client's base URL, while loginDriver's
 * absolute URL bypasses it.
 */
package com.zalronia.colorful.travel.driver.http;

import com.google.gson.JsonNull;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {

    /*
    登录司机账号
     */
    @GET("http://service.example:17777/driverspecial/driverLogin?driverPhone=00000000000&password=YOUR_PASSWORD")
    Observable<ResponseData<String>> loginDriver();

    /**
     * 获取天气
     */
    @GET("weather/index")
    Observable<ResponseData<JsonNull>> getWeather(@Query("cityname") String cityName);
}
