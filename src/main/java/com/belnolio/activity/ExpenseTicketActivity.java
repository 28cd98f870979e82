/*
 * Shows a tabbed review screen for expense tickets. showRightButton creates a ResourceTabView from
 * the intent extras, binds it to a SpareApiA model through a DefaultPresenter2, and registers that
 * presenter as the view's tab listener. A separate ExpenseUndoView receives the activity results.
 * onCreate sets the tab view as content and passes a header bundle whose TicketType is Expense.
 * The back key closes the screen.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import app.api.request.SpareApiA;
import app.presenter.DefaultPresenter2;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.ExpenseUndoView;
import com.belnolio.mvp.view.ResourceTabView;

public class ExpenseTicketActivity extends BaseActivity {
    SpareApiA expenseTicketModel;
    ResourceTabView expenseTicketView;
    DefaultPresenter2 expenseTicketPresenter;
    ExpenseUndoView expenseTicketResultView;

    @Override
    protected void showRightButton() {
        expenseTicketView = new ResourceTabView(this,getIntent().getExtras());
        expenseTicketPresenter = new DefaultPresenter2();
        expenseTicketModel = new SpareApiA();
        expenseTicketPresenter.setContext(this);
        expenseTicketPresenter.bind(expenseTicketView,expenseTicketModel);
        // The presenter reaches the view only as its tab listener, with no setPresenter call.
        expenseTicketView.setTabListener(expenseTicketPresenter);
        // This view is built from the activity alone and is the only target of onActivityResult,
        // so the tab view never sees results.
        expenseTicketResultView = new ExpenseUndoView(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        expenseTicketResultView.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(expenseTicketView.createView());
        initViews();
        Bundle pageExtras = new Bundle();
        pageExtras.putString("TicketType", "Expense");
        setPageType("费用审核", 10, pageExtras);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // After finish() the back key is still passed to super, so the default handling runs
            // as well.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
