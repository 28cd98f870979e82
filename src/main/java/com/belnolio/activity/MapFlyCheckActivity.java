/*
 * Shows a map page whose view is a FlyCheckMapPresenter built from the intent extras.
 * showRightButton pairs it with a SearchPresenter bound to a LocationApiImpl, and onCreate
 * inflates it and sets up the page. The map lives in FlyCheckMapPresenter's static mapView, to
 * which pause, resume and destroy are forwarded.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.LocationApiImpl;
import app.presenter.SearchPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.FlyCheckMapPresenter;

public class MapFlyCheckActivity extends BaseActivity {
    private LocationApiImpl locationApi;

    private FlyCheckMapPresenter view;
    private SearchPresenter presenter;

    @Override
    protected void showRightButton() {
        locationApi = new LocationApiImpl();
        view = new FlyCheckMapPresenter(this, getIntent().getExtras());
        presenter = new SearchPresenter(this);
        presenter.bind(view, locationApi);
        // The view receives the presenter that was bound to it, so requests started from the view
        // go through that presenter.
        view.setDataRequester(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // view comes from showRightButton and must exist by the time it is inflated here.
        setContentView(view.createView());

        initViews();
        setPageType("飞行检查", -1, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //实现mapView.onDestroy()
        FlyCheckMapPresenter.mapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        FlyCheckMapPresenter.mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        FlyCheckMapPresenter.mapView.onResume();
    }
}
