/*
 * Scale change screen. It builds a ScaleChangeView from the intent extras, binds it to a
 * RegionMonthlyReportRequest through a LoadingPresenter2, and shows it under a fixed header.
 * onCreate needs view to have been assigned by showRightButton during super.onCreate.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.RegionMonthlyReportRequest;
import app.presenter.LoadingPresenter2;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.ScaleChangeView;

public class ScaleChangeActivity extends BaseActivity {

    public ScaleChangeView view;
    RegionMonthlyReportRequest model;
    LoadingPresenter2 controller;

    @Override
    protected void showRightButton() {
        view = new ScaleChangeView(this, getIntent().getExtras());
        model = new RegionMonthlyReportRequest();

        controller = new LoadingPresenter2(this);

        controller.bind(view, model);
        // The context is set after bind, and the presenter reaches the view only after both.
        controller.setContext(this);

        view.setPresenter(controller);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(view.createView());
        initViews();
        setPageType("代维规模变动", -1, null);

    }


}
