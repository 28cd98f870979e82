/*
 * Shows WorkOfDangerListView, built from the intent's extras, backed by OrgMonthApi and
 * WorkOrderLoadPresenter. showRightButton binds them and sets this activity as the presenter's
 * context. onCreate needs that done first because it calls view.createView right after
 * super.onCreate, then calls initViews and setPageType with -1 and no bundle.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.OrgMonthApi;
import app.presenter.WorkOrderLoadPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.WorkOfDangerListView;

public class WorkOfDangerListActivity extends BaseActivity {
    public WorkOfDangerListView view;
    OrgMonthApi model;
    WorkOrderLoadPresenter presenter;

    @Override
    protected void showRightButton() {
        view = new WorkOfDangerListView(this,this.getIntent().getExtras());
        model = new OrgMonthApi();
        presenter = new WorkOrderLoadPresenter(this);
        presenter.bind(view,model);
        presenter.setContext(this);
        view.setPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        setPageType("待处理隐患工单",-1,null);
    }
}
