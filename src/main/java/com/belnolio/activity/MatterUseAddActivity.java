package com.belnolio.activity;

import android.os.Bundle;
import android.os.Handler;

import app.api.request.SpareApiD;
import app.presenter.ContextOnlyPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.MatterUseView;

public class MatterUseAddActivity extends BaseActivity {

    public MatterUseView view;

    SpareApiD model;

    ContextOnlyPresenter presenter;

    public static Handler handler;

    /**
     * model is created before the view and presenter, which receive it via bind.
     */
    @Override
    protected void showRightButton() {
        model = new SpareApiD();

        view = new MatterUseView(this, getIntent().getExtras());

        presenter = new ContextOnlyPresenter(this);
        presenter.bind(view, model);

        // The view gets the presenter only after bind, so events see a wired presenter.
        view.handleEvent(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加载页面
        setContentView(view.createView());

        //初始化控件
        initViews();
        setPageType("用料登记", -1, null);

    }

}
