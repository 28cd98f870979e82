/*
 * Shows the details of a completed work-parameter order. showRightButton builds the view from the
 * intent extras and binds it to the TaskFileApi model through a DataLoaderPresenter. onCreate
 * shows the view and publishes the running activity in the static instance. It then sets page type
 * -1.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.TaskFileApi;
import app.presenter.DataLoaderPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.ProParaOverDetailView;

/**
 * 已完成工参详情
 */
public class ProParaOverDetailActivity extends BaseActivity {
    ProParaOverDetailView proParaOverDetailView;
    TaskFileApi proParaOverDetailModel;
    DataLoaderPresenter proParaOverDetailPresenter;
    /**
     * Assigned in onCreate, so it refers to the most recently created instance of this activity.
     */
    public static ProParaOverDetailActivity instance = null;

    @Override
    protected void showRightButton() {
        proParaOverDetailModel = new TaskFileApi();

        // The model is created before the view, and both exist before bind links them in the
        // presenter.
        proParaOverDetailView = new ProParaOverDetailView(this, this.getIntent().getExtras());
        proParaOverDetailPresenter = new DataLoaderPresenter(this);

        proParaOverDetailPresenter.bind(proParaOverDetailView, proParaOverDetailModel);
        proParaOverDetailView.setPresenter(proParaOverDetailPresenter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(proParaOverDetailView.createView());
        // Set after setContentView, so code that reads instance finds an activity whose view is
        // already attached.
        instance =this;
        initViews();
        Bundle bundle = new Bundle();
        bundle.putString("orderid", this.getIntent().getExtras().getString("taskid"));
        bundle.putString("ordertype", this.getIntent().getExtras().getString("tasktype"));
        setPageType("工参详情", -1, null);
    }
}
