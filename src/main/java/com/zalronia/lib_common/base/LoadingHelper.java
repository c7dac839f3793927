package com.zalronia.lib_common.base;

import android.app.Activity;

/**
 * BaseActivity的消息提示，经ToastHandler在主线程显示
 */
public class LoadingHelper {

    private final ToastHandler toastHandler;

    public LoadingHelper(Activity activity) {
        toastHandler = new ToastHandler(activity);
    }

    public void show(String message) {
        toastHandler.showToast(message);
    }

    public void release() {
        toastHandler.cancelPending();
    }
}
