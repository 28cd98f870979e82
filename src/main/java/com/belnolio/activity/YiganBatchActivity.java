/*
 * Hosts AuditBatchView, built from the intent's extras, with TotalTaskApi as model and
 * DataLoadPresenter2 as presenter. showRightButton creates and links the three and sets this
 * activity as the presenter's context. onCreate shows the view and sets the title with page type
 * -1. Activity results are forwarded to the view as they come.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.request.TotalTaskApi;
import app.presenter.DataLoadPresenter2;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.AuditBatchView;

public class YiganBatchActivity extends BaseActivity {
    public AuditBatchView view;
    TotalTaskApi model;
    DataLoadPresenter2 presenter;

    @Override
    protected void showRightButton() {
        view = new AuditBatchView(this,this.getIntent().getExtras());
        model = new TotalTaskApi();
        presenter = new DataLoadPresenter2(this);
        presenter.bind(view,model);
        presenter.setContext(this);
        view.setPresenter(presenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        view.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        setPageType("批量汇总工单",-1,null);
    }
}
