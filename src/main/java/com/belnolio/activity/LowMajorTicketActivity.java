/*
 * Shows the list of low-end optimization work orders. showRightButton builds a batch-style view
 * from the intent extras and binds it to a service presenter and a request model. onCreate
 * installs the layout and sets the title with no page extras. view.setPresenter is not called
 * here.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.ReservedRequestG;
import app.presenter.ServicePresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.LowBatchView2;

public class LowMajorTicketActivity extends BaseActivity {

    public LowBatchView2 view;
    ReservedRequestG model;
    ServicePresenter presenter;


    @Override
    protected void showRightButton() {
        view = new LowBatchView2(this, getIntent().getExtras());
        model = new ReservedRequestG();
        // The presenter is built without the activity. setContext supplies it after bind.
        presenter = new ServicePresenter();
        presenter.bind(view, model);
        presenter.setContext(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        setPageType("低端优化工单", -1, null);
    }
}
