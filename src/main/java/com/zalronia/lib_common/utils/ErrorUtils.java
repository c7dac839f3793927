/*
 * Static error helpers: two factories build, without throwing, plain exceptions for file read and
 * write failures, and getErrorMessage prints a throwable's stack trace before returning its
 * message.
 */
package com.zalronia.lib_common.utils;

/**
 * 描述：错误码处理
 */

public class ErrorUtils {

    /**
     * 超时
     */
    private static final int ERROR_TIME_OUT = 1001;
    private static final int ERROR_CODE_1002 = 1002;
    private static final int ERROR_CODE_1003 = 1003;

    static Exception getReadError() {
        return new Exception("读取文件失败！");

    }

    static Exception getWriteError() {
        return new Exception("写文件失败！");
    }


    public static void logError(Throwable error) {
        error.printStackTrace();
    }

    /**
     * Returns null when the throwable has no message.
     */
    public static String getErrorMessage(Throwable error) {
        logError(error);
        return error.getMessage();
    }

}
