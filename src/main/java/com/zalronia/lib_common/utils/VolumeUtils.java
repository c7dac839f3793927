package com.zalronia.lib_common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听系统音量变化
 */
public class VolumeUtils {

    public interface VolumeCallback {
        void onVolumeChanged();
    }

    public static BroadcastReceiver registerVolumeReceiver(Context context, final VolumeCallback callback) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                callback.onVolumeChanged();
            }
        };
        context.registerReceiver(receiver, new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
        return receiver;
    }

    public static void unregisterVolumeReceiver(Context context, BroadcastReceiver receiver) {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }
}
