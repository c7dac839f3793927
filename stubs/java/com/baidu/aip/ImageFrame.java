// Stand-in for the Baidu face SDK's ImageFrame: one camera frame, held as a bitmap.
package com.baidu.aip;

import android.graphics.Bitmap;

public class ImageFrame {
    private final Bitmap bitmap;

    public ImageFrame(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }
}
