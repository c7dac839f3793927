// Stand-in for AMap's navigation modes of AmapNaviParams: driving.
package com.amap.api.navi;

public enum AmapNaviType {
    DRIVER
}
