/*
 * Shows per-visit expense statistics by city and major in tabs. showRightButton binds a
 * CityMajorTabView, a ReservedRequestC model and a CachePresenter, and registers the presenter
 * with the view through onEvent. onCreate inflates the view, runs initViews and sets page type -1.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.ReservedRequestC;
import app.presenter.CachePresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.CityMajorTabView;

public class ExpenseCountRoleActivity extends BaseActivity {

    public CityMajorTabView view;
    ReservedRequestC model;
    CachePresenter presenter;

    @Override
    protected void showRightButton() {

        view = new CityMajorTabView(this, getIntent().getExtras());
        model = new ReservedRequestC();

        presenter = new CachePresenter(this);
        presenter.bind(view, model);
        presenter.setContext(this);
        view.onEvent(presenter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        setPageType("按次费用统计", -1, null);
    }
}
