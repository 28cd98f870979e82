/*
 * Shows assessment progress: showRightButton wires an AssessmentProgressView to a
 * StatusListApiImpl model through an AssessmentProgressPresenter and hands the presenter back to
 * the view. onCreate then uses the view's layout, calls initViews and passes a title with type -1
 * to setPageType.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.StatusListApiImpl;
import app.presenter.AssessmentProgressPresenter;
import com.belnolio.mvp.view.AssessmentProgressView;

public class AssessmentProgressActivity extends com.belnolio.mvp.base.BaseActivity {
    public AssessmentProgressView view;

    @Override
    protected void showRightButton() {
        view=new AssessmentProgressView(this);
        model=new StatusListApiImpl();
        presenter=new AssessmentProgressPresenter(this);
        presenter.bind(view,model);
        presenter.setContext(this);
        view.setPresenter(presenter);
    }

    StatusListApiImpl model;
    AssessmentProgressPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        setPageType("考核进度",-1,null);
    }
}
