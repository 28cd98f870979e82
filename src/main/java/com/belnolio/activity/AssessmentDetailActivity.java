/*
 * Builds a detail screen from an AssessmentDetailPage that gets the intent extras, a TaskInfoApi
 * model and a DetailPresenter5. Unlike most sibling screens, it does not call initViews or
 * setPageType here.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.request.TaskInfoApi;
import app.presenter.DetailPresenter5;
import com.belnolio.mvp.view.AssessmentDetailPage;

public class AssessmentDetailActivity extends com.belnolio.mvp.base.BaseActivity {

    public AssessmentDetailPage view;

    @Override
    protected void showRightButton() {
        view=new AssessmentDetailPage(this,getIntent().getExtras());

        model=new TaskInfoApi();
        presenter=new DetailPresenter5(this);
        presenter.bind(view,model);
        presenter.setContext(this);
        view.setPresenter(presenter);
    }

    TaskInfoApi model;
    DetailPresenter5 presenter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of activities started from this screen go to the page after the superclass has
        // handled them, so the page can react to them.
        view.handleResult(requestCode,resultCode,data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
    }
}
