package com.belnolio.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Loading photos and shrinking them before upload.
 */
public class BitmapUtil {
    /** Longest side, in pixels, a photo is decoded to. */
    private static final int MAX_SIDE = 1280;

    /**
     * Decodes the image file, subsampled so that its longest side is about MAX_SIDE pixels, and
     * turned upright by its EXIF orientation. Null when the file can't be decoded.
     */
    public static Bitmap loadBitmap(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (side / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int degree = readDegree(path);
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    public static Bitmap decodeFile(String path) {
        return loadBitmap(path);
    }

    public static Bitmap decodeFile(File file) {
        return loadBitmap(file == null ? null : file.getPath());
    }

    public static Bitmap decode(String path) {
        return loadBitmap(path);
    }

    private static int readDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Scales the bitmap down, keeping its aspect ratio, until its JPEG encoding at quality 100 is
     * at most maxSizeKb kilobytes. A smaller bitmap (or null) comes back as it is.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, double maxSizeKb) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        double sizeKb = out.toByteArray().length / 1024.0;
        if (sizeKb <= maxSizeKb) {
            return bitmap;
        }
        double ratio = Math.sqrt(sizeKb / maxSizeKb);
        int width = Math.max(1, (int) (bitmap.getWidth() / ratio));
        int height = Math.max(1, (int) (bitmap.getHeight() / ratio));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap scale(Bitmap bitmap, double maxSizeKb) {
        return scaleBitmap(bitmap, maxSizeKb);
    }

    public static Bitmap resize(Bitmap bitmap, double maxSizeKb) {
        return scaleBitmap(bitmap, maxSizeKb);
    }

    public static Bitmap compressBitmap(Bitmap bitmap, double maxSizeKb) {
        return scaleBitmap(bitmap, maxSizeKb);
    }

    /**
     * When the photo was taken ("yyyy-MM-dd HH:mm:ss"): its EXIF date, else the file's last
     * change.
     */
    public static String getCreateTime(String path) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            String exifTime = new ExifInterface(path).getAttribute(ExifInterface.TAG_DATETIME);
            if (exifTime != null) {
                return format.format(new SimpleDateFormat("yyyy:MM:dd HH:mm:ss").parse(exifTime));
            }
        } catch (IOException | ParseException e) {
            //fall back to the file time
        }
        return format.format(new Date(new File(path).lastModified()));
    }
}
