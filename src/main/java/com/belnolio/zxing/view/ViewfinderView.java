package com.belnolio.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import c.e.c.a.CameraManager;

/**
 * Drawn over the camera preview: dims everything outside the framing rectangle, marks its
 * corners and sweeps a scan line down it.
 */
public final class ViewfinderView extends View {
    private static final long ANIMATION_DELAY = 20L;
    private static final int MASK_COLOR = 0x60000000;
    private static final int CORNER_COLOR = 0xff0b8eec;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CameraManager cameraManager;
    private int scanLineTop = -1;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (cameraManager == null) {
            return; // not ready yet, early draw before done configuring
        }
        Rect frame = cameraManager.getFramingRect();
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        paint.setColor(MASK_COLOR);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        int cornerLength = frame.width() / 10;
        int cornerWidth = Math.max(4, cornerLength / 6);
        paint.setColor(CORNER_COLOR);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerWidth, frame.top + cornerLength, paint);
        canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.top, frame.right, frame.top + cornerLength, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerWidth, frame.left + cornerLength, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerWidth, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerWidth, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.bottom - cornerLength, frame.right, frame.bottom, paint);

        if (scanLineTop < frame.top || scanLineTop >= frame.bottom - cornerWidth) {
            scanLineTop = frame.top;
        } else {
            scanLineTop += 5;
        }
        canvas.drawRect(frame.left + cornerWidth, scanLineTop, frame.right - cornerWidth, scanLineTop + 2, paint);

        // Request another update at the animation interval, but only repaint the framing rect.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }

    public void drawViewfinder() {
        invalidate();
    }
}
