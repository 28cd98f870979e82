/*
 * NestedScrollView that can stop reacting to touch and reports each vertical scroll change to one
 * listener. While scrolling is disabled, both touch hooks return false without calling the parent,
 * and onScrollChanged forwards the old and new top offsets before the normal handling.
 */
package com.belnolio.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁用滚动并回调滚动位置的NestedScrollView
 */
public class MyNestedScrollView extends NestedScrollView {
    private OnScrollListener scrollListener;

    public MyNestedScrollView(Context context) {
        super(context);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnScrollListener { // 定义监听接口
        public void onScrolled(int oldY,int newY); // 定义被调用的方法
    }

    public OnScrollListener getOnScrollistener(){
        return scrollListener;
    }

    /**
     * When false, drags neither scroll the view nor get intercepted from children, but scrolls
     * made from code still reach the listener.
     */
    private boolean scrollingEnabled = true;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if(scrollListener != null) {
            // The arguments are old top then new top, which is the reverse of the onScrollChanged
            // order.
            scrollListener.onScrolled(oldt, t);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollingEnabled && super.onTouchEvent(ev);
    }

    public void setOnScrollistener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setScrollingEnabled(boolean enabled) {
        scrollingEnabled = enabled;
    }
}
