// Stand-in for the Baidu face-platform SDK's IDetectStrategy: takes camera preview frames (NV21).
package com.baidu.idl.face.platform;

import android.graphics.Rect;

public interface IDetectStrategy {
    void setPreviewDegree(int degree);

    void setDetectStrategySoundEnable(boolean enable);

    void setDetectStrategyConfig(Rect previewRect, Rect detectRect, IDetectStrategyCallback callback);

    void detectStrategy(byte[] imageData);

    void reset();
}
