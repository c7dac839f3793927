/*
 * Checked exception that carries only a message string, with no cause.
 */
package com.zalronia.lib_common.system;

/**
 * 描述：记录网络异常
 */

public class HttpException extends Exception {

    public HttpException(String msg) {
        super(msg);
    }
}
