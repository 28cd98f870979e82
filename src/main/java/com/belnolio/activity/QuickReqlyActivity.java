/*
 * Quick-reply screen. It builds a QuickReplyView from the intent extras and binds it to a
 * PageByIdApi through a ParamResultPresenter2. onCreate shows the view's layout and depends on
 * showRightButton having assigned view during super.onCreate.
 */
package com.belnolio.activity;

import android.os.Bundle;
import android.os.Handler;

import app.api.request.PageByIdApi;
import app.presenter.ParamResultPresenter2;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.QuickReplyView;

/**
 * 快捷回复
 **/
public class QuickReqlyActivity extends BaseActivity {

    private QuickReplyView view;
    private PageByIdApi model;
    private ParamResultPresenter2 controller;
    public static Handler handler;


    @Override
    protected void showRightButton() {
        view = new QuickReplyView(this, getIntent().getExtras());
        model = new PageByIdApi();

        controller = new ParamResultPresenter2(this);
        controller.bind(view, model);
        // The view gets the same presenter that was just bound to it and the model, so its reply
        // actions reach that model.
        view.setReplyPresenter(controller);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());


    }


}
