// Stand-in for the Baidu face SDK's camera PermissionCallback: asked to request the camera permission
// when the camera is started without it; returns whether a request was made.
package com.baidu.aip.face.camera;

public interface PermissionCallback {
    boolean onRequestPermission();
}
