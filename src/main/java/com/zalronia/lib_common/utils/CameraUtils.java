package com.zalronia.lib_common.utils;

import android.hardware.Camera;

public class CameraUtils {

    public static void releaseCamera(Camera camera) {
        if (camera != null) {
            camera.release();
        }
    }
}
