// Stand-in for the Baidu face-platform SDK's CameraPreviewUtils: picks the preview size, and turns an
// NV21 preview frame into an upright bitmap.
package com.baidu.idl.face.platform.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.Camera;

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
        // NV21: a full-size Y plane, then V and U interleaved for each 2x2 block (BT.601 to RGB).
        int[] argb = new int[width * height];
        for (int i = 0; i < argb.length; i++) {
            int uv = width * height + (i / width / 2) * width + (i % width & ~1);
            int y = nv21[i] & 0xff, v = (nv21[uv] & 0xff) - 128, u = (nv21[uv + 1] & 0xff) - 128;
            argb[i] = 0xff000000 | channel(y + 1.402 * v) << 16 | channel(y - 0.344 * u - 0.714 * v) << 8 | channel(y + 1.772 * u);
        }
        Bitmap bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        if (rotation % 360 == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static int channel(double value) {
        return (int) Math.max(0, Math.min(255, value));
    }
}
