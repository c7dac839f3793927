// Stand-in for the Baidu face SDK's DetectRegionProcessor: a pre-filter that limits a frame to the
// region faces are to be found in (the frame is cropped to it when the region lies inside the frame).
package com.baidu.aip.face;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.baidu.aip.ImageFrame;

public class DetectRegionProcessor {
    private RectF detectedRect;

    public void setDetectedRect(RectF rect) {
        detectedRect = rect;
    }

    ImageFrame process(ImageFrame frame) {
        RectF r = detectedRect;
        if (r == null || r.isEmpty() || r.left < 0 || r.top < 0
                || r.right > frame.getWidth() || r.bottom > frame.getHeight()) {
            return frame;
        }
        return new ImageFrame(Bitmap.createBitmap(frame.getBitmap(), (int) r.left, (int) r.top,
                (int) r.width(), (int) r.height()));
    }
}
