/*
 * Shows a station tab page: showRightButton binds a StationTabView, built from the intent extras,
 * to a PlaceholderApi5 model through a LocalContextPresenter. The content comes from the view's
 * initFrequencySpinner, and no title-bar setup runs here.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.PlaceholderApi5;
import app.presenter.LocalContextPresenter;
import com.belnolio.mvp.view.StationTabView;

public class BenchmarkingActivity extends com.belnolio.mvp.base.BaseActivity {
    public StationTabView view;

    PlaceholderApi5 model;
    LocalContextPresenter presenter;

    @Override
    protected void showRightButton() {
        view=new StationTabView(this,getIntent().getExtras());
        model=new PlaceholderApi5();
        presenter=new LocalContextPresenter(this);
        presenter.bind(view,model);
        presenter.setContext(this);
        view.setPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.initFrequencySpinner());

    }
}
