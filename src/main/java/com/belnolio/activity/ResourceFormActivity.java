/*
 * Detailed resource audit form. It builds a ResourceDetailView from the intent extras, binds it to
 * a TaskChangeApi through a RequestPresenter, and shows it under a fixed header. onCreate needs
 * view to have been assigned by showRightButton during super.onCreate.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.TaskChangeApi;
import app.presenter.RequestPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.ResourceDetailView;

/**
 * 资源审核具体详情
 * ***/
public class ResourceFormActivity extends BaseActivity {


    public ResourceDetailView view;
    TaskChangeApi model;
    RequestPresenter controller;

    @Override
    protected void showRightButton() {
        view = new ResourceDetailView(this, getIntent().getExtras());
        model = new TaskChangeApi();

        controller = new RequestPresenter(this);


        controller.bind(view, model);
        // The context is set after bind, and the view gets the presenter only after both.
        controller.setContext(this);

        view.setPresenter(controller);
    }





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(view.createView());
        initViews();
        setPageType("资源审核具体详情", -1, null);


    }


}
