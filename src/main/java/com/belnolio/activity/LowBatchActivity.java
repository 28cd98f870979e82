/*
 * Shows the batch summary of work orders. showRightButton creates the batch view from the intent
 * extras and ties it to a data-load presenter and an id-based API. onCreate installs the layout
 * and sets the page title with no extra data. Results from started screens are passed to the view
 * unchanged.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.request.TotalIdApi;
import app.presenter.DataLoadPresenter6;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.LowBatchView;

public class LowBatchActivity extends BaseActivity {

    public LowBatchView view;
    TotalIdApi model;
    DataLoadPresenter6 presenter;


    @Override
    protected void showRightButton() {
        view = new LowBatchView(this, getIntent().getExtras());
        model = new TotalIdApi();
        presenter = new DataLoadPresenter6(this);
        presenter.bind(view, model);
        presenter.setContext(this);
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
        setPageType("批量汇总工单", -1, null);
    }
}
