/*
 * Material receipt screen assembled from three parts: a PackUnitUploadView fed with the intent
 * extras, a MapUrlRequest model and a RequestPresenter2. The presenter is bound and given this
 * activity as its context. onCreate inflates the view and sets the title, and activity results are
 * routed to the view's handlePickResult.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.request.MapUrlRequest;
import app.presenter.RequestPresenter2;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.PackUnitUploadView;

public class MaterialReceiveActivity extends BaseActivity {

    public PackUnitUploadView view;

    MapUrlRequest model;

    RequestPresenter2 presenter;

    @Override
    protected void showRightButton() {
        view = new PackUnitUploadView(this, getIntent().getExtras());

        model = new MapUrlRequest();

        presenter = new RequestPresenter2();
        presenter.bind(view, model);
        presenter.setContext(this);

        view.setPresenter(presenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No request code is filtered here, so every result the activity gets is passed on to
        // handlePickResult.
        view.handlePickResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加载页面
        setContentView(view.createView());

        //初始化控件
        initViews();
        setPageType("物料接收", -1, null);
    }

}
