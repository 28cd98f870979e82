package com.belnolio.activity;

import android.os.Bundle;

import core.app.mvp.model.LowMajorTicketModel;
import core.app.mvp.presenter.LowMajorTicketPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.LowMajorTicketView;

public class LowMajorTicketActivity extends BaseActivity {

    public LowMajorTicketView view;
    LowMajorTicketModel model;
    LowMajorTicketPresenter presenter;


    @Override
    protected void showRightButton() {
        view = new LowMajorTicketView(this, getIntent().getExtras());
        model = new LowMajorTicketModel();
        // The presenter is built without the activity. setActivity supplies it after attach.
        presenter = new LowMajorTicketPresenter();
        presenter.attach(view, model);
        presenter.setActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        // Page type -1 is set with no bundle.
        setPageType("低端优化工单", -1, null);
    }
}
