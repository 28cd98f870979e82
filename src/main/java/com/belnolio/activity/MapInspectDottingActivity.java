/*
 * Shows a site map without preloaded sites. showRightButton builds an InspectSiteMapView from a
 * null list and the "viewName" extra and binds it to a ConfigPresenter and an EmptyApiOne;
 * onCreate then inflates it. Lifecycle calls go to the static InspectSiteMapView.mapView, which
 * onDestroy clears after destroying it.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.EmptyApiOne;
import app.presenter.ConfigPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.InspectSiteMapView;
import com.belnolio.obj.InspectSiteTransListBean;

import java.util.ArrayList;

public class MapInspectDottingActivity extends BaseActivity {
    private EmptyApiOne api;

    private InspectSiteMapView view;
    private ConfigPresenter presenter;

    /**
     * Never filled in this class; it is set to null in showRightButton and passed to the view as
     * is.
     */
    private ArrayList<InspectSiteTransListBean.ValueBean> siteBeans;

    @Override
    protected void showRightButton() {
        api = new EmptyApiOne();
        siteBeans = null;
        try {
            view = new InspectSiteMapView(this, siteBeans, getIntent().getStringExtra("viewName"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        presenter = new ConfigPresenter(this);
        presenter.bind(view, api);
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
        //实现mapView.onDestroy()
        InspectSiteMapView.mapView.onDestroy();
        // Clearing the static field drops the reference to the destroyed map view so it is not
        // held after this screen ends.
        InspectSiteMapView.mapView = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        InspectSiteMapView.mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        InspectSiteMapView.mapView.onResume();
    }
}
