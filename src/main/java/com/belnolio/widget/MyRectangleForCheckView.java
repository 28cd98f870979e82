/*
 * Draws one bar of a horizontal bar chart for the item at position: a coloured bar whose width
 * follows the item's score, the score written near the bar's end, and a thin vertical line for the
 * average. Both widths use (value − AssessmentFragment.minScore + 1.5) ×
 * AssessmentFragment.barScale, rounded to two decimals and doubled, so the bar and the line share
 * one scale. setDatas and setPosition must be called before the first draw. highlighted changes
 * the bar colour and the line's extent, outlined changes only the extent, and both stay set until
 * reset.
 */
package com.belnolio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.belnolio.mvp.view.AssessmentFragment;
import com.belnolio.obj.CheckCountListObj;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * 画条形图类
 * @param <T>
 */
public class MyRectangleForCheckView<T> extends View {
    private boolean highlighted = false;    // 被选择显示
    private boolean outlined = false;       // 平均线只画到条形底部

    private List<CheckCountListObj> datas;
    /**
     * One Paint serves all three passes, and each pass sets its own colour before drawing.
     */
    private Paint paint = new Paint();  // 画笔
    private int position;
    private double average;

    public MyRectangleForCheckView(Context context) {
        super(context);
    }

    public MyRectangleForCheckView(Context context, @Nullable AttributeSet attrs) {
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
        // The drawing order sets the stacking: the label lands over the bar, and the average line
        // over both.
        drawBar(canvas, paint);
        drawLabel(canvas, paint);
        drawAverageLine(canvas, paint);
    }

    public void setAverage(double data){
        average=data;
    }

    /**
     * The cast is unchecked, so elements must be CheckCountListObj or drawing fails when an
     * element is read.
     */
    public void setDatas(List<T> datas){ this.datas = (List<CheckCountListObj>) datas;}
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
            // Example: score "80", minScore 70 and barScale 5 give (80 − 70 + 1.5) × 5 = 57.5, so
            // the bar spans x 0 to 115 and y 30 to 80. Locale.US symbols keep a dot as the decimal
            // mark so parseFloat accepts the text, and a score that isn't numeric throws here.
            canvas.drawRect(0, 30, Float.parseFloat(new DecimalFormat("#####0.00", DecimalFormatSymbols.getInstance(Locale.US)).
                    format((Double.parseDouble(datas.get(position).getScore()) - AssessmentFragment.minScore + 1.5)*AssessmentFragment.barScale))*2,
                    80,
                    paint);          // 按得分换算出的宽度画矩形
    }
    // 画平均值竖线
    private void drawAverageLine(Canvas canvas, Paint p) {
        p.setColor(getResources().getColor(2131034202));
        // Uses the same formula as the bar, so an average equal to a score puts the 2-pixel line
        // right at that bar's end.
        float average=Float.parseFloat(new DecimalFormat("#####0.00", DecimalFormatSymbols.getInstance(Locale.US)).
                format((this.average-AssessmentFragment.minScore +1.5)*AssessmentFragment.barScale));
        // When highlighted, the line runs from the bar's top to the view's bottom. When outlined,
        // it runs from the view's top to the bar's bottom. Otherwise it spans the full height.
        if (highlighted){
            canvas.drawRect(average*2, 30, average*2+2, canvas.getHeight(), p);
        }
        else if (outlined){
            canvas.drawRect(average*2, 0, average*2+2, 80, p);
        }
        else {
            canvas.drawRect(average*2, 0, average*2+2, canvas.getHeight(), p);
        }

    }
    // 写数值
    private void drawLabel(Canvas canvas, Paint p) {
        p.setColor(getResources().getColor(2131034190));
        p.setTextSize(26);
        p.setTextAlign(Paint.Align.CENTER);
        float value = Float.parseFloat(new DecimalFormat("#####0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(
                (Double.parseDouble(datas.get(position).getScore()) - AssessmentFragment.minScore + 1.5) * AssessmentFragment.barScale));

        // The text is centred 50 pixels left of the bar's end, with baseline 62 inside the 30–80
        // bar band; the 57.5 example centres it at x 65.
        canvas.drawText(datas.get(position).getScore()+"", value*2-50, 62, p);
    }
}
