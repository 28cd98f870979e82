/*
 * Hosts an assessment list: an AssessmentListView is bound to a MonthlyListApiImpl model through a
 * ReceiptPresenter, and the view's layout becomes the content without initViews or setPageType
 * being called here.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.request.MonthlyListApiImpl;
import app.presenter.ReceiptPresenter;
import com.belnolio.mvp.view.AssessmentListView;

public class AssessmentSearchActivity extends com.belnolio.mvp.base.BaseActivity {
    public AssessmentListView view;
    @Override
    protected void showRightButton() {
        view=new AssessmentListView(this);

        model=new MonthlyListApiImpl();

        presenter=new ReceiptPresenter(this);
        presenter.bind(view,model);
        presenter.setContext(this);
        view.setPresenter(presenter);
    }
    MonthlyListApiImpl model;
    ReceiptPresenter presenter;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returned result is passed to the view's reloadData with its request and result
        // codes. Any filtering by code is left to the view.
        view.reloadData(requestCode,resultCode,data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
    }
}
