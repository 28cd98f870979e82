/*
 * Builds the inbound registration screen. A MaterialPutView built from the intent extras is joined
 * to a MapParamRequest model through a MapPresenter2, which also gets this activity as its
 * context. onCreate inflates the layout through view.buildView, and activity results go to the
 * view's handleActivityResult.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.request.MapParamRequest;
import app.presenter.MapPresenter2;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.MaterialPutView;

public class MaterialPutActivity extends BaseActivity{

    public MaterialPutView view;

    MapParamRequest model;

    MapPresenter2 presenter;

    @Override
    protected void showRightButton() {
        view = new MaterialPutView(this, getIntent().getExtras());

        model = new MapParamRequest();

        presenter = new MapPresenter2();
        presenter.bind(view, model);
        presenter.setContext(this);

        // The presenter reaches the view through setRequester only after bind and setContext, so
        // it is fully set up when the view receives it.
        view.setRequester(presenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        view.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加载页面
        setContentView(view.buildView());

        //初始化控件
        initViews();
        setPageType("入库登记", -1, null);

    }
}
