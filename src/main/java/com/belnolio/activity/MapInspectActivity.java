/*
 * Shows a map of the inspection sites passed in the intent. showRightButton reads the site list,
 * view name and plan id extras into an InspectMapView3 and binds it with a ConfigPresenter and an
 * EmptyApiOne; onCreate then inflates it. Map lifecycle calls are forwarded to the static
 * InspectMapView3.mapView.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.EmptyApiOne;
import app.presenter.ConfigPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.InspectMapView3;
import com.belnolio.obj.InspectSiteBean;

import java.util.ArrayList;

/**
 * 地图
 */
public class MapInspectActivity extends BaseActivity {
    private EmptyApiOne api;
    private InspectMapView3 view;
    private ConfigPresenter presenter;

    private ArrayList<InspectSiteBean.ValueBean> siteBeans;

    @Override
    protected void showRightButton() {
        api = new EmptyApiOne();
        try {
            // Unchecked cast: the "inspectSiteBeanList" extra must be a serialized ArrayList of
            // site beans, and a missing extra reaches the view as null. Any exception while
            // reading or building is printed and setup carries on.
            siteBeans = (ArrayList<InspectSiteBean.ValueBean>) getIntent().getSerializableExtra("inspectSiteBeanList");
            view = new InspectMapView3(this, siteBeans, getIntent().getStringExtra("viewName"), getIntent().getStringExtra("planId"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        presenter = new ConfigPresenter(this);
        presenter.bind(view, api);
        // Hands the bound presenter to the view after binding.
        view.onDataReceived(presenter);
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
        InspectMapView3.mapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause, resume and destroy all go to the single static map view owned by InspectMapView3.
        InspectMapView3.mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        InspectMapView3.mapView.onResume();
    }

}
