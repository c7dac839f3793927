// Stand-in for the Baidu face-platform SDK's FaceSDKManager: holds the FaceConfig and hands out
// detect strategies. There is no detector here: a strategy takes the first preview frame as the
// captured face and reports OK with it (as a base64 JPEG, turned upright by the preview degree).
package com.baidu.idl.face.platform;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Base64;

import com.baidu.idl.face.platform.utils.CameraPreviewUtils;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

public class FaceSDKManager {
    private static final FaceSDKManager INSTANCE = new FaceSDKManager();
    private final FaceConfig faceConfig = new FaceConfig();

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public IDetectStrategy getDetectStrategyModule() {
        return new IDetectStrategy() {
            private int degree;
            private boolean soundEnable;
            private Rect previewRect;
            private IDetectStrategyCallback callback;

            @Override
            public void setPreviewDegree(int degree) {
                this.degree = degree;
            }

            @Override
            public void setDetectStrategySoundEnable(boolean enable) {
                soundEnable = enable;
            }

            @Override
            public void setDetectStrategyConfig(Rect previewRect, Rect detectRect, IDetectStrategyCallback callback) {
                this.previewRect = previewRect;
                this.callback = callback;
            }

            @Override
            public void detectStrategy(byte[] imageData) {
                if (callback == null || previewRect == null || previewRect.isEmpty()) return;
                // previewRect is the upright preview, so the sensor frame is its height by its width.
                Bitmap face = CameraPreviewUtils.toBitmap(imageData, previewRect.height(), previewRect.width(), degree);
                if (face == null) return;
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                face.compress(Bitmap.CompressFormat.JPEG, 90, out);
                HashMap<String, String> images = new HashMap<>();
                images.put("bestImage0", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
                callback.onDetectCompletion(FaceStatusEnum.OK, "", images);
            }

            @Override
            public void reset() {
            }
        };
    }
}
