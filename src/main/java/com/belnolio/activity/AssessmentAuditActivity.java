/*
 * Hosts a ReviewStepView built from the intent extras, with a ReportStepApi model and a
 * SubmitPresenter3, under the provincial assessment review title; activity results are forwarded
 * to the view.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.request.ReportStepApi;
import app.presenter.SubmitPresenter3;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.ReviewStepView;

public class AssessmentAuditActivity extends BaseActivity {

    public ReviewStepView view;
    ReportStepApi model;
    SubmitPresenter3 presenter;

    @Override
    protected void showRightButton() {
        view = new ReviewStepView(this, getIntent().getExtras());
        model = new ReportStepApi();
        presenter = new SubmitPresenter3(this);
        presenter.bind(view, model);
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
        // view is assigned only in showRightButton, so that method must have run before this line,
        // during super.onCreate.
        setContentView(view.createView());
        initViews();
        setPageType("省考核审核", -1, null);
    }
}
