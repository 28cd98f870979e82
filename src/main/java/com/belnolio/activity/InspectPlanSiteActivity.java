/*
 * Shows the sites of one inspection plan through a StationTabView2 built from the intent's extras
 * and driven by a MessagePresenter over ReservedRequestA. onCreate passes the plan id and business
 * type 520 to the title bar with page type 4.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.ReservedRequestA;
import app.presenter.MessagePresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.StationTabView2;

/**
 * 巡检计划  站点  工单
 **/
public class InspectPlanSiteActivity extends BaseActivity{

    StationTabView2 view;
    ReservedRequestA model;
    private MessagePresenter controller;

    @Override
    protected void showRightButton() {


        // Extras are handed over as they arrived; the same bundle must also hold the id read in
        // onCreate.
        view = new StationTabView2(this,getIntent().getExtras());
        controller = new MessagePresenter();
        model = new ReservedRequestA();
        controller.setContext(this);
        controller.bind(view,model);
        view.onStationEvent(controller);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();

        // get returns Object, so id must be stored as a String; a launch without extras throws
        // here.
        String orderid = (String) getIntent().getExtras().get("id");
        // 获取 进入 站点页面的参数
        Bundle bundle  = new Bundle();
        // 工单id
        bundle.putString("orderid",orderid);
        // 业务类型 巡检计划520，巡检工单519
        bundle.putString("ordertype","520");
        setPageType("巡检计划", 4,bundle);

    }


}
