package com.zalronia.colorful.travel.driver.utlils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * Scales the bitmap to width x height and writes it to file as JPEG.
     */
    public static void saveToFile(Bitmap bitmap, File file, int width, int height) throws IOException {
        write(bitmap, file, width, height, 100);
    }

    /**
     * Like saveToFile, at a lower JPEG quality for upload.
     */
    public static void compressToFile(Bitmap bitmap, File file, int width, int height) throws IOException {
        write(bitmap, file, width, height, 80);
    }

    private static void write(Bitmap bitmap, File file, int width, int height, int quality) throws IOException {
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        try (FileOutputStream out = new FileOutputStream(file)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
    }
}
