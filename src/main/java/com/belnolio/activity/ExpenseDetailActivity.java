/*
 * Builds an expense detail screen by linking an ExpenseDetailView, a TaskIdRequest model and a
 * DataListPresenter, then shows the view and sets the page header. showRightButton creates and
 * wires the three objects, and onCreate needs the view to exist already when it calls createView.
 * Every activity result is forwarded to the view. The header bundle carries the incoming id extra
 * as orderid, with ordertype fixed to 502.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.request.TaskIdRequest;
import app.presenter.DataListPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.ExpenseDetailView;

public class ExpenseDetailActivity extends BaseActivity {

    TaskIdRequest expenseDetailModel;
    public ExpenseDetailView expenseDetailView;
    DataListPresenter expenseDetailPresenter;

    @Override
    protected void showRightButton() {
        // The view receives the launching intent's extras directly, so it reads its own inputs
        // from them.
        expenseDetailView = new ExpenseDetailView(ExpenseDetailActivity.this,getIntent().getExtras());
        expenseDetailModel = new TaskIdRequest();
        expenseDetailPresenter = new DataListPresenter(ExpenseDetailActivity.this);
        // Binding runs both ways: the presenter holds the view and the model here, and the view
        // gets the presenter two lines below so its events can reach it.
        expenseDetailPresenter.bind(expenseDetailView, expenseDetailModel);
        expenseDetailPresenter.setContext(ExpenseDetailActivity.this);
        expenseDetailView.setPresenter(expenseDetailPresenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on whatever their request or result code, so any filtering happens
        // inside the view.
        expenseDetailView.handleActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(expenseDetailView.createView());
        initViews();
        Bundle pageExtras = new Bundle();
        // A missing id extra comes back null and is stored as null. If anything here throws, the
        // exception is only logged and setPageType still runs with whatever was already put.
        try {
            pageExtras.putString("orderid", getIntent().getStringExtra("id"));
            pageExtras.putString("ordertype", "502");
        } catch (Exception e) {
            e.printStackTrace();
        }
        setPageType("费用账单", 4, pageExtras);
    }
}
