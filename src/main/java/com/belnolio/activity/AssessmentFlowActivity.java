/*
 * Shows a review-history screen: showRightButton binds a ReviewHistoryView, which gets the intent
 * extras, to a ProcessListApiImpl model through a DataLoadPresenter8. onCreate then installs the
 * view's layout, calls initViews and passes a title with type -1 to setPageType.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.ProcessListApiImpl;
import app.presenter.DataLoadPresenter8;
import com.belnolio.mvp.view.ReviewHistoryView;

public class AssessmentFlowActivity extends com.belnolio.mvp.base.BaseActivity {

    public ReviewHistoryView view;

    @Override
    protected void showRightButton() {
        view=new ReviewHistoryView(this,getIntent().getExtras());
        model=new ProcessListApiImpl();
        presenter=new DataLoadPresenter8(this);
        presenter.bind(view,model);
        presenter.setContext(this);
        view.setPresenter(presenter);
    }

    ProcessListApiImpl model;
    DataLoadPresenter8 presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        setPageType("历史流程",-1,null);
    }
}
