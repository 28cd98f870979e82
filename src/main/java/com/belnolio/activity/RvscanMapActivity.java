/*
 * Live monitoring screen. It builds a DangerOverviewView from the intent extras, binds it to a
 * RegionPageApi through a ParamQueryPresenter2, and shows it under a fixed header. onCreate relies
 * on showRightButton having assigned view during super.onCreate.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.RegionPageApi;
import app.presenter.ParamQueryPresenter2;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.DangerOverviewView;

public class RvscanMapActivity extends BaseActivity {

    private RegionPageApi model;
    private DangerOverviewView view;
    private ParamQueryPresenter2 controller;

    @Override
    protected void showRightButton() {
        model = new RegionPageApi();
        view = new DangerOverviewView(this, getIntent().getExtras());
        controller = new ParamQueryPresenter2(this);

        controller.bind(view, model);
        // The presenter is handed to the view only after bind has linked it to both the view and
        // the model.
        view.setPresenter(controller);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        setPageType("实时监控", -1, null);


    }




}
