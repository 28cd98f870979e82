/*
 * Shows an expense form by pairing a FeeBalanceDetailView, built from the intent extras, with a
 * FeeTaskRequest model through a DataPresenter3. onCreate then sets that view as content and sets
 * a header with page type -1 and no extras.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.FeeTaskRequest;
import app.presenter.DataPresenter3;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.FeeBalanceDetailView;

public class ExpenseFormActivity extends BaseActivity {

    FeeTaskRequest expenseFormModel;
    public FeeBalanceDetailView expenseFormView;
    DataPresenter3 expenseFormPresenter;

    @Override
    protected void showRightButton() {
        expenseFormView = new FeeBalanceDetailView(ExpenseFormActivity.this,getIntent().getExtras());
        expenseFormModel = new FeeTaskRequest();
        expenseFormPresenter = new DataPresenter3(ExpenseFormActivity.this);
        expenseFormPresenter.bind(expenseFormView, expenseFormModel);
        expenseFormPresenter.setContext(ExpenseFormActivity.this);
        // Handing the presenter back to the view completes the two-way link, and onCreate builds
        // the view from this state.
        expenseFormView.setPresenter(expenseFormPresenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(expenseFormView.createView());
        initViews();
        setPageType("费用表格", -1, null);

    }
}
