/*
 * Shows quality indicators. showRightButton builds a CoverageTabView2 from the intent extras and
 * binds it to the SpareApiO model through a ListPresenterB. onCreate shows the view and sets page
 * type -1.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.SpareApiO;
import app.presenter.ListPresenterB;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.CoverageTabView2;

/**
 * 质量指标
 */
public class QualityActivity extends BaseActivity {

    private CoverageTabView2 qualityView;
    private SpareApiO qualityModel;
    private ListPresenterB qualityPresenter;

    @Override
    protected void showRightButton() {

        qualityModel = new SpareApiO();
        qualityView = new CoverageTabView2(this, this.getIntent().getExtras());
        qualityPresenter = new ListPresenterB(this);

        qualityPresenter.bind(qualityView, qualityModel);
        // The presenter reaches this view through setModel, not setPresenter; no setContext call
        // is made, so the presenter only has the activity from its constructor.
        qualityView.setModel(qualityPresenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(qualityView.createView());
        initViews();
        setPageType("质量指标", -1, null);
    }

}
