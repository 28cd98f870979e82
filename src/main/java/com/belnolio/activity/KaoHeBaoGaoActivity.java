/*
 * Shows the result report for one assessment record. showRightButton wires a report view, a list
 * presenter and an approval request model. onCreate installs the layout and hands setPageType the
 * record id and type copied from the intent. Results from screens this one starts are passed to
 * the view's selection handler.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.request.TaskApprovalRequest;
import app.presenter.ApprovalListPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.ReportApprovalView;

public class KaoHeBaoGaoActivity extends BaseActivity {

    private ReportApprovalView view;
    private ApprovalListPresenter presenter;
    private TaskApprovalRequest model;

    @Override
    protected void showRightButton() {
        model = new TaskApprovalRequest();
        view = new ReportApprovalView(this, getIntent().getExtras());
        presenter = new ApprovalListPresenter(this);
        presenter.bind(view, model);
        view.setPresenter(presenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No filtering is done here, so every request code and result code reaches
        // handleSelectResult.
        view.handleSelectResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        Bundle bundle = new Bundle();
        try{
            // Only the id is renamed, from "id" to "orderid"; ordertype is copied under its own
            // name.
            bundle.putString("orderid",getIntent().getStringExtra("id"));
            bundle.putString("ordertype",getIntent().getStringExtra("ordertype"));
        }catch (Exception ex){
            ex.printStackTrace();
        }

        setPageType("考核结果报告", 4, bundle);
    }
}
