/*
 * Shows a map of the sites passed in the intent. showRightButton reads the "beanList" extra and
 * the "viewName" extra into an InspectMapView2 and binds it with a ConfigPresenter and an
 * EmptyApiOne; onCreate then inflates it. Pause, resume and destroy are forwarded to the static
 * InspectMapView2.mapView.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.EmptyApiOne;
import app.presenter.ConfigPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.InspectMapView2;
import com.belnolio.obj.InspectAroundSiteBean;

import java.util.ArrayList;

/**
 * 地图
 */
public class MapInspectPlanSiteActivity extends BaseActivity {
    private EmptyApiOne api;
    private InspectMapView2 view;
    private ConfigPresenter presenter;

    private ArrayList<InspectAroundSiteBean.ValueBean> siteBeans;

    @Override
    protected void showRightButton() {
        api = new EmptyApiOne();
        try {
            // Unchecked cast: "beanList" must hold a serialized ArrayList of
            // InspectAroundSiteBean.ValueBean, and a missing extra reaches the view as null.
            // Exceptions here are printed and setup continues.
            siteBeans = (ArrayList<InspectAroundSiteBean.ValueBean>) getIntent().getSerializableExtra("beanList");
            view = new InspectMapView2(this, siteBeans, getIntent().getStringExtra("viewName"));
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
        InspectMapView2.mapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The shared static map view is paused and resumed together with this activity.
        InspectMapView2.mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        InspectMapView2.mapView.onResume();
    }
}
