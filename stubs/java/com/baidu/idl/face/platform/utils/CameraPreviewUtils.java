// Stand-in for the Baidu face-platform SDK's CameraPreviewUtils: picks the preview size, and turns an
// NV21 preview frame into an upright bitmap.
package com.baidu.idl.face.platform.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class CameraPreviewUtils {
    /** The supported preview size that fits the screen with the closest aspect ratio (the larger on a tie). */
    public static Point getBestPreview(Camera.Parameters parameters, Point screen) {
        float target = (float) Math.max(screen.x, screen.y) / Math.max(1, Math.min(screen.x, screen.y));
        Camera.Size best = parameters.getPreviewSize();
        float bestDiff = Float.MAX_VALUE;
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            for (Camera.Size s : sizes) {
                if (s.width * s.height > screen.x * screen.y) continue;
                float diff = Math.abs((float) Math.max(s.width, s.height) / Math.min(s.width, s.height) - target);
                if (diff < bestDiff || (diff == bestDiff && s.width * s.height > best.width * best.height)) {
                    best = s;
                    bestDiff = diff;
                }
            }
        }
        return new Point(best.width, best.height);
    }

    public static Bitmap toBitmap(byte[] nv21, int width, int height, int rotation) {
        if (nv21 == null || width <= 0 || height <= 0 || nv21.length < width * height * 3 / 2) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new YuvImage(nv21, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 90, out);
        Bitmap bitmap = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
        if (bitmap == null || rotation % 360 == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
