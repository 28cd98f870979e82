/*
 * Builds an assessment audit detail screen: showRightButton gives an AssessmentCheckView the
 * intent extras and binds it to a MonthDataApi model through a FetchUploadPresenter. onCreate then
 * shows the view's layout and passes a fixed title and type -1 to setPageType.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.MonthDataApi;
import app.presenter.FetchUploadPresenter;
import com.belnolio.mvp.view.AssessmentCheckView;

public class AssessmentCheckActivity extends com.belnolio.mvp.base.BaseActivity {
    public AssessmentCheckView view;

    @Override
    protected void showRightButton() {
        view=new AssessmentCheckView(this,getIntent().getExtras());
        model=new MonthDataApi();
        presenter=new FetchUploadPresenter(this);
        presenter.bind(view,model);
        presenter.setContext(this);
        view.setPresenter(presenter);
    }

    MonthDataApi model;
    FetchUploadPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // view is assigned only in showRightButton, so that wiring must already have run by the
        // time super.onCreate returns.
        setContentView(view.createView());
        initViews();
        setPageType("省考核稽核详情",-1,null);
    }
}
