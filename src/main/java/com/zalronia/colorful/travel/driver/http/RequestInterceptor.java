/*
 * OkHttp interceptor that logs each outgoing URL with its credential query parameters removed,
 * then sends the original request with a fixed set of headers added. The stripped URL is used only
 * for the log; the server still receives every query parameter.
 */
package com.zalronia.colorful.travel.driver.http;

import android.support.annotation.NonNull;

import com.orhanobut.logger.Logger;
import com.zalronia.lib_common.utils.RandomUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class RequestInterceptor implements Interceptor {
    @NonNull
    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        // 请求之前：统一添加请求头
        // The session token and the passwords stay out of the log.
        String url = chain.request().url().newBuilder().removeAllQueryParameters("token")
                .removeAllQueryParameters("password").removeAllQueryParameters("oldPassword")
                .removeAllQueryParameters("newPassword").removeAllQueryParameters("pwd")
                .removeAllQueryParameters("oldPwd").removeAllQueryParameters("newPwd").build().toString();

        url.contains("getNearbyDriverLocation");

        // Logs the stripped copy built above; e.g. ...?token=x&page=1 is logged as ...?page=1.
        Logger.d("HTTP：RequestTime=%s；Url=%s", String.valueOf(System.currentTimeMillis()), url);

        // header() replaces any existing value of the same name, so these three override what the
        // call set. Connection: close asks for the connection not to be reused, and the method is
        // copied with its body so the rebuilt request keeps both.
        Response response = chain.proceed(chain.request()
                .newBuilder()
                .header("Connection", "close")
                .header("Content-Type", "application/json;charset=UTF-8")
                .header("noncetimestamp", RandomUtils.randomStringWithSuffix(4))
                .method(chain.request().method(), chain.request().body())
                .build());

        return response;
    }
}
