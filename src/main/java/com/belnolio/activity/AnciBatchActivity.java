/*
 * Hosts a WorkOrderListView built from the intent extras, fed by a TotalApi model through a
 * PageDataService, under the batch-summary work order title.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.request.TotalApi;
import app.presenter.PageDataService;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.WorkOrderListView;

public class AnciBatchActivity extends BaseActivity{
    public WorkOrderListView view;
    TotalApi model;
    PageDataService presenter;

    @Override
    protected void showRightButton() {
        view = new WorkOrderListView(this, getIntent().getExtras());
        model = new TotalApi();
        presenter = new PageDataService(this);
        presenter.bind(view, model);
        presenter.setContext(this);
        view.setPresenter(presenter);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result, whatever its request code, is handed to the list view's
        // audit-result handler, which decides what to do with it.
        view.onAuditResult(requestCode,resultCode,data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        setPageType("批量汇总工单",-1,null);

    }
}
