/*
 * RxJava retryWhen handler that sorts each request error. Timeout-type failures are retried at
 * most once, and every other failure becomes an HttpException with a local code, so subscribers
 * get one error type with a readable message. Errors whose code means the login is no longer valid
 * also post ERROR_TOKEN on the default EventBus. Every error is logged through ErrorUtils first.
 */
package com.zalronia.colorful.travel.driver.http;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;
import com.zalronia.lib_common.utils.ErrorUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class RetryFunction implements Function<Observable<Throwable>, ObservableSource<?>> {

    /**
     * Kept per instance and never reset, so after one timeout retry, any later timeout seen by
     * this instance fails with ERROR_TIME_OUT.
     */
    private boolean hasRetried = false;

    /**
     * 构造方法
     */
    public RetryFunction() {
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> observable) throws Exception {
        // In retryWhen, an item emitted from the returned stream resubscribes the request and an
        // error ends it, so each branch below chooses between those two outcomes.
        return observable.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(final Throwable throwable) throws Exception {
                ErrorUtils.logError(throwable);

                // 请求超时处理
                if (!(throwable instanceof TimeoutException
                        || throwable instanceof ConnectException
                        || throwable instanceof SocketTimeoutException)) {
                    // An unresolvable host is reported as ERROR_TIME_OUT, so the user sees the
                    // network-check message.
                    if (throwable instanceof UnknownHostException) {
                        // HOST错误
                        return Observable.error(new HttpException(HttpException.ERROR_TIME_OUT));
                    }
                    if (throwable instanceof JsonSyntaxException || throwable instanceof MalformedJsonException) {
                        // 解析Json错误
                        return Observable.error(new HttpException(HttpException.ERROR_PARSE));
                    }
                    if (throwable instanceof NullPointerException) {
                        return Observable.error(new HttpException(HttpException.ERROR_NPE));
                    }
                    if (throwable instanceof ClassCastException) {
                        return Observable.error(new HttpException(HttpException.ERROR_CAST));
                    }
                    if (throwable instanceof ArrayIndexOutOfBoundsException) {
                        return Observable.error(new HttpException(HttpException.ERROR_OUT));
                    }
                    // Retrofit's HttpException (a non-2xx reply) becomes ERROR_SERVER, whose
                    // getMessage is the generic retry-later text; the original status code is not
                    // kept.
                    if (throwable instanceof retrofit2.adapter.rxjava2.HttpException) {
                        return Observable.error(new HttpException(HttpException.ERROR_SERVER));
                    }
                    // An HttpException of this package keeps its code and message; codes 444, 445
                    // and 401 also post the Integer 10000 on EventBus for login-expiry listeners.
                    if (throwable instanceof HttpException) {
                        HttpException httpException = ((HttpException) throwable);
                        if (httpException.getExceptionCode() == HttpException.ERROR_CHECK ||
                                httpException.getExceptionCode() == HttpException.ERROR_CHECK_CLIENT ||
                                httpException.getExceptionCode() == HttpException.ERROR_TOKEN_ERROR) {
                            // 通知登录失效
                            EventBus.getDefault().post(HttpException.ERROR_TOKEN);
                        }
                        return Observable.error(throwable);
                    }

                    // 未知错误处理
                    return Observable.error(new HttpException(HttpException.ERROR_TIME_OUT));
                }
                // 超时类错误只重试一次
                if (!hasRetried) {
                    hasRetried = true;
                    // timer(0) emits at once, triggering an immediate resubscribe with no delay.
                    return Observable.timer(0, TimeUnit.SECONDS);
                }
                // A second timeout-type failure ends the stream with ERROR_TIME_OUT.
                return Observable.error(new HttpException(HttpException.ERROR_TIME_OUT));
            }
        });
    }
}
