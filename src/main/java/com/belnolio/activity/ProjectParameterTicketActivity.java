/*
 * Shows work-parameter orders in tabs. showRightButton builds a TabSwitchView and binds it to the
 * ReservedRequestG model through a BasePresenter2. It also builds a ProParaListView2 from the same
 * extras. onCreate shows the tab view from buildView with page type 20. Activity results go to the
 * list view, and back finishes the activity.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import app.api.request.ReservedRequestG;
import app.presenter.BasePresenter2;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.ProParaListView2;
import com.belnolio.mvp.view.TabSwitchView;

/**
 * 工参工单
 */
public class ProjectParameterTicketActivity extends BaseActivity {

    TabSwitchView ticketView;
    BasePresenter2 ticketPresenter;
    ReservedRequestG ticketModel;
    /**
     * Built from the same intent extras as the tab view; in this class it is only used to receive
     * forwarded activity results.
     */
    ProParaListView2 ticketAuxView;

    @Override
    protected void showRightButton() {

        ticketView = new TabSwitchView(this, this.getIntent().getExtras());
        ticketPresenter = new BasePresenter2();
        ticketModel = new ReservedRequestG();

        // This presenter has a no-argument constructor, so it gets the activity through
        // setContext, called before bind.
        ticketPresenter.setContext(this);
        ticketPresenter.bind(ticketView, ticketModel);
        ticketView.setPresenter(ticketPresenter);
        ticketAuxView = new ProParaListView2(this, this.getIntent().getExtras());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to ticketAuxView, not to the tab view that is on screen.
        ticketAuxView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ticketView.buildView());
        initViews();
        try{
            getIntent().getStringExtra("TicketType");
        }catch (Exception e){
            e.printStackTrace();
        }
        setPageType("工参工单", 20, null);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // finish() is called on back and the event still goes on to super.onKeyDown.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
