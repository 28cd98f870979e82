/*
 * Shows WorkInspectionView, built from the intent's extras, with ReportQueryApiImpl as model and
 * WorkListPresenter as presenter. showRightButton creates and binds them and sets this activity as
 * context. onCreate displays the view, calls initViews, and sets the title with page type -1 and
 * no bundle.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.ReportQueryApiImpl;
import app.presenter.WorkListPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.WorkInspectionView;

public class WorkOfInspectionActivity extends BaseActivity {
    public WorkInspectionView view;
    ReportQueryApiImpl model;
    WorkListPresenter presenter;
    @Override
    protected void showRightButton() {
        view = new WorkInspectionView(this,this.getIntent().getExtras());
        model = new ReportQueryApiImpl();
        presenter = new WorkListPresenter(this);
        presenter.bind(view,model);
        presenter.setContext(this);
        view.setPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        setPageType("巡检情况",-1,null);
    }
}
