/*
 * IOException carrying an integer code. The HTTP-like codes mirror ResultCode, and the codes from
 * 10000 up are local error kinds that RetryFunction maps failures to. getMessage prefers the
 * stored message and otherwise picks a user-facing Chinese text by code, so callers can show
 * getMessage directly.
 */
package com.zalronia.colorful.travel.driver.http;

import android.text.TextUtils;

import java.io.IOException;

public class HttpException extends IOException {
    public static final int RESULT_SUC = 200;
    public static final int RESULT_NO_MORE = 311;
    public static final int ERROR_CHECK = 444;
    public static final int ERROR_CHECK_CLIENT = 445;
    public static final int ERROR_SERVER = 500;
    public static final int ERROR_PARAMETER = 411;
    public static final int ERROR_PARAMETER_INVALID = 400;
    // 凭证错误
    public static final int ERROR_TOKEN_ERROR = 401;
    // 服务器拒绝请求
    public static final int ERROR_SERVER_REFUSE = 403;

    /*******************以下为自定义之异常******************/
    // Token过期
    public static final int ERROR_TOKEN = 10000;
    // 数据解析错误
    public static final int ERROR_PARSE = 10001;
    // 连接超时
    public static final int ERROR_TIME_OUT = 10002;
    //空对象引用
    public static final int ERROR_NPE = 10003;
    //类型转换异常
    public static final int ERROR_CAST = 10004;
    //数组越界
    public static final int ERROR_OUT = 10005;
    /*=========未知错误=========*/
    public static final int ERROR_UNKNOWN = 20001;

    private String mExceptionMessage;
    private int mExceptionCode;

    /**
     * The code-only constructor leaves the message null, so getMessage falls back to the per-code
     * text; e.g. new HttpException(ERROR_TIME_OUT) reads 请求超时，请检查您的网络状态！.
     */
    public HttpException(int exceptionCode) {
        this.mExceptionCode = exceptionCode;
    }

    public HttpException(int exceptionCode, String exceptionMessage) {
        super(exceptionMessage);
        this.mExceptionMessage = exceptionMessage;
        this.mExceptionCode = exceptionCode;
    }

    /**
     * See {@link com.zalronia.colorful.travel.driver.http.HttpException#RESULT_SUC} and so on.
     */
    public int getExceptionCode() {
        return mExceptionCode;
    }

    @Override
    public String getMessage() {
        // For RESULT_NO_MORE the stored message is returned as is, even when null or empty, so no
        // fallback text is shown.
        if (mExceptionCode == RESULT_NO_MORE) {
            return mExceptionMessage;
        }
        if (!TextUtils.isEmpty(mExceptionMessage)) {
            return mExceptionMessage;
        }
        // Codes 444, 445 and 401 share the re-login text and ERROR_TIME_OUT has its own; every
        // other code, e.g. ERROR_SERVER 500, gets the generic retry-later text.
        StringBuilder sb = new StringBuilder();
        switch (mExceptionCode) {
            case ERROR_CHECK: // 用户登录过期，需要重新登陆
            case ERROR_CHECK_CLIENT:
            case ERROR_TOKEN_ERROR:
                sb.append("登录过期，请重新登录！");
                break;
            case ERROR_TIME_OUT:
                sb.append("请求超时，请检查您的网络状态！");
                break;
            default:
                sb.append("请稍候再次尝试！");
                break;
        }
        return sb.toString();
    }
}
