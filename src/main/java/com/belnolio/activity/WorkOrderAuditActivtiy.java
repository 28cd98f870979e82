/*
 * Hosts WorkOrderAuditView, built from the intent's extras, which showRightButton binds to
 * TaskAuditApi and RecordPresenter before giving it the presenter. onCreate shows the view and
 * sets the title with page type -1. Results from activities this screen starts are forwarded
 * unchanged to the view's own onActivityResult.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.request.TaskAuditApi;
import app.presenter.RecordPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.WorkOrderAuditView;

public class WorkOrderAuditActivtiy extends BaseActivity {
    public WorkOrderAuditView view;
    TaskAuditApi model;
    RecordPresenter presenter;
    @Override
    protected void showRightButton() {
        view = new WorkOrderAuditView(this,this.getIntent().getExtras());
        model = new TaskAuditApi();
        presenter = new RecordPresenter(this);
        presenter.bind(view,model);
        presenter.setContext(this);
        view.setPresenter(presenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No filtering happens here, so the view receives every request code and result after
        // super has run.
        view.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        setPageType("按次工单审核",-1,null);
    }
}
