/*
 * Shows a map for a cached work order. showRightButton gives the "valueBean" extra to an
 * InspectMapView and binds it to a ListLoadPresenter and a PatrolApiImpl; onCreate then inflates
 * it. Pause, resume and destroy go to the static InspectMapView.mapView, and onDestroy also
 * releases the view.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.PatrolApiImpl;
import app.presenter.ListLoadPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.InspectMapView;
import com.belnolio.obj.TransWorderBean;

public class MapInspectCacheActivity extends BaseActivity {
    private PatrolApiImpl patrolApi;

    private InspectMapView view;
    private ListLoadPresenter presenter;

    private TransWorderBean.ValueBean valueBean;

    @Override
    protected void showRightButton() {
        patrolApi = new PatrolApiImpl();
        // The extra must be a TransWorderBean.ValueBean for the cast to succeed; a missing extra
        // gives null.
        valueBean = (TransWorderBean.ValueBean) getIntent().getSerializableExtra("valueBean");
        view = new InspectMapView(this, valueBean);
        presenter = new ListLoadPresenter();
        presenter.bind(view, patrolApi);
        view.setPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        setPageType("缓存站点地图", -1, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //实现mapView.onDestroy()
        InspectMapView.mapView.onDestroy();
        // The view is released only after the map view it uses has been destroyed.
        view.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        InspectMapView.mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        InspectMapView.mapView.onResume();
    }
}
