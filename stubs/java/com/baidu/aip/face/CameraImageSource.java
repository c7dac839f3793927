// Stand-in for the Baidu face SDK's CameraImageSource: turns each camera preview frame (NV21, see
// CameraControl) into an upright bitmap frame for its listener. Where no camera delivers frames (as
// under Robolectric), a run can hand one in through pushFrame.
package com.baidu.aip.face;

import android.content.Context;
import android.graphics.Bitmap;

import com.baidu.aip.ImageFrame;
import com.baidu.aip.face.camera.CameraControl;
import com.baidu.idl.face.platform.utils.CameraPreviewUtils;

public class CameraImageSource {
    public interface OnFrameAvailableListener {
        void onFrameAvailable(ImageFrame frame);
    }

    private final CameraControl cameraControl;
    private OnFrameAvailableListener onFrameAvailableListener;

    public CameraImageSource(Context context) {
        cameraControl = new CameraControl(context);
    }

    public CameraControl getCameraControl() {
        return cameraControl;
    }

    public void setPreviewView(PreviewView previewView) {
        cameraControl.setPreviewView(previewView);
    }

    public void setOnFrameAvailableListener(OnFrameAvailableListener listener) {
        onFrameAvailableListener = listener;
    }

    public void start() {
        cameraControl.start((data, camera) -> pushFrame(CameraPreviewUtils.toBitmap(data,
                cameraControl.getPreviewWidth(), cameraControl.getPreviewHeight(), cameraControl.getFrameRotation())));
    }

    public void stop() {
        cameraControl.stop();
    }

    public void pushFrame(Bitmap bitmap) {
        if (onFrameAvailableListener != null && bitmap != null) {
            onFrameAvailableListener.onFrameAvailable(new ImageFrame(bitmap));
        }
    }
}
