/*
 * Shows WorkOfDangerFilterPage, built from the intent's extras, with ReportApiImpl as model and
 * TaskPresenter4 as presenter. showRightButton creates and binds them. onCreate sets the page's
 * layout, calls initViews, then sets the title with page type -1 and no bundle.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.ReportApiImpl;
import app.presenter.TaskPresenter4;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.WorkOfDangerFilterPage;

/**
 * 隐患情况
 */
public class WorkOfDangerActivity extends BaseActivity {
    public WorkOfDangerFilterPage view;
    ReportApiImpl model;
    TaskPresenter4 presenter;

    @Override
    protected void showRightButton() {
        view = new WorkOfDangerFilterPage(this, this.getIntent().getExtras());
        model = new ReportApiImpl();
        presenter = new TaskPresenter4(this);
        presenter.bind(view, model);
        presenter.setContext(this);
        view.setPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        setPageType("隐患情况", -1, null);
    }
}
