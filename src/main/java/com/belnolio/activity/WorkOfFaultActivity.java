/*
 * Shows WorkOfFaultView, built from the intent's extras, with StatisticsApiImpl as model and
 * WorkOrderPresenter5 as presenter. showRightButton creates and links the three. onCreate only
 * displays the view and sets the title with page type -1.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.StatisticsApiImpl;
import app.presenter.WorkOrderPresenter5;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.WorkOfFaultView;

public class WorkOfFaultActivity extends BaseActivity {
    public WorkOfFaultView view;
    StatisticsApiImpl model;
    WorkOrderPresenter5 presenter;

    @Override
    protected void showRightButton() {
        view = new WorkOfFaultView(this,getIntent().getExtras());
        model = new StatisticsApiImpl();
        presenter = new WorkOrderPresenter5(this);
        presenter.bind(view,model);
        presenter.setContext(this);
        view.setPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createView needs view to have been set by showRightButton before super.onCreate returns.
        setContentView(view.createView());
        initViews();
        setPageType("故障处理",-1,null);
    }
}
