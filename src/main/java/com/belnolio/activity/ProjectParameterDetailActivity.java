/*
 * Shows work-parameter detail. showRightButton builds the view from the intent extras and binds it
 * to the TaskRemarkRequest model through a SignPresenter2, which the view also receives. onCreate
 * shows the view, stores this activity in the static instance, calls initViews and sets page type
 * -1.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.TaskRemarkRequest;
import app.presenter.SignPresenter2;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.ProjectParameterDetailView;

/**
 * 工参详情
 */
public class ProjectParameterDetailActivity extends BaseActivity {
    private ProjectParameterDetailView projectParameterDetailView;
    private SignPresenter2 projectParameterDetailPresenter;
    private TaskRemarkRequest projectParameterDetailModel;
    /**
     * Points at the most recently created instance of this activity; it is assigned in onCreate
     * once the content view is set.
     */
    public static ProjectParameterDetailActivity instance = null;

    @Override
    protected void showRightButton() {
        projectParameterDetailModel = new TaskRemarkRequest();

        projectParameterDetailView = new ProjectParameterDetailView(this, this.getIntent().getExtras());
        // No setContext call is made on this presenter; it only gets the activity through its
        // constructor.
        projectParameterDetailPresenter = new SignPresenter2(this);

        // bind runs before setPresenter, so the view never holds a presenter that is missing its
        // view or model.
        projectParameterDetailPresenter.bind(projectParameterDetailView, projectParameterDetailModel);
        projectParameterDetailView.setPresenter(projectParameterDetailPresenter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(projectParameterDetailView.createView());
        instance = this;
        initViews();
        Bundle bundle = new Bundle();
        bundle.putString("orderid", this.getIntent().getExtras().getString("taskid"));
        bundle.putString("ordertype", this.getIntent().getExtras().getString("tasktype"));
        setPageType("工参详情", -1, null);
    }

}
