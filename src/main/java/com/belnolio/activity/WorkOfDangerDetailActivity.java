/*
 * Shows WorkDangerDetailView, built from the intent's extras, with AccidentApi as model and
 * LoadingPresenter3 as presenter. The presenter gets the view, the model and this activity as
 * context before the view receives the presenter. onCreate then shows the layout, runs initViews,
 * and sets the title with page type -1 and no bundle.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.AccidentApi;
import app.presenter.LoadingPresenter3;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.WorkDangerDetailView;

public class WorkOfDangerDetailActivity extends BaseActivity {
    public WorkDangerDetailView view;
    AccidentApi model;
    LoadingPresenter3 presenter;

    @Override
    protected void showRightButton() {
        view = new WorkDangerDetailView(this,this.getIntent().getExtras());
        model = new AccidentApi();
        presenter = new LoadingPresenter3(this);
        presenter.bind(view,model);
        presenter.setContext(this);
        view.setPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        setPageType("隐患详情",-1,null);
    }
}
