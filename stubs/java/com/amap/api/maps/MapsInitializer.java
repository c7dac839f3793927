// Stand-in for AMap's SDK set-up: the protocol setting, which nothing here needs, so it does nothing.
package com.amap.api.maps;

public class MapsInitializer {
    public static void setProtocol(int protocol) {
    }
}
