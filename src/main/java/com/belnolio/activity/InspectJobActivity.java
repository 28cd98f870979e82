/*
 * Shows the inspection work-order tabs for a code passed in the intent, using an OrderTabView
 * driven by a MessagePresenter over a ReservedRequestA model. showRightButton copies the intent's
 * code into a fresh Bundle and wires view, presenter and model. onCreate then uses the view as the
 * whole content view. The secondary title action starts a search in the view, and the extra action
 * opens InspectSiteActivity for a new inspection order.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.request.ReservedRequestA;
import app.presenter.MessagePresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.OrderTabView;

public class InspectJobActivity extends  BaseActivity{

    OrderTabView view;
    ReservedRequestA model;
    private MessagePresenter controller;

    @Override
    protected void showRightButton() {
        Intent intent = getIntent();
        Bundle bundle =new Bundle();
        try {
            // Only the code extra is copied and it may be null; a null intent throws here and is
            // caught, leaving the bundle empty.
            bundle.putString("code",intent.getStringExtra("code"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        view = new OrderTabView(this,bundle);
        controller = new MessagePresenter();
        model = new ReservedRequestA();
        controller.setContext(this);
        controller.bind(view,model);
        // The view receives the presenter through onOrderEvent rather than setPresenter.
        view.onOrderEvent(controller);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        view.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        setPageType("巡检工单",3,null);

    }

    @Override
    public void onSecondaryClick() {
        super.onSecondaryClick();
        view.startSearch();

    }
    @Override
    public void onExtraClick() {
        //跳转到新增巡检单
        Intent intent = new Intent();
        // InspectSiteActivity reads taskcode from the extras bundle, so the key is put even though
        // it is empty.
        intent.putExtra("taskcode","");
        intent.setClass(InspectJobActivity.this,InspectSiteActivity.class);
        startActivity(intent);
    }

}
