package com.belnolio.mvp.base;

import android.content.Context;

/**
 * presenter基类：view持有视图，api持有数据模型，
 * context为所在页面
 */
public abstract class BaseHolder<V, M> {
    protected V view;
    protected M api;
    protected Context context;

    public void bind(V view, M model) {
        this.view = view;
        this.api = model;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
