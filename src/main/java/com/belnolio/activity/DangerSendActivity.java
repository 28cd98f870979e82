/*
 * Shows the form for dispatching hazards and work orders. showRightButton builds a
 * DispatchOrderView from the intent extras, an OrderActionApiImpl model and a DataCodePresenter,
 * with the activity as the presenter's context. onCreate inflates the view and sets page type -1.
 * Results from launched activities are passed straight on to the view.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.request.OrderActionApiImpl;
import app.presenter.DataCodePresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.DispatchOrderView;

/**
 * 隐患及工单派单
 */
public class DangerSendActivity extends BaseActivity {

    public DispatchOrderView view;
    OrderActionApiImpl model;
    DataCodePresenter presenter;

    @Override
    protected void showRightButton() {

        view = new DispatchOrderView(this, getIntent().getExtras());
        model = new OrderActionApiImpl();

        presenter = new DataCodePresenter(this);
        presenter.bind(view, model);
        presenter.setContext(this);
        view.setPresenter(presenter);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The view receives every result unfiltered and decides what each request code means.
        view.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        setPageType("隐患派单", -1, null);
    }
}
