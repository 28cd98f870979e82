package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.NearSiteApi;
import app.presenter.NearSitePresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.NearSiteView;

public class NearActivity extends BaseActivity {

    public NearSiteView view;

    NearSiteApi model;

    NearSitePresenter presenter;

    /**
     * view is only assigned here; onCreate needs it before setContentView.
     */
    @Override
    protected void showRightButton() {
        view = new NearSiteView(this);

        model = new NearSiteApi();

        presenter = new NearSitePresenter(this);
        presenter.attach(view, model);
        presenter.setActivity(this);

        // The presenter is handed to the view after attach.
        view.setModel(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加载页面
        setContentView(view.createView());

        //初始化控件
        initViews();
        setPageType("附近站点", -1, null);

    }

}
