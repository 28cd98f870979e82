/*
 * Maintenance scale screen. It builds a ScaleFilterPage from the intent extras, binds it to a
 * UserReportRequest through a WorkPresenter, and shows it under a fixed header. onCreate depends
 * on showRightButton having assigned view during super.onCreate.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.UserReportRequest;
import app.presenter.WorkPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.ScaleFilterPage;

/**
 * 代维规模
 * ***/
public class ScaleActivity extends BaseActivity {

    public ScaleFilterPage view;
    UserReportRequest model;
    WorkPresenter controller;

    @Override
    protected void showRightButton() {
        view = new ScaleFilterPage(this, getIntent().getExtras());
        model = new UserReportRequest();

        controller = new WorkPresenter(this);

        controller.bind(view, model);
        // The context is set after bind, and the view gets the presenter last.
        controller.setContext(this);

        view.setPresenter(controller);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(view.createView());
        initViews();
        setPageType("代维规模", -1, null);

    }


}
