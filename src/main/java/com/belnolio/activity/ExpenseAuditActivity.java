/*
 * Shows the expense review page. showRightButton binds an AuditResultPage built from the intent
 * extras, a TaskResultApi model and a DataSubmitService that also holds this activity as its
 * context. onCreate inflates the page, runs initViews and sets page type -1.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.TaskResultApi;
import app.presenter.DataSubmitService;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.AuditResultPage;

public class ExpenseAuditActivity extends BaseActivity {

    public AuditResultPage view;
    TaskResultApi model;
    DataSubmitService presenter;

    @Override
    protected void showRightButton() {

        view = new AuditResultPage(this, getIntent().getExtras());
        model = new TaskResultApi();

        presenter = new DataSubmitService(this);
        presenter.bind(view, model);
        presenter.setContext(this);
        view.setPresenter(presenter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        setPageType("费用审核", -1, null);
    }
}
