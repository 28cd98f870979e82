/*
 * Hosts an ExpertSeatPage bound to a SpareApiQ model through a ReportPresenter2. onCreate sets the
 * page as content, calls initViews and sets a header with no extras.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.SpareApiQ;
import app.presenter.ReportPresenter2;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.ExpertSeatPage;

public class ExpertOnLineActivity extends BaseActivity {

    SpareApiQ expertOnLineModel;
    public ExpertSeatPage expertOnLineView;
    ReportPresenter2 expertOnLinePresenter;

    @Override
    protected void showRightButton() {
        expertOnLineView = new ExpertSeatPage(ExpertOnLineActivity.this);
        expertOnLineModel = new SpareApiQ();
        expertOnLinePresenter = new ReportPresenter2(ExpertOnLineActivity.this);
        expertOnLinePresenter.bind(expertOnLineView, expertOnLineModel);
        expertOnLinePresenter.setContext(ExpertOnLineActivity.this);
        // The page keeps the presenter for its events, and this wiring must be done before
        // onCreate calls createView.
        expertOnLineView.setPresenter(expertOnLinePresenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(expertOnLineView.createView());
        initViews();
        setPageType("专家在线", -1, null);

    }

}
