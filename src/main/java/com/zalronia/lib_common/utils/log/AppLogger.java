package com.zalronia.lib_common.utils.log;

import com.orhanobut.logger.Logger;

/**
 * 日志工具：交给orhanobut Logger，由其已添加的LogAdapter输出
 */
public class AppLogger {

    public static void d(Object message) {
        Logger.d(message);
    }

    public static void debug(Object message) {
        Logger.d(message);
    }

    public static void e(String message) {
        Logger.e(message);
    }

    public static void error(String message) {
        Logger.e(message);
    }
}
