/*
 * Shows a location map: showRightButton builds a LocationMapView from the intent extras and binds
 * it to a TaskPresenter and an EmptyApiThree, and onCreate inflates it and sets up the page.
 * Pause, resume and destroy are forwarded to the static LocationMapView.mapView.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.EmptyApiThree;
import app.presenter.TaskPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.LocationMapView;

public class MapMarkerActivity extends BaseActivity {
    private EmptyApiThree api;

    private LocationMapView view;
    private TaskPresenter presenter;

    @Override
    protected void showRightButton() {
        api = new EmptyApiThree();
        view = new LocationMapView(this, getIntent().getExtras());
        presenter = new TaskPresenter(this);
        presenter.bind(view, api);
        // The view gets the same presenter it was bound to, linking both directions.
        view.setPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        setPageType("地图", -1, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view is static on LocationMapView, so this activity forwards lifecycle calls to
        // it rather than owning it.
        LocationMapView.mapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocationMapView.mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocationMapView.mapView.onResume();
    }
}
