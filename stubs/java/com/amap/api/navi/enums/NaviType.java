// Stand-in for AMap's navigation types: GPS navigation follows the device's GPS fixes.
package com.amap.api.navi.enums;

public class NaviType {
    public static final int GPS = 1;
}
