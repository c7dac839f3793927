/*
 * Shared constants for the backend: a supported interface version number, the gateway base
 * address, and path prefixes naming each backend service. As compile-time constants they are
 * inlined into any class that reads them.
 */
package com.zalronia.colorful.travel.driver.http;

public class ApiConstants {

    /**
     * API所支持的接口版本号
     */
    public static final int API_VERSION = 2;

    /**
     * 公共服务网关
     */
    public static final String BASE_URL = "https://service.example";

    /**
     * 账户服务地址
     */
    public static final String ACCOUNT_SERVER = "/accountserver";

    /**
     * 订单服务
     */
    public static final String EXCHANGE_SERVER = "/exchangeserver";
    /**
     * 长途网约车司机端服务
     */

    public static final String INTERCITY_DRIVER_SERVER = "/intercitydriver";
    /**
     * 文件服务
     */
    public static final String FILE_SERVER = "/fileserver";

    /**
     * 消息服务
     */
    public static final String MESSAGE_SERVER = "/messageserver";

}
