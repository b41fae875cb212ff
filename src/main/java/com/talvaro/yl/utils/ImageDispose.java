package com.talvaro.yl.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Decodes a picture file scaled down to about the given size, to keep uploads small.
 */
public class ImageDispose {

    /** Returns null when the file is missing or is no picture. */
    public static Bitmap getBitmapFromFile(File file, int width, int height) {
        if (file == null || !file.exists()) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), opts);
        int sample = 1;
        if (opts.outWidth > 0 && opts.outHeight > 0 && width > 0 && height > 0) {
            int longSide = Math.max(opts.outWidth, opts.outHeight);
            int shortSide = Math.min(opts.outWidth, opts.outHeight);
            while (longSide / (sample * 2) >= Math.max(width, height)
                    && shortSide / (sample * 2) >= Math.min(width, height)) {
                sample *= 2;
            }
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getPath(), opts);
    }
}
