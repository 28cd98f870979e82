/*
 * Micro-share screen made of an EmptyInspectView, an EmptyModelA model and a StatsPresenter. They
 * are wired in showRightButton and shown by onCreate under a fixed title.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.EmptyModelA;
import app.presenter.StatsPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.EmptyInspectView;

public class MicroShareActivity extends BaseActivity {

    public EmptyInspectView view;

    EmptyModelA model;

    StatsPresenter presenter;

    @Override
    protected void showRightButton() {
        // The view is built from the activity alone, so no intent extras reach it.
        view = new EmptyInspectView(this);

        model = new EmptyModelA();

        presenter = new StatsPresenter(this);
        presenter.bind(view, model);
        presenter.setContext(this);

        // The view receives the presenter only after bind has wired both.
        view.setPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加载页面
        setContentView(view.createView());

        //初始化控件
        initViews();
        setPageType("微分享", -1, null);

    }

}
