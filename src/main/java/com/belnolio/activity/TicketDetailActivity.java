/*
 * Ticket detail screen that binds a FaultDetailView to a WorkOrderDetailPresenter2 and an
 * EventApiImpl, then passes setPageType a bundle built from three intent extras.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.EventApiImpl;
import app.presenter.WorkOrderDetailPresenter2;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.FaultDetailView;

/**
 * Acitvity 工单详情
 */
public class TicketDetailActivity extends BaseActivity {
    private WorkOrderDetailPresenter2 presenter;
    private FaultDetailView view;
    private EventApiImpl model;

    @Override
    protected void showRightButton() {
        model = new EventApiImpl();
        view = new FaultDetailView(this, getIntent().getExtras());
        presenter = new WorkOrderDetailPresenter2(this);
        presenter.bind(view, model);
        view.setPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        // The intent's id extra is stored under the key orderid, and a missing extra is stored as
        // a null value.
        Bundle data = new Bundle();
        try {
            data.putString("orderid", getIntent().getStringExtra("id"));
            data.putString("ordertype", getIntent().getStringExtra("ordertype"));
            data.putString("tagname", getIntent().getStringExtra("tagname"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        setPageType("工单详情", 4, data);
    }
}
