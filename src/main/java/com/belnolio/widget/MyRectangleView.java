/*
 * Draws one bar of a horizontal bar chart for the item at position: bar width is the item's ratio
 * times 6.8, the ratio is written with a percent sign near the bar's end, and the average is a
 * thin vertical line on the same scale. setDatas and setPosition must be called before the first
 * draw. highlighted recolours the bar and changes the line's extent, outlined changes only the
 * extent, and both stay set until reset.
 */
package com.belnolio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.belnolio.obj.InspectCompletListObj;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * 画条形图类
 * @param <T>
 */
public class MyRectangleView<T> extends View {
    private boolean highlighted = false;    // 被选择显示
    private boolean outlined = false;       // 平均线只画到条形底部

    private List<InspectCompletListObj> datas;
    private Paint paint = new Paint();  // 画笔
    private int position;
    private double average;

    public MyRectangleView(Context context) {
        super(context);
    }

    public MyRectangleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHighlighted() {
        highlighted = true;
    }

    public void setOutlined() { outlined = true; }

    public void reset() {
        highlighted = false;
        outlined = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The drawing order puts the label over the bar and the average line over both.
        drawBar(canvas, paint);
        drawLabel(canvas, paint);
        drawAverageLine(canvas, paint);
    }

    public void setAverage(double data){
        average=data;
    }

    /**
     * The cast is unchecked, so elements must be InspectCompletListObj or drawing fails when an
     * element is read.
     */
    public void setDatas(List<T> datas){ this.datas = (List<InspectCompletListObj>) datas;}
    public void setPosition(int position){ this.position = position;}
    // 画条形图
    private void drawBar(Canvas canvas, Paint p){
            if (highlighted)
                p.setColor(getResources().getColor(2131034201));
            else
            {
                // Bars that are not highlighted cycle through six colours by position, so
                // positions 0 and 6 share a colour.
                if (position % 6 == 0) {
                    p.setColor(getResources().getColor(2131034195));
                }
                else if (position % 6 == 1) {
                    p.setColor(getResources().getColor(2131034196));
                }
                else if (position % 6 == 2) {
                    p.setColor(getResources().getColor(2131034197));
                }
                else if (position % 6 == 3) {
                    p.setColor(getResources().getColor(2131034198));
                }
                else if (position % 6 == 4) {
                    p.setColor(getResources().getColor(2131034199));
                }
                else if (position % 6 == 5) {
                    p.setColor(getResources().getColor(2131034200));
                }
            }
            // Example: ratio 50 gives 50 × 6.8 = 340.00, so the bar spans x 0 to 340 between y 30
            // and 80, and a ratio of 100 reaches 680. The Locale.US symbols keep the two-decimal
            // text readable by parseFloat.
            canvas.drawRect(0, 30, Float.parseFloat(new DecimalFormat("#####0.00", new DecimalFormatSymbols(Locale.US)).format(datas.get(position).getRatio() * 6.8)), 80, paint);          // 根据百分比与图形宽度系数的积画矩形
    }
    // 画平均值竖线
    private void drawAverageLine(Canvas canvas, Paint p) {
        p.setColor(getResources().getColor(2131034202));
        // average must be on the ratio's scale: 50 puts the 2-pixel line at x 340, the end of a
        // bar with ratio 50.
        float average=Float.parseFloat(new DecimalFormat("#####0.00", new DecimalFormatSymbols(Locale.US)).format(this.average*6.8));
        // The line runs from the bar's top down when highlighted, from the view's top to the bar's
        // bottom when outlined, and over the full height otherwise.
        if (highlighted){
            canvas.drawRect(average, 30, average+2, canvas.getHeight(), p);
        }
        else if (outlined){
            canvas.drawRect(average, 0, average+2, 80, p);
        }
        else {
            canvas.drawRect(average, 0, average+2, canvas.getHeight(), p);
        }

    }
    // 写数值
    private void drawLabel(Canvas canvas, Paint p) {
        p.setColor(getResources().getColor(2131034190));
        p.setTextSize(26);
        p.setTextAlign(Paint.Align.CENTER);
        float value = Float.parseFloat(new DecimalFormat("#####0.00", new DecimalFormatSymbols(Locale.US)).format(datas.get(position).getRatio() * 6.8));
        // The text is centred 50 pixels left of the bar's end, so ratio 50 centres "50%" at x 290
        // with baseline 62.
        canvas.drawText(datas.get(position).getRatio()+"%", value-50, 62, p);
    }
}
