/*
 * Ticket flow screen: showRightButton links a TicketFlowPage built from the intent extras to a
 * TicketFlowPresenter and an OrderTypeApiImpl, and onCreate renders the page and sets its title.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.OrderTypeApiImpl;
import app.presenter.TicketFlowPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.TicketFlowPage;

/**
 * Acitvity 工单流程
 */
public class TicketFlowActivity extends BaseActivity {
    private TicketFlowPage view;
    private TicketFlowPresenter presenter;
    private OrderTypeApiImpl model;

    @Override
    protected void showRightButton() {
        model = new OrderTypeApiImpl();
        view = new TicketFlowPage(this, getIntent().getExtras());
        presenter = new TicketFlowPresenter(this);
        presenter.bind(view, model);
        view.setPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // view is assigned only in showRightButton, so that must have run by now, or createView
        // throws a NullPointerException.
        setContentView(view.createView());
        initViews();
        setPageType("工单流程", -1, null);
    }
}
