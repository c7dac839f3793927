// Stand-in for AMap's road camera information: only a parameter type of the navigation
// listener; the stand-in navigator never reports one.
package com.amap.api.navi.model;

public class AMapNaviCameraInfo {
}
