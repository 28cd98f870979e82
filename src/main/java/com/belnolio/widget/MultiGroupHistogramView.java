package com.belnolio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.belnolio.obj.MultiGroupHistogramChildData;
import com.belnolio.obj.MultiGroupHistogramGroupData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * A bar chart of groups side by side, each group a row of bars with its name below and each bar
 * its value (plus suffix) above. Bar i of every group takes colour pair i of setHistogramColor,
 * drawn as a gradient from the first colour at the top to the second at the foot. The view is
 * as wide as its groups need, so it can sit in a horizontal scroll view.
 */
public class MultiGroupHistogramView extends View {
    private static final DecimalFormat VALUE_FORMAT = new DecimalFormat("#.##");
    private List<MultiGroupHistogramGroupData> groups = new ArrayList<MultiGroupHistogramGroupData>();
    private List<int[]> colors = new ArrayList<int[]>();
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint();
    private float density;

    public MultiGroupHistogramView(Context context) {
        this(context, null);
    }

    public MultiGroupHistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(11 * density);
        textPaint.setColor(Color.parseColor("#666666"));
        axisPaint.setColor(Color.parseColor("#cccccc"));
    }

    public void setDataList(Context context, List<MultiGroupHistogramGroupData> groups) {
        density = context.getResources().getDisplayMetrics().density;
        this.groups = groups;
        requestLayout();
        invalidate();
    }

    public void setHistogramColor(List<int[]> colors) {
        this.colors = colors;
        invalidate();
    }

    private float barWidth() {
        return 16 * density;
    }

    private float groupWidth(MultiGroupHistogramGroupData group) {
        int bars = group.getChildDataList() == null ? 0 : group.getChildDataList().size();
        return Math.max(bars * barWidth(), textPaint.measureText(group.getGroupName() == null ? "" : group.getGroupName())) + 24 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = 16 * density;
        for (MultiGroupHistogramGroupData group : groups) {
            width += groupWidth(group);
        }
        int measuredWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) width : Math.max((int) width, MeasureSpec.getSize(widthMeasureSpec));
        setMeasuredDimension(measuredWidth, resolveSize((int) (220 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        double max = 0;
        for (MultiGroupHistogramGroupData group : groups) {
            if (group.getChildDataList() != null) {
                for (MultiGroupHistogramChildData child : group.getChildDataList()) {
                    max = Math.max(max, child.getValue());
                }
            }
        }
        float textHeight = textPaint.getTextSize();
        float baseY = getHeight() - textHeight * 2;
        float chartHeight = baseY - textHeight * 2;
        canvas.drawLine(0, baseY, getWidth(), baseY, axisPaint);
        float x = 16 * density;
        for (MultiGroupHistogramGroupData group : groups) {
            float width = groupWidth(group);
            List<MultiGroupHistogramChildData> children = group.getChildDataList();
            int bars = children == null ? 0 : children.size();
            float left = x + (width - bars * barWidth()) / 2;
            for (int i = 0; i < bars; i++) {
                MultiGroupHistogramChildData child = children.get(i);
                float barHeight = max > 0 ? (float) (child.getValue() / max * chartHeight) : 0;
                float top = baseY - barHeight;
                int[] pair = i < colors.size() ? colors.get(i) : new int[]{Color.GRAY, Color.GRAY};
                barPaint.setShader(new LinearGradient(0, top, 0, baseY, pair[0], pair[1], Shader.TileMode.CLAMP));
                canvas.drawRect(left + i * barWidth() + 2, top, left + (i + 1) * barWidth() - 2, baseY, barPaint);
                String suffix = child.getSuffix() == null ? "" : child.getSuffix();
                canvas.drawText(VALUE_FORMAT.format(child.getValue()) + suffix, left + (i + 0.5f) * barWidth(), top - textHeight / 2, textPaint);
            }
            if (group.getGroupName() != null) {
                canvas.drawText(group.getGroupName(), x + width / 2, baseY + textHeight * 1.5f, textPaint);
            }
            x += width;
        }
    }
}
