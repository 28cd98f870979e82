/*
 * Shows the detail of one low-end optimization work order. showRightButton wires a detail view
 * built from the intent extras to a work-order presenter and a command API. onCreate installs the
 * view and gives the page setup the order id and type. Results from screens it starts go to the
 * view.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.request.OrderCommandApi;
import app.presenter.WorkOrderPresenter4;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.LowDetailView;

public class LowDetailActivity extends BaseActivity {

    public LowDetailView view;
    OrderCommandApi model;
    WorkOrderPresenter4 presenter;


    @Override
    protected void showRightButton() {
        view = new LowDetailView(this, getIntent().getExtras());
        model = new OrderCommandApi();
        presenter = new WorkOrderPresenter4(this);
        presenter.bind(view, model);
        presenter.setContext(this);
        view.setPresenter(presenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        view.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        Bundle bundle = new Bundle();
        try{
            // The id is read from an extra that is itself named orderid, and ordertype is fixed at
            // "502" here instead of being read from the intent.
            bundle.putString("orderid",getIntent().getStringExtra("orderid"));
            bundle.putString("ordertype","502");
        }catch (Exception ex){
            ex.printStackTrace();
        }
        setPageType("低端优化工单详情", 4, bundle);
    }
}
