/*
 * Shows the historical comparison screen. A HistoricalComparisonView is bound with a DimensionApi
 * model to a HistoricalComparisonPresenter, and onCreate shows the view and sets the title.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.DimensionApi;
import app.presenter.HistoricalComparisonPresenter;
import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.HistoricalComparisonView;

/**
 * 历史对比
 */
public class HistoricalComparisonActivity extends BaseActivity {

    DimensionApi model;
    HistoricalComparisonPresenter presenter;
    public HistoricalComparisonView view;

    @Override
    protected void showRightButton() {

        view = new HistoricalComparisonView(this);
        model = new DimensionApi();
        presenter = new HistoricalComparisonPresenter(this);
        presenter.bind(view, model);
        presenter.setContext(this);
        // The view gets the presenter only after bind and setContext have run on it.
        view.setPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        setPageType("历史对比",-1,null);
    }
}
