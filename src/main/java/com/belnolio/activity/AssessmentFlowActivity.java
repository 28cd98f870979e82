package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.ProcessListApiImpl;
import app.core.mvp.presenter.AssessmentFlowPresenter;
import com.belnolio.mvp.view.ReviewHistoryView;

public class AssessmentFlowActivity extends com.belnolio.mvp.base.BaseActivity {

    public ReviewHistoryView view;

    @Override
    protected void showRightButton() {
        view=new ReviewHistoryView(this,getIntent().getExtras());
        model=new ProcessListApiImpl();
        presenter=new AssessmentFlowPresenter(this);
        presenter.bind(view,model);
        presenter.setContext(this);
        view.setPresenter(presenter);
    }

    ProcessListApiImpl model;
    AssessmentFlowPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        setPageType("历史流程",-1,null);
    }
}
