package com.belnolio.widget.lock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of dots to draw a gesture password on. Touching down clears the last pattern
 * (onPatternCleared); lifting the finger hands over the cells passed, in order
 * (onPatternDetected). The display mode colours the drawn pattern; in stealth mode the path is not
 * shown.
 */
public class LockPatternView extends View {
    private final List<PatternCell> pattern = new ArrayList<PatternCell>();
    private final boolean[][] drawn = new boolean[3][3];
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private PatternListener listener;
    private DisplayMode displayMode = DisplayMode.DEFAULT;
    private boolean inStealthMode;
    private boolean inProgress;
    private float touchX;
    private float touchY;

    public enum DisplayMode {
        DEFAULT,
        ERROR
    }

    public interface PatternListener {
        void onPatternCleared();

        void onPatternDetected(List<PatternCell> pattern);
    }

    /** One dot of the grid, by row and column (0 to 2). */
    public static final class PatternCell {
        final int row;
        final int column;

        PatternCell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    private final Runnable clearPatternRunnable = new Runnable() {
        public void run() {
            resetPattern();
        }
    };

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnPatternListener(PatternListener listener) {
        this.listener = listener;
    }

    public void setInStealthMode(boolean inStealthMode) {
        this.inStealthMode = inStealthMode;
        invalidate();
    }

    public void setPattern(DisplayMode displayMode) {
        this.displayMode = displayMode;
        invalidate();
    }

    public void resetPattern() {
        removeCallbacks(clearPatternRunnable);
        pattern.clear();
        for (boolean[] row : drawn) {
            java.util.Arrays.fill(row, false);
        }
        displayMode = DisplayMode.DEFAULT;
        invalidate();
    }

    public void clearPatternDelayed(long delayMillis) {
        removeCallbacks(clearPatternRunnable);
        postDelayed(clearPatternRunnable, delayMillis);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        if (size == 0) {
            size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        }
        setMeasuredDimension(size, size);
    }

    private float cellSize() {
        return getWidth() / 3f;
    }

    private float centerOf(int index) {
        return cellSize() * (index + 0.5f);
    }

    private PatternCell hitCell(float x, float y) {
        float radius = cellSize() / 3f;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                float dx = x - centerOf(column);
                float dy = y - centerOf(row);
                if (!drawn[row][column] && dx * dx + dy * dy <= radius * radius) {
                    return new PatternCell(row, column);
                }
            }
        }
        return null;
    }

    private void addCell(PatternCell cell) {
        if (!pattern.isEmpty()) {
            // A dot passed over on a straight line between two dots joins the pattern too.
            PatternCell last = pattern.get(pattern.size() - 1);
            int dRow = cell.row - last.row;
            int dColumn = cell.column - last.column;
            int middleRow = last.row + dRow / 2;
            int middleColumn = last.column + dColumn / 2;
            if (dRow % 2 == 0 && dColumn % 2 == 0 && !drawn[middleRow][middleColumn]) {
                drawn[middleRow][middleColumn] = true;
                pattern.add(new PatternCell(middleRow, middleColumn));
            }
        }
        drawn[cell.row][cell.column] = true;
        pattern.add(cell);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                resetPattern();
                if (listener != null) {
                    listener.onPatternCleared();
                }
                inProgress = true;
                PatternCell first = hitCell(touchX, touchY);
                if (first != null) {
                    addCell(first);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                PatternCell cell = hitCell(touchX, touchY);
                if (cell != null) {
                    addCell(cell);
                }
                break;
            case MotionEvent.ACTION_UP:
                inProgress = false;
                if (!pattern.isEmpty() && listener != null) {
                    listener.onPatternDetected(new ArrayList<PatternCell>(pattern));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                inProgress = false;
                resetPattern();
                if (listener != null) {
                    listener.onPatternCleared();
                }
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = displayMode == DisplayMode.ERROR ? Color.parseColor("#f44336") : Color.parseColor("#0b8eec");
        boolean showPath = !inStealthMode || displayMode == DisplayMode.ERROR;
        float radius = cellSize() / 10f;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                dotPaint.setColor(drawn[row][column] && showPath ? color : Color.parseColor("#cccccc"));
                canvas.drawCircle(centerOf(column), centerOf(row), drawn[row][column] && showPath ? radius * 1.5f : radius, dotPaint);
            }
        }
        if (showPath && !pattern.isEmpty()) {
            path.reset();
            path.moveTo(centerOf(pattern.get(0).column), centerOf(pattern.get(0).row));
            for (int i = 1; i < pattern.size(); i++) {
                path.lineTo(centerOf(pattern.get(i).column), centerOf(pattern.get(i).row));
            }
            if (inProgress) {
                path.lineTo(touchX, touchY);
            }
            pathPaint.setColor(color);
            canvas.drawPath(path, pathPaint);
        }
    }
}
