/*
 * Shows a station map with a back button, a fixed title and a button that opens the correction
 * records for the station id passed in the intent. showRightButton builds the StationMapView and
 * ContextPresenterB around an EmptyModelB before onCreate inflates the view. The map lives in the
 * static StationMapView.mapView, and this activity forwards pause, resume and destroy to whichever
 * map view that field holds.
 */
package com.belnolio.activity;

import com.belnolio.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.request.EmptyModelB;
import app.presenter.ContextPresenterB;

import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.StationMapView;

public class MapCorrectActivity extends BaseActivity {
    private EmptyModelB model;
    private StationMapView view;
    private ContextPresenterB presenter;

    private TextView titleView;       //标题

    private Button recordButton;      //矫正记录

    @Override
    protected void showRightButton() {
        model = new EmptyModelB();
        view = new StationMapView(this, getIntent().getExtras());
        presenter = new ContextPresenterB(this);
        presenter.bind(view, model);
        view.onEvent(presenter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());

        // findViewById
        backButton = (ImageView) ViewFinder.findView(this, R.id.btn_back);
        // The back arrow just finishes this activity.
        backButton.setOnClickListener(v -> finish());
        titleView = (TextView) ViewFinder.findView(this, R.id.title);
        titleView.setText("地图");

        try {
            // The id is read once here and passed unchanged as the "stationid" extra of the next
            // screen; if the intent has no such extra it is null.
            final String stationId = getIntent().getStringExtra("stationid");
            recordButton = (Button) findViewById(R.id.btnRecord);
            recordButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 路由跳转
                    Intent intent = new Intent();
                    intent.putExtra("stationid", stationId);
                    intent.setClass(activity, CorrectRecordActivity.class);
                    activity.startActivity(intent);
                }
            });
        } catch (Exception e) {
            // If the layout lacks the record button or its setup throws, the trace is printed and
            // the rest of the page still works.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //实现mapView.onDestroy()
        StationMapView.mapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The static map view relies on these forwarded lifecycle calls to pause and resume its
        // rendering.
        StationMapView.mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StationMapView.mapView.onResume();
    }
}
