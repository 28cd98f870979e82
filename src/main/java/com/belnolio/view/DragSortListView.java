package com.belnolio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A ListView whose rows can be reordered and removed while dragging is enabled: a long press
 * lifts a row, which follows the finger and is dropped where it is released (DropListener gets
 * the old and new place); swiping a row sideways past half the width removes it
 * (RemoveListener). Places count data rows only, not headers.
 */
public class DragSortListView extends ListView {
    private boolean dragEnabled = true;
    private DropListener dropListener;
    private RemoveListener removeListener;
    private int dragFrom = INVALID_POSITION;
    private Bitmap dragBitmap;
    private float dragY;
    private float dragOffsetY;
    private float downX;
    private float downY;
    private int swipePosition = INVALID_POSITION;
    private final Paint dragPaint = new Paint();

    public interface DropListener {
        void drop(int from, int to);
    }

    public interface RemoveListener {
        void remove(int which);
    }

    public DragSortListView(Context context) {
        this(context, null);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragPaint.setAlpha(180);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return startDrag(view, position);
            }
        });
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setDropListener(DropListener listener) {
        dropListener = listener;
    }

    public void setRemoveListener(RemoveListener listener) {
        removeListener = listener;
    }

    private boolean isDataRow(int position) {
        return position >= getHeaderViewsCount() && position < getCount() - getFooterViewsCount();
    }

    private boolean startDrag(View row, int position) {
        if (!dragEnabled || !isDataRow(position) || row.getWidth() == 0 || row.getHeight() == 0) {
            return false;
        }
        dragBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(dragBitmap));
        dragFrom = position;
        dragOffsetY = downY - row.getTop();
        dragY = downY;
        swipePosition = INVALID_POSITION;
        row.setVisibility(INVISIBLE);
        invalidate();
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            int position = pointToPosition((int) downX, (int) downY);
            swipePosition = dragEnabled && isDataRow(position) ? position : INVALID_POSITION;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragFrom != INVALID_POSITION) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    dragY = ev.getY();
                    invalidate();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    int to = pointToPosition((int) ev.getX(), (int) ev.getY());
                    if (to == INVALID_POSITION || !isDataRow(to)) {
                        to = ev.getY() < getHeight() / 2f ? getHeaderViewsCount() : getCount() - getFooterViewsCount() - 1;
                    }
                    int from = dragFrom;
                    stopDrag();
                    if (dropListener != null && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        dropListener.drop(from - getHeaderViewsCount(), to - getHeaderViewsCount());
                    }
                    return true;
            }
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && swipePosition != INVALID_POSITION
                && Math.abs(ev.getX() - downX) > getWidth() / 2f
                && Math.abs(ev.getX() - downX) > 2 * Math.abs(ev.getY() - downY)) {
            int which = swipePosition - getHeaderViewsCount();
            swipePosition = INVALID_POSITION;
            if (removeListener != null) {
                removeListener.remove(which);
            }
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(ev);
    }

    private void stopDrag() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(VISIBLE);
        }
        dragFrom = INVALID_POSITION;
        dragBitmap = null;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragBitmap != null) {
            canvas.drawBitmap(dragBitmap, 0, dragY - dragOffsetY, dragPaint);
        }
    }
}
