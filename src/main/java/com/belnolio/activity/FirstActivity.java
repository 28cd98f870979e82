/*
 * Shows a SplashView bound to a ReservedTwelve model through ReportPresenter3. onCreate sets the
 * view as content and calls neither initViews nor setPageType.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.ReservedTwelve;
import app.presenter.ReportPresenter3;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.SplashView;

public class FirstActivity extends BaseActivity {

    ReservedTwelve firstModel;
    public SplashView firstView;
    ReportPresenter3 firstPresenter;

    @Override
    protected void showRightButton() {
        firstView = new SplashView(FirstActivity.this);
        firstModel = new ReservedTwelve();
        firstPresenter = new ReportPresenter3(FirstActivity.this);
        firstPresenter.bind(firstView,firstModel);
        firstPresenter.setContext(FirstActivity.this);
        firstView.setPresenter(firstPresenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(firstView.createView());

    }

    /**
     * This override does nothing beyond super.onPause.
     */
    @Override
    protected void onPause() {
        super.onPause();

    }

}
