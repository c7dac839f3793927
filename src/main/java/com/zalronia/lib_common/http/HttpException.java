/*
 * Exception for failed requests that carries an integer code, mixing HTTP status values with
 * app-defined codes from 10000 up. getMessage returns the detail message when one was given and
 * otherwise picks a fallback text from the code.
 */
package com.zalronia.lib_common.http;

import android.text.TextUtils;

import java.io.IOException;

/**
 * 请求异常类
 */
public class HttpException extends IOException {


    public static final int RESULT_SUC = 200;

    public static final int ERROR_SERVER = 500;

    //无权限
    public static final int ERROR_SERVER_REFUSE = 403;

    //请求参数无效
    public static final int ERROR_PARAMETER_INVALID = 400;

    //参数错误
    public static final int ERROR_PARAMETER = 411;

    //错误的凭证或token已过期
    public static final int ERROR_TOKEN_ERROR = 401;

    //签名验证失败
    public static final int ERROR_CHECK = 444;

    //检验签名验证失败
    public static final int ERROR_CHECK_CLIENT = 445;

    //列表最后一页
    public static final int RESULT_NO_MORE = 311;

    //token过期
    public static final int ERROR_TOKEN = 10000;

    //解析失败
    public static final int ERROR_PARSE = 10001;

    //超时
    public static final int ERROR_TIME_OUT = 10002;

    //NullPointerException 空指针
    public static final int ERROR_NPE = 10003;

    //ClassCastException 类型转换
    public static final int ERROR_CAST = 10004;

    public static final int ERROR_OUT = 10005;

    //UNKNOWN MISTAKE
    public static final int ERROR_UNKNOWN = 20001;


    private int mExceptionCode;
    private String mExceptionMessage;

    /**
     * Leaves mExceptionMessage null, so getMessage falls back to the code-based text.
     */
    public HttpException(int errorCode) {
        mExceptionCode = errorCode;
    }

    public HttpException(int errorCode, String detailMessage) {
        super(detailMessage);
        mExceptionMessage = detailMessage;
        mExceptionCode = errorCode;
    }

    public int getExceptionCode() {
        return mExceptionCode;
    }

    @Override
    public String getMessage() {
        // RESULT_NO_MORE skips the fallback and returns the stored message even when it is null or
        // empty.
        if (mExceptionCode == RESULT_NO_MORE) {
            return mExceptionMessage;
        }
        // TextUtils.isEmpty treats null and the empty string alike.
        if (!TextUtils.isEmpty(mExceptionMessage)) {
            return mExceptionMessage;
        }
        StringBuilder sb = new StringBuilder();
        String reason;
        // ERROR_TOKEN_ERROR, ERROR_CHECK and ERROR_CHECK_CLIENT share one text, ERROR_TIME_OUT has
        // its own, and every other code gets the default; e.g. new HttpException(500) yields the
        // default text, while new HttpException(500, "x") returns "x" above.
        switch (mExceptionCode) {
            case ERROR_TOKEN_ERROR:
                reason = "\u767b\u5f55\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55\uff01";
                break;
            case ERROR_TIME_OUT:
                reason = "\u8bf7\u6c42\u8d85\u65f6\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u72b6\u6001\uff01";
                break;
            case ERROR_CHECK:
            case ERROR_CHECK_CLIENT:
                reason = "\u767b\u5f55\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55\uff01";
                break;
            default:
                reason = "\u8bf7\u7a0d\u5019\u518d\u6b21\u5c1d\u8bd5\uff01";
                break;
        }
        sb.append(reason);
        return sb.toString();
    }
}
