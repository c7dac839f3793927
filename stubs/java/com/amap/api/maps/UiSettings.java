// Stand-in for AMap's map gesture and control settings. The stand-in map draws no controls and
// takes no gestures, so the settings have no effect.
package com.amap.api.maps;

public class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }
}
