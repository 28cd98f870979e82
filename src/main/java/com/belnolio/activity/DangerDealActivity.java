/*
 * Shows the hazard rectification ticket form. showRightButton wires a DangerDealView to a
 * DealResultApi model through a CheckPresenter2 that also keeps this activity as its context.
 * onCreate copies six intent extras into the view and then inflates it. Results from launched
 * activities go to the view's photo result handler.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import app.api.request.DealResultApi;
import app.presenter.CheckPresenter2;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.DangerDealView;

/**
 * 隐患整改工单
 */
public class DangerDealActivity extends BaseActivity {

    public DangerDealView view;
    DealResultApi model;
    CheckPresenter2 presenter;

    @Override
    protected void showRightButton() {

        view = new DangerDealView(this);
        model = new DealResultApi();

        presenter = new CheckPresenter2(this);
        presenter.bind(view, model);
        presenter.setContext(this);
        view.setPresenter(presenter);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, and it is up to the view to match the request code.
        view.handlePhotoResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order, task and process values are handed over before createView is called, and any
        // exception is printed without stopping the inflate.
        try {
            view.setOrderId(getIntent().getStringExtra("id"));
            view.setTitle(getIntent().getStringExtra("taskcode"));
            view.setSubtitle(getIntent().getStringExtra("taskName"));
            view.setCheckId(getIntent().getStringExtra("taskid"));
            view.setFlowId(getIntent().getStringExtra("pid"));
            view.setExtraInfo(getIntent().getStringExtra("processname"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        setContentView(view.createView());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // This only defers to the base class, so permission outcomes get no handling of their own
        // here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
