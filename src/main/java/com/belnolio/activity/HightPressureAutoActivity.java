/*
 * Shows the automatic dot-marking page. A PressureNodeCheckView built from the launch extras,
 * which HightPressureDotActivity fills with "planid", is bound with a RandomizedUrlApi model to a
 * RequestPresenter3. onCreate then shows the view and sets the title.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.RandomizedUrlApi;
import app.presenter.RequestPresenter3;
import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.PressureNodeCheckView;

/**
 * 自动打点页面
 */
public class HightPressureAutoActivity extends BaseActivity {

    RandomizedUrlApi model;
    RequestPresenter3 presenter;
    public PressureNodeCheckView view;

    @Override
    protected void showRightButton() {

        view = new PressureNodeCheckView(this, getIntent().getExtras());
        model = new RandomizedUrlApi();
        presenter = new RequestPresenter3(this);
        presenter.bind(view, model);
        presenter.setContext(this);
        view.setPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // view exists here only because showRightButton assigned it; initViews and setPageType
        // follow once the content is set.
        setContentView(view.createView());
        initViews();
        setPageType("自动打点",-1,null);
    }

}
