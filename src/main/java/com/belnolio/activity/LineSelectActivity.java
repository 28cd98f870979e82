package com.belnolio.activity;

import android.os.Bundle;
import android.os.Handler;

import core.app.mvp.model.LineSelectModel;
import core.app.mvp.presenter.LineSelectPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.LineSelectView;

public class LineSelectActivity extends BaseActivity {

    private LineSelectView view;
    private LineSelectPresenter presenter;
    private LineSelectModel model;

    /**
     * Static, so one Handler reference is shared by every instance and outlives each activity.
     */
    public static Handler handler;

    @Override
    protected void showRightButton() {
        model = new LineSelectModel();
        view = new LineSelectView(this);
        presenter = new LineSelectPresenter(this);
        presenter.setActivity(this);
        // Here the presenter is set on the view before attach, the reverse of most sibling
        // screens.
        view.setPresenter(presenter);
        presenter.attach(view, model);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        setPageType("段落选择", 0, null);
    }
}
