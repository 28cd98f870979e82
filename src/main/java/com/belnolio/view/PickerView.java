package com.belnolio.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * A scroll picker: the chosen text stands large in the middle with its neighbours fading above
 * and below; dragging moves the choice, and on release the list settles on a text and the
 * listener is told. When cyclic, the list wraps around at its ends.
 */
public class PickerView extends View {
    private static final float MARGIN_ALPHA = 2.8f;

    protected List<String> data = new ArrayList<String>();
    protected int selected;
    protected boolean cyclic = true;
    protected Interpolator interpolator = new DecelerateInterpolator();
    private OnSelectListener selectListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float maxTextSize = 40f;
    private float minTextSize = 20f;
    private float lastDownY;
    private float moveLen;
    private ValueAnimator settleAnimator;

    public interface OnSelectListener {
        void onSelect(String text);
    }

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.parseColor("#333333"));
    }

    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    public void setData(List<String> data) {
        this.data = data;
        selected = data.size() / 2;
        invalidate();
    }

    public void setSelected(String text) {
        int index = data.indexOf(text);
        if (index >= 0) {
            selected = index;
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        maxTextSize = h / 7f;
        minTextSize = maxTextSize / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data.isEmpty()) {
            return;
        }
        drawText(canvas, 0);
        for (int i = 1; i <= 3; i++) {
            drawText(canvas, -i);
            drawText(canvas, i);
        }
    }

    private void drawText(Canvas canvas, int offset) {
        int index = selected + offset;
        if (cyclic) {
            index = ((index % data.size()) + data.size()) % data.size();
        } else if (index < 0 || index >= data.size()) {
            return;
        }
        float spacing = MARGIN_ALPHA * minTextSize;
        float distance = offset * spacing + moveLen;
        float scale = parabola(getHeight() / 4f, distance);
        paint.setTextSize((maxTextSize - minTextSize) * scale + minTextSize);
        paint.setAlpha((int) (175 * scale + 80));
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = getHeight() / 2f + distance - (fm.bottom + fm.top) / 2f;
        canvas.drawText(data.get(index), getWidth() / 2f, baseline, paint);
    }

    /** 1 at the middle, falling to 0 at zero distance from it. */
    private float parabola(float zero, float x) {
        float f = (float) (1 - Math.pow(x / zero, 2));
        return f < 0 ? 0 : f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        float spacing = MARGIN_ALPHA * minTextSize;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (settleAnimator != null) {
                    settleAnimator.cancel();
                }
                lastDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveLen += event.getY() - lastDownY;
                lastDownY = event.getY();
                while (moveLen > spacing / 2 && (cyclic || selected > 0)) {
                    selected = cyclic ? (selected - 1 + data.size()) % data.size() : selected - 1;
                    moveLen -= spacing;
                }
                while (moveLen < -spacing / 2 && (cyclic || selected < data.size() - 1)) {
                    selected = cyclic ? (selected + 1) % data.size() : selected + 1;
                    moveLen += spacing;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                break;
        }
        return true;
    }

    private void settle() {
        settleAnimator = ValueAnimator.ofFloat(moveLen, 0f);
        settleAnimator.setInterpolator(interpolator);
        settleAnimator.setDuration(200L);
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveLen = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        settleAnimator.start();
        if (selectListener != null) {
            selectListener.onSelect(data.get(selected));
        }
    }
}
