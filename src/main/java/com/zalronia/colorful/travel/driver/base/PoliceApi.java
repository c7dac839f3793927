/*
 * Declares a Retrofit GET call that sends the driver id, token, user id and a position as query
 * parameters and emits the server's MMessageState inside ResponseData.
 */
package com.zalronia.colorful.travel.driver.base;

import com.zalronia.colorful.travel.driver.http.ResponseData;
import com.zalronia.colorful.travel.driver.model.MMessageState;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The longitude and latitude are doubles rendered with toString(), so a coordinate like 116.397128
 * is sent digit for digit.
 */
public interface PoliceApi {
    /**
     * 一键报警
     *
     * @param driverId
     * @param userId
     * @return
     */
    @GET("/vipserver/callPolice")
    Observable<ResponseData<MMessageState>> callPolice(@Query("driverId") String driverId,
                                              @Query("token") String token,
                                              @Query("userId") String userId,
                                              @Query("policeAddress") String address,
                                              @Query("policeLongitude") double longitude,
                                              @Query("policeLatitude") double latitude);

}
