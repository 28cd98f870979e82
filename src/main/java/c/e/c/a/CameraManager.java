package c.e.c.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * The QR screen's camera. Its frames come from the image file named by the setting
 * FRAME_PATH_KEY (default shared preferences): each preview frame is that image as a luminance
 * plane, the same layout as the Y plane of a camera's NV21 preview.
 */
public final class CameraManager {
    public static final String FRAME_PATH_KEY = "camera_frame_path";

    private static final int MIN_FRAME_SIZE = 240;
    private static final int MAX_FRAME_SIZE = 675;

    private final Context context;
    private boolean open;
    private boolean previewing;
    private Rect framingRect;
    private int requestedFramingRectWidth;
    private int requestedFramingRectHeight;
    private int requestedCameraId = -1;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        String path = PreferenceManager.getDefaultSharedPreferences(context).getString(FRAME_PATH_KEY, null);
        if (path == null || !new java.io.File(path).canRead()) {
            throw new IOException("Camera " + requestedCameraId + " has no frame source: " + path);
        }
        open = true;
        if (requestedFramingRectWidth > 0 && requestedFramingRectHeight > 0) {
            setManualFramingRect(requestedFramingRectWidth, requestedFramingRectHeight);
            requestedFramingRectWidth = 0;
            requestedFramingRectHeight = 0;
        }
    }

    public synchronized boolean isOpen() {
        return open;
    }

    public synchronized void closeDriver() {
        open = false;
        framingRect = null;
    }

    public synchronized void startPreview() {
        if (open) {
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        previewing = false;
        closeDriver();
    }

    /**
     * Reads one frame and sends it to handler as message what: obj the luminance bytes, arg1 the
     * width, arg2 the height. Nothing is sent while the preview is stopped or the image can't be
     * read.
     */
    public synchronized void requestPreviewFrame(Handler handler, int what) {
        if (!previewing || handler == null) {
            return;
        }
        String path = PreferenceManager.getDefaultSharedPreferences(context).getString(FRAME_PATH_KEY, null);
        Bitmap frame = path == null ? null : BitmapFactory.decodeFile(path);
        if (frame == null) {
            return;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] luminance = new byte[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            int r = (pixel >> 16) & 0xff;
            int g = (pixel >> 8) & 0xff;
            int b = pixel & 0xff;
            luminance[i] = (byte) ((r + 2 * g + b) / 4);
        }
        handler.obtainMessage(what, width, height, luminance).sendToTarget();
    }

    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int width = findDesiredDimensionInRange(metrics.widthPixels);
            int height = findDesiredDimensionInRange(metrics.heightPixels);
            int size = Math.min(width, height);
            int leftOffset = (metrics.widthPixels - size) / 2;
            int topOffset = (metrics.heightPixels - size) / 2;
            framingRect = new Rect(leftOffset, topOffset, leftOffset + size, topOffset + size);
        }
        return framingRect;
    }

    private static int findDesiredDimensionInRange(int resolution) {
        int dim = 5 * resolution / 8;
        if (dim < MIN_FRAME_SIZE) {
            return MIN_FRAME_SIZE;
        }
        return Math.min(dim, MAX_FRAME_SIZE);
    }

    public synchronized void setManualCameraId(int cameraId) {
        requestedCameraId = cameraId;
    }

    public synchronized void setManualFramingRect(int width, int height) {
        if (open) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            width = Math.min(width, metrics.widthPixels);
            height = Math.min(height, metrics.heightPixels);
            int leftOffset = (metrics.widthPixels - width) / 2;
            int topOffset = (metrics.heightPixels - height) / 2;
            framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
        } else {
            requestedFramingRectWidth = width;
            requestedFramingRectHeight = height;
        }
    }

    /** The whole frame is the image read, so the luminance source covers all of it. */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
    }
}
