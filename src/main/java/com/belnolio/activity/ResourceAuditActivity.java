/*
 * Resource audit screen. It builds an AuditPageView from the intent extras, binds it to a
 * StepApiImpl through a SubmitPresenter, and shows it under a fixed header. Activity results are
 * passed to the view, and onCreate relies on showRightButton having assigned view during
 * super.onCreate.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.request.StepApiImpl;
import app.presenter.SubmitPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.AuditPageView;

/**
 * 资源审核
 * ***/
public class ResourceAuditActivity extends BaseActivity {


    public AuditPageView view;
    StepApiImpl model;
    SubmitPresenter controller;

    @Override
    protected void showRightButton() {
        view = new AuditPageView(this, getIntent().getExtras());
        model = new StepApiImpl();

        controller = new SubmitPresenter(this);


        controller.bind(view, model);
        // The context is set after bind, and the view receives the presenter only once both are
        // done.
        controller.setContext(this);

        view.setPresenter(controller);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the view after the superclass handles it.
        view.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(view.createView());
        initViews();
        setPageType("资源审核", -1, null);

    }


}
