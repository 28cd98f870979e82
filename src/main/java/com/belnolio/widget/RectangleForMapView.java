/*
 * FrameLayout that accepts a press only where its bitmap background is not empty, so taps on empty
 * areas can fall through to views underneath. On the first ACTION_DOWN it caches the background
 * bitmap and the view size, then samples the pixel under the finger. Every other action goes
 * straight to FrameLayout.
 */
package com.belnolio.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class RectangleForMapView extends FrameLayout {

    private Bitmap bitmap;
    private int viewWidth = -1;
    private int viewHeight = -1;

    public RectangleForMapView(Context context) {
        super(context);
    }

    public RectangleForMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RectangleForMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction() != MotionEvent.ACTION_DOWN)
            return super.onTouchEvent(event);

        int downX = (int)event.getX();
        int downY = (int)event.getY();
        // Cached only once, so later size or background changes are not picked up. The
        // background's current drawable must be a BitmapDrawable, or the cast throws.
        if(viewWidth == -1 || viewHeight == -1){
            BitmapDrawable bitmapDrawable = (BitmapDrawable) getBackground().getCurrent();
            bitmap = bitmapDrawable.getBitmap();
            viewWidth = getWidth();
            viewHeight = getHeight();
        }
       // View coordinates are used as bitmap pixels, which line up only when the bitmap is the
       // view's size. Presses outside the view, or with no bitmap, return false.
       if((bitmap != null)&&(downX >= 0)&&(downY >= 0)&&(downX < viewWidth)&&(downY < viewHeight))
        {
            // The whole ARGB value is compared, so only pixels that are zero in every channel
            // count as empty.
            int colorOpa = bitmap.getPixel(downX, downY);  // 获取所选位置的透明度
            if (colorOpa == 0) {            // 当点击的位置为透明色，即空白区域，将事件分发到下一层
                return false;   // 这里return false，事件会分发给该事件拦截层的下一层，如果return true,则分发给该事件拦截层
            } else {            // 如果不是，那么就需要继续将事件分发下去
                return super.onTouchEvent(event);
            }
        }
        return false;
    }
}
