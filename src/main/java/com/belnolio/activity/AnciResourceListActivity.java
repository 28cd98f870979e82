/*
 * Hosts a CheckInView built from the intent extras, with a LocationOrderRequest model and a
 * ResourceListPresenter2 that the view uses as its uploader. Activity results go to the view, and
 * the view is stopped when the activity finishes or is destroyed.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.request.LocationOrderRequest;
import app.presenter.ResourceListPresenter2;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.CheckInView;

public class AnciResourceListActivity extends BaseActivity {

    public CheckInView view;
    LocationOrderRequest model;
    ResourceListPresenter2 presenter;

    @Override
    protected void showRightButton() {
        view = new CheckInView(this, getIntent().getExtras());
        model = new LocationOrderRequest();
        presenter = new ResourceListPresenter2(this);
        presenter.bind(view, model);
        presenter.setContext(this);
        view.setUploader(presenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        view.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
    }
    @Override
    public void finish() {
        super.finish();
        // finish and onDestroy both call stop, so a normal close stops the view twice; stop has to
        // tolerate a repeated call.
        if(view != null) {
            view.stop();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(view != null) {
            view.stop();
        }
    }
}
