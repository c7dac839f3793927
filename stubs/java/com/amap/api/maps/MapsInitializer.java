// Stand-in for AMap's SDK set-up: protocol and privacy consent. Nothing here needs them, so every
// method does nothing.
package com.amap.api.maps;

import android.content.Context;

public class MapsInitializer {
    public static void setProtocol(int protocol) {
    }

    public static void updatePrivacyShow(Context context, boolean contains, boolean show) {
    }

    public static void updatePrivacyAgree(Context context, boolean agree) {
    }
}
