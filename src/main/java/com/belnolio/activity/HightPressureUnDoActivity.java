/*
 * Shows the pending high-pressure inspection work orders. A HightPressureUnDoPage is bound with a
 * DefaultUrlApi model to a StreamPresenter, and onCreate shows the page and sets its title.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.DefaultUrlApi;
import app.presenter.StreamPresenter;
import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.HightPressureUnDoPage;

/**
 * 高压待办工单
 */
public class HightPressureUnDoActivity extends BaseActivity {

    DefaultUrlApi model;
    StreamPresenter presenter;
    public HightPressureUnDoPage view;

    @Override
    protected void showRightButton() {

        view = new HightPressureUnDoPage(this);
        model = new DefaultUrlApi();
        presenter = new StreamPresenter(this);
        presenter.bind(view, model);
        presenter.setContext(this);
        // The presenter is handed over after bind and setContext, so it already holds the view,
        // the model and the context when the view gets it.
        view.setPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        setPageType("巡检待办工单",-1,null);
    }

}
