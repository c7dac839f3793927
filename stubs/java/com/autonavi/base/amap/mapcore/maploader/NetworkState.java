// Stand-in for AMap's network-state watcher: only the listener type HomeActivity implements.
// Nothing here watches the network or calls the listener.
package com.autonavi.base.amap.mapcore.maploader;

import android.content.Context;

public class NetworkState {
    public interface NetworkChangeListener {
        void networkStateChanged(Context context);
    }
}
