/*
 * Shows the hazard list. showRightButton binds a DangerListView, a PageQueryApi model and a
 * DangerPresenter2 that also holds this activity as its context. onCreate inflates the view once
 * super.onCreate returns, runs initViews and sets page type -1 without parameters.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.PageQueryApi;
import app.presenter.DangerPresenter2;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.DangerListView;

public class DangerListActivity extends BaseActivity {

    public DangerListView view;
    PageQueryApi model;
    DangerPresenter2 presenter;

    @Override
    protected void showRightButton() {

        view = new DangerListView(this);
        model = new PageQueryApi();

        presenter = new DangerPresenter2(this);
        presenter.bind(view, model);
        presenter.setContext(this);
        view.setPresenter(presenter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        setPageType("隐患列表", -1, null);
    }
}
