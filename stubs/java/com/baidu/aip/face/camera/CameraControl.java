// Stand-in for the Baidu face SDK's camera control: opens the front camera (else the first one)
// through android.hardware.Camera, shows its preview in the PreviewView and hands each preview frame
// to the callback given to start. Without the camera permission it asks the PermissionCallback.
package com.baidu.aip.face.camera;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.support.v4.content.ContextCompat;
import android.view.TextureView;

import com.baidu.aip.face.PreviewView;

import java.io.IOException;

public class CameraControl {
    private final Context context;
    private PermissionCallback permissionCallback;
    private PreviewView previewView;
    private int displayRotation;
    private Camera camera;
    private int previewWidth, previewHeight, frameRotation;

    public CameraControl(Context context) {
        this.context = context;
    }

    public void setPermissionCallback(PermissionCallback callback) {
        permissionCallback = callback;
    }

    public void setPreviewView(PreviewView view) {
        previewView = view;
    }

    /** @param rotation the display's Surface.ROTATION_* value */
    public void setDisplayOrientation(int rotation) {
        displayRotation = rotation;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    /** Clockwise degrees that turn a preview frame upright. */
    public int getFrameRotation() {
        return frameRotation;
    }

    public void start(Camera.PreviewCallback frameCallback) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (permissionCallback != null) permissionCallback.onRequestPermission();
            return;
        }
        int count = Camera.getNumberOfCameras();
        if (camera != null || count == 0) return;
        Camera.CameraInfo info = new Camera.CameraInfo();
        int id = 0;
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                id = i;
                break;
            }
        }
        Camera.getCameraInfo(id, info);
        try {
            camera = Camera.open(id);
        } catch (RuntimeException e) {
            return;
        }
        int degrees = displayRotation * 90;
        boolean front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        frameRotation = front ? (info.orientation + degrees) % 360 : (info.orientation - degrees + 360) % 360;
        camera.setDisplayOrientation(front ? (360 - frameRotation) % 360 : frameRotation);
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;
        camera.setPreviewCallback(frameCallback);
        if (previewView == null) {
            camera.startPreview();
            return;
        }
        if (frameRotation % 180 == 0) {
            previewView.setPreviewSize(previewWidth, previewHeight);
        } else {
            previewView.setPreviewSize(previewHeight, previewWidth);
        }
        TextureView textureView = previewView.getTextureView();
        if (textureView.isAvailable()) {
            startPreview(textureView.getSurfaceTexture());
        } else {
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    startPreview(surface);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    stop();
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                }
            });
        }
    }

    private void startPreview(SurfaceTexture texture) {
        if (camera == null) return;
        try {
            camera.setPreviewTexture(texture);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            stop();
        }
    }

    public void stop() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
