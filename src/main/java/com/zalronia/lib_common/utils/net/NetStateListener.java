package com.zalronia.lib_common.utils.net;

/**
 * 网络状态监听，由NetStateChangeReceiver通知
 */
public interface NetStateListener {

    void onNetworkChanged(NetworkType networkType);

    void onNetworkLost();
}
