/*
 * Shows expense statistics. showRightButton binds a FeeStatisticsView built from the intent
 * extras, a ReservedRequestC model and a CachePresenter holding this activity as its context.
 * onCreate only inflates the view, with no initViews or setPageType call.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.ReservedRequestC;
import app.presenter.CachePresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.FeeStatisticsView;

public class ExpenseCountActivity extends BaseActivity {

    public FeeStatisticsView view;
    ReservedRequestC model;
    CachePresenter presenter;

    @Override
    protected void showRightButton() {

        view = new FeeStatisticsView(this, getIntent().getExtras());
        model = new ReservedRequestC();

        presenter = new CachePresenter(this);
        presenter.bind(view, model);
        presenter.setContext(this);
        view.setPresenter(presenter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
    }
}
