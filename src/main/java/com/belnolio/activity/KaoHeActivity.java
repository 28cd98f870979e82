/*
 * Shows the detail page of one assessment record. showRightButton builds a detail view from the
 * intent extras and binds it to an approval presenter and a task-step API. onCreate installs that
 * view and passes the record id and type to the page setup. Results from screens started here go
 * straight to the view.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.request.TaskStepApi;
import app.presenter.ApprovalPresenter2;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.ApproveDetailView;

public class KaoHeActivity extends BaseActivity {

    private ApproveDetailView view;
    private ApprovalPresenter2 presenter;
    private TaskStepApi model;

    @Override
    protected void showRightButton() {
        model = new TaskStepApi();
        view = new ApproveDetailView(this, getIntent().getExtras());
        presenter = new ApprovalPresenter2(this);
        presenter.bind(view, model);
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
            // The launching intent's "id" extra is republished under the key "orderid". A missing
            // extra just stores null.
            bundle.putString("orderid",getIntent().getStringExtra("id"));
            bundle.putString("ordertype",getIntent().getStringExtra("ordertype"));
        }catch (Exception ex){
            ex.printStackTrace();
        }

        // Page type 4 is passed together with this bundle, and every screen here that passes 4
        // also supplies orderid and ordertype.
        setPageType("考核详情", 4, bundle);
    }
}
