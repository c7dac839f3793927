/*
 * Replaces the process-wide uncaught-exception handler. On any crash it prints the trace, finishes
 * every tracked activity, then kills the process.
 */
package com.zalronia.colorful.travel.driver.app;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public CrashHandler() {
        //设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
        CTApplication.getInstance().finishAllActivities();
        //退出程序
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
