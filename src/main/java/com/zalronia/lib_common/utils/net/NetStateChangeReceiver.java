package com.zalronia.lib_common.utils.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听网络连接变化并通知已添加的NetStateListener
 */
public class NetStateChangeReceiver extends BroadcastReceiver {

    private static final List<NetStateListener> listeners = new ArrayList<>();

    public static void register(Context context) {
        context.registerReceiver(new NetStateChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void addListener(NetStateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(NetStateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkType type = NetworkUtils.getNetworkType(context);
        for (NetStateListener listener : new ArrayList<>(listeners)) {
            if (type == NetworkType.NETWORK_NO) {
                listener.onNetworkLost();
            } else {
                listener.onNetworkChanged(type);
            }
        }
    }
}
