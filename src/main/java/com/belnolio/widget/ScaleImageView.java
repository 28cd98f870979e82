/*
 * ImageView that pans with one finger and pinch-zooms with two by rewriting its image matrix on
 * every touch event. ACTION_DOWN saves the current matrix and the start point, and a second finger
 * saves it again along with the finger spacing and midpoint. Each move rebuilds the matrix from
 * the saved copy plus one translate or scale, so changes don't pile up across move events. Every
 * event ends by applying the matrix and is consumed.
 */
package com.belnolio.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 支持单指拖动、双指缩放的ImageView
 */
public class ScaleImageView extends AppCompatImageView {
    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //原始矩阵
    private Matrix matrix = new Matrix();
    //复制一份矩阵
    private Matrix savedMatrix = new Matrix();
    //不缩放不移动标志
    static final int NONE = 0;
    //移动标志
    static final int DRAG = 1;
    //缩放标志
    static final int ZOOM = 2;
    //当前现实状态
    int mode = NONE;
    //开始触控点
    PointF startPoint = new PointF();
    //两指中间点
    PointF midPoint = new PointF();
    //拖动放大的至两指之间距离
    float oldDist = 1f;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch(event.getActionMasked()){
            case MotionEvent.ACTION_DOWN://单点触控
                // Starts from the image's current matrix, so a new gesture continues from the
                // previous pan or zoom. The first one starts from the fitted image and switches to
                // the matrix scale type, without which the image matrix is ignored.
                matrix.set(getImageMatrix());
                setScaleType(ScaleType.MATRIX);
                //将当前矩阵赋值给复制矩阵变量
                savedMatrix.set(matrix);
                //设置开始点位置
                startPoint.set(event.getX(), event.getY());

                //标准DRAG
                mode = DRAG;
                break;

            // Zoom starts only when the fingers are more than 10 pixels apart, which also keeps
            // oldDist well above zero for the division below.
            case MotionEvent.ACTION_POINTER_DOWN://多点触控
                oldDist = spacing(event);
                if(oldDist>10f){
                    savedMatrix.set(matrix);
                    calcMidPoint(midPoint,event);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                //拖动中
                if(mode==DRAG){
                    // Rebuilt from savedMatrix each time, so the offset is the total since the
                    // finger went down, not since the last move.
                    matrix.set(savedMatrix);
                    //寻找当前位置与起始位置之间的变换
                    matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                }
                else if(mode == ZOOM){
                    //求新的两点间距离
                    float newDist = spacing(event);
                    //大于10f才缩放
                    if(newDist>10f){
                        //将原有矩阵值复制至當前矩陣中进行修改
                        matrix.set(savedMatrix);
                        // The scale is relative to the spacing when the second finger went down:
                        // 100 px growing to 150 px gives 1.5 about the fixed midpoint.
                        float scale = newDist/oldDist;
                        matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                }
                break;
            // Lifting either finger ends the gesture, and moves do nothing until the next
            // ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                break;
        }
        // The matrix is applied for every event, including the ones the switch ignores, and
        // returning true keeps the rest of the gesture coming here.
        setImageMatrix(matrix);
        return true;
    }

    //计算两点间距离
    private float spacing(MotionEvent event) {
        // Reads only the first two pointers; it is called only on a pointer-down or in zoom mode,
        // when at least two fingers are down.
        float x = event.getX(0)-event.getX(1);
        float y = event.getY(0)-event.getY(1);
        return (float)Math.sqrt(x * x +y *y);
    }
    //计算中间点
    private void calcMidPoint(PointF point,MotionEvent event) {
        float x=event.getX(0)+event.getX(1);
        float y=event.getY(0) +event.getY(1);
        point.set(x/2,y/2);

    }
}
