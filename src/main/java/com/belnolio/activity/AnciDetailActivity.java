/*
 * Shows a per-occurrence work order detail page through an AnciDetailView, an OrderSignApi and a
 * WorkOrderPresenter3. onCreate builds the header bundle from the intent and picks the header by
 * the activityName extra; activity results go to the view.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.request.OrderSignApi;
import app.presenter.WorkOrderPresenter3;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.AnciDetailView;

public class AnciDetailActivity extends BaseActivity {
    public AnciDetailView view;
    OrderSignApi model;
    WorkOrderPresenter3 presenter;

    @Override
    protected void showRightButton() {


        view = new AnciDetailView(this, getIntent().getExtras());
        model = new OrderSignApi();
        presenter = new WorkOrderPresenter3(this);
        presenter.bind(view, model);
        presenter.setContext(this);
        view.setPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        Bundle bundle = new Bundle();
        try{
            bundle.putString("orderid",getIntent().getStringExtra("orderid"));
            // The order type is fixed rather than read from the intent, so every header from this
            // page carries "502".
            bundle.putString("ordertype","502");//按次工单类型

            String activityName =getIntent().getStringExtra("activityName");
            // No activityName gives the plain detail header with type 4; "FlyCheckListActivity"
            // adds five resource and task extras and uses type 31; any other name leaves
            // setPageType uncalled, so no header type is set.
            if(activityName==null){
                setPageType("按次工单详情",4,bundle);
            }else if ("FlyCheckListActivity".equals(activityName)) {
                bundle.putString("resId",getIntent().getStringExtra("resId"));
                bundle.putString("restype",getIntent().getStringExtra("restype"));
                bundle.putString("resName",getIntent().getStringExtra("resName"));
                bundle.putString("taskId",getIntent().getStringExtra("taskId"));
                bundle.putString("taskType",getIntent().getStringExtra("taskType"));
                setPageType("按次工单已办详情",31,bundle);
            }

        }catch (Exception e){
            e.printStackTrace();
        }


    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        view.handleActivityResult(requestCode, resultCode, data);
    }

}
