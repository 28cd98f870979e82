package com.belnolio.mvp.base;

import android.content.Context;

/**
 * presenter基类：model/view持有视图，data/api/apiClient/remote/service/RemoteApi持有数据模型，
 * context为所在页面
 */
public abstract class BaseHolder<V, M> {
    protected V model;
    protected V view;
    protected M data;
    protected M api;
    protected M apiClient;
    protected M remote;
    protected M service;
    protected M RemoteApi;
    protected Context context;

    public void bind(V view, M model) {
        this.model = view;
        this.view = view;
        this.data = model;
        this.api = model;
        this.apiClient = model;
        this.remote = model;
        this.service = model;
        this.RemoteApi = model;
    }

    public void attach(V view, M model) {
        bind(view, model);
    }

    public void attachView(V view, M model) {
        bind(view, model);
    }

    public void setViewAndModel(V view, M model) {
        bind(view, model);
    }

    public void setModelAndData(V view, M model) {
        bind(view, model);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setActivity(Context activity) {
        this.context = activity;
    }

    public void attach(Context activity) {
        this.context = activity;
    }

    public void attachView(Context activity) {
        this.context = activity;
    }
}
