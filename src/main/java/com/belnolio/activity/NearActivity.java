/*
 * Nearby sites screen. A PlaceholderView, a SpareApiE model and a ListPresenterA are built and
 * bound in showRightButton, and onCreate inflates the view and sets the title.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.SpareApiE;
import app.presenter.ListPresenterA;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.PlaceholderView;

public class NearActivity extends BaseActivity {

    public PlaceholderView view;

    SpareApiE model;

    ListPresenterA presenter;

    @Override
    protected void showRightButton() {
        view = new PlaceholderView(this);

        model = new SpareApiE();

        presenter = new ListPresenterA(this);
        presenter.bind(view, model);
        presenter.setContext(this);

        // The presenter is handed to the view after bind.
        view.setModel(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加载页面
        setContentView(view.createView());

        //初始化控件
        initViews();
        setPageType("附近站点", -1, null);

    }

}
