/*
 * Shows the dispatch list for hazards and work orders. showRightButton binds a DangerSendListView,
 * a ReportTimeApiImpl model and a DataQueryPresenter that holds this activity as its context.
 * onCreate only inflates the view, calling neither initViews nor setPageType.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.request.ReportTimeApiImpl;
import app.presenter.DataQueryPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.DangerSendListView;

/**
 * 隐患及工单派单列表
 */
public class DangerSendListActivity extends BaseActivity {

    public DangerSendListView view;
    ReportTimeApiImpl model;
    DataQueryPresenter presenter;

    @Override
    protected void showRightButton() {

        view = new DangerSendListView(this);
        model = new ReportTimeApiImpl();

        presenter = new DataQueryPresenter(this);
        presenter.bind(view, model);
        presenter.setContext(this);
        view.setPresenter(presenter);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Selection results from launched activities are handed to the view along with their
        // request and result codes.
        view.handleSelectResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
    }
}
