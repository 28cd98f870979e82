/*
 * Shows a map screen. showRightButton builds a RouteMapView from the intent extras, a SpareApiB
 * model and an ExpertDataService presenter. onCreate inflates the view's layout and wires a back
 * button and the title. The pause, resume and destroy callbacks go to the static
 * RouteMapView.mapView, so that map object must exist before any of them arrive.
 */
package com.belnolio.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.request.SpareApiB;
import app.presenter.ExpertDataService;

import com.belnolio.R;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.RouteMapView;

public class MapShowResourceActivity extends BaseActivity {

    private SpareApiB model;

    private RouteMapView view;

    private ExpertDataService presenter;

    private TextView titleView2;

    @Override
    protected void showRightButton() {
        model = new SpareApiB();

        view = new RouteMapView(this, getIntent().getExtras());

        presenter = new ExpertDataService(this);
        // The presenter is bound to both view and model before handleEvent hands it to the view,
        // so any event the view dispatches reaches a fully bound presenter.
        presenter.bind(view, model);

        view.handleEvent(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // view must already be set by showRightButton when onCreate runs, or view.createView()
        // throws NullPointerException.
        super.onCreate(savedInstanceState);
        //加载页面
        setContentView(view.createView());
        backButton = (ImageView) ViewFinder.findView(this, R.id.backButton);
        backButton.setOnClickListener(this);
        titleView2 = (TextView) ViewFinder.findView(this, R.id.titleView2);
        titleView2.setText("地图");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mapView is static, so this call reaches the single map shared by every RouteMapView, not
        // one owned by this activity.
        RouteMapView.mapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        RouteMapView.mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        RouteMapView.mapView.onResume();
    }

}
