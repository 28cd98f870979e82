/*
 * Station selection screen: showRightButton links a StationSearchView built from the intent
 * extras, an ItemListPresenter2 and a KeyPagedApi, and onCreate shows that view and sets the page
 * title.
 */
package com.belnolio.activity;

import android.os.Bundle;
import android.os.Handler;

import app.api.request.KeyPagedApi;
import app.presenter.ItemListPresenter2;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.StationSearchView;

/**
 * Acitvity 站点选择
 */
public class StationSelectActivity extends BaseActivity {
    private ItemListPresenter2 presenter;
    private StationSearchView view;
    private KeyPagedApi model;

    @Override
    protected void showRightButton() {
        model = new KeyPagedApi();
        view = new StationSearchView(this, getIntent().getExtras());
        presenter = new ItemListPresenter2(this);
        presenter.bind(view, model);
        view.setPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // view is assigned only in showRightButton, so that method must already have run, or
        // createView throws a NullPointerException.
        setContentView(view.createView());
        initViews();
        setPageType("站点选择", -1, null);
    }

    public static Handler handler;
}
