/*
 * Shows the resource range map, using a SiteMapPresenter built from the intent extras as the view.
 * showRightButton binds it to a SignPresenter and an OrderQueryApi, and onCreate inflates it.
 * Pause, resume and destroy are forwarded to the static SiteMapPresenter.mapView.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.OrderQueryApi;
import app.presenter.SignPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.SiteMapPresenter;

/**
 * 资源范围地图页
 */
public class MapRangeActivity extends BaseActivity {
    private OrderQueryApi api;

    private SiteMapPresenter view;
    private SignPresenter presenter;

    @Override
    protected void showRightButton() {
        api = new OrderQueryApi();
        view = new SiteMapPresenter(this, getIntent().getExtras());
        presenter = new SignPresenter(this);
        presenter.bind(view, api);
        // The view gets the presenter it was bound to, so the two reference each other.
        view.setPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // view is created in showRightButton and must exist by the time it is inflated here.
        setContentView(view.createView());
        initViews();
        setPageType("资源范围", -1, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //实现mapView.onDestroy()
        SiteMapPresenter.mapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SiteMapPresenter.mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SiteMapPresenter.mapView.onResume();
    }
}
