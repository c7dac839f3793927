// Stand-in for iFlytek's FlowerCollector (usage statistics): there is no statistics service here, so events are not sent.
package com.iflytek.sunflower;

import android.content.Context;

public class FlowerCollector {
    public static void onEvent(Context context, String eventId) {
    }
}
