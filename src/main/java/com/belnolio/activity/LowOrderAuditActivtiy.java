/*
 * Shows the audit screen for a low-end optimization work order. showRightButton builds the
 * approval view from the intent extras and wires it to a submit-record presenter and an audit API.
 * onCreate installs the layout and title, and results from started screens go to the view's result
 * handler.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.request.AuditApi;
import app.presenter.SubmitRecordPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.ApproveView;

public class LowOrderAuditActivtiy extends BaseActivity {

    public ApproveView view;
    AuditApi model;
    SubmitRecordPresenter presenter;


    @Override
    protected void showRightButton() {
        view = new ApproveView(this, getIntent().getExtras());
        model = new AuditApi();
        presenter = new SubmitRecordPresenter(this);
        presenter.bind(view, model);
        presenter.setContext(this);
        view.setPresenter(presenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        view.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        // No bundle is passed, so the page setup receives null extras here.
        setPageType("低端优化审核", -1, null);
    }
}
