/*
 * Reads an image's size without decoding its pixels, then picks a power-of-two downsampling so the
 * longer side is at most 1280 pixels. It decodes at that scale and writes the result to outPath as
 * PNG or JPEG at quality 80.
 */
package com.yj.xxwater.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shrinks a picture before it is uploaded.
 */
public class FileUtils {

    private static final int MAX_SIDE = 1280;

    public static File compressFile(String path, String outPath) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // E.g. a 4000-pixel side: 4000, then 2000, then 1000, so sampleSize ends at 4.
        while (side / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // Null means the file could not be read as an image; the bounds pass then leaves the sizes
        // at -1, so the loop above does not run.
        if (bitmap == null) {
            throw new IOException("Cannot decode " + path);
        }

        File file = new File(outPath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("Cannot create " + parent);
        }
        // PNG only for a .png output name in any letter case; every other name gets JPEG, the
        // format where quality 80 matters.
        Bitmap.CompressFormat format = outPath.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(format, 80, out);
        } finally {
            out.close();
            // The bitmap is recycled even when writing fails, freeing its pixel memory.
            bitmap.recycle();
        }
        return file;
    }
}
