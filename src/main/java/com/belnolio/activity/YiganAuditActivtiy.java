/*
 * Hosts OrderAuditView, built from the intent's extras, bound to OrderAuditApiImpl and
 * BatchSubmitPresenter; the view gets the presenter through setRequester. onCreate shows the view
 * and sets the title with page type -1. Results of started activities go to the view's
 * onSelectResult.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.request.OrderAuditApiImpl;
import app.presenter.BatchSubmitPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.OrderAuditView;

public class YiganAuditActivtiy extends BaseActivity {
    public OrderAuditView view;
    OrderAuditApiImpl model;
    BatchSubmitPresenter presenter;

    @Override
    protected void showRightButton() {
        view = new OrderAuditView(this,this.getIntent().getExtras());
        model = new OrderAuditApiImpl();
        presenter = new BatchSubmitPresenter(this);
        presenter.bind(view,model);
        presenter.setContext(this);
        view.setRequester(presenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing is filtered here, so the view sees every request code after super has run.
        view.onSelectResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        setPageType("一干工单审核",-1,null);
    }
}
