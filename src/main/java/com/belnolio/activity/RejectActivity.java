/*
 * Reject form screen. It builds a RejectFormView from the intent extras, binds it to a
 * ProcessSubmitApiImpl through a ReplyPresenter2, and then shows the form under a fixed header.
 * onCreate needs view to have been assigned by showRightButton during super.onCreate.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.ProcessSubmitApiImpl;
import app.presenter.ReplyPresenter2;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.RejectFormView;

/**
 * 驳回
 ***/
public class RejectActivity extends BaseActivity {

    private RejectFormView view;
    private ProcessSubmitApiImpl model;
    private ReplyPresenter2 controller;


    @Override
    protected void showRightButton() {
        model = new ProcessSubmitApiImpl();
        view = new RejectFormView(this, getIntent().getExtras());

        controller = new ReplyPresenter2(this);
        controller.bind(view, model);
        view.setPresenter(controller);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        setContentView(view.createView());
        // initViews runs after setContentView, so the header views it sets up come from the
        // content just set.
        initViews();

        setPageType("驳回",-1,null);
    }


}
