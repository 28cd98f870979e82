/*
 * Material selection screen. It builds a SelectMaterialView from the intent extras, binds it to a
 * UrlRandomizer through a QueryPresenter, and shows it under a fixed header. onCreate relies on
 * showRightButton having assigned view during super.onCreate.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.UrlRandomizer;
import app.presenter.QueryPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.SelectMaterialView;

public class SelectMaterialActivity extends BaseActivity {

    private UrlRandomizer model;
    private SelectMaterialView view;
    private QueryPresenter controller;

    @Override
    protected void showRightButton() {
        model = new UrlRandomizer();
        view = new SelectMaterialView(this, getIntent().getExtras());


        controller = new QueryPresenter(this);
        controller.bind(view, model);

        // The view receives the presenter only after bind has linked the presenter to the view and
        // the model.
        view.setPresenter(controller);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(view.createView());
        initViews();
        setPageType("选取物料", -1, null);


    }


}
