/*
 * Shows an inbound order detail screen built from a MaterialDetailView fed with the intent extras,
 * a RandomQueryRequester model and a FileRequestPresenter. The presenter is bound and given this
 * activity as its context before the view receives it. onCreate then inflates the view and sets
 * the title.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.request.RandomQueryRequester;
import app.presenter.FileRequestPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.MaterialDetailView;

public class MaterialDetailsActivity extends BaseActivity{

    public MaterialDetailView view;

    RandomQueryRequester model;

    FileRequestPresenter presenter;

    @Override
    protected void showRightButton() {
        view = new MaterialDetailView(this, getIntent().getExtras());

        model = new RandomQueryRequester();

        presenter = new FileRequestPresenter();
        presenter.bind(view, model);
        presenter.setContext(this);

        view.setPresenter(presenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the view whatever its request code; nothing is filtered here.
        view.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加载页面
        setContentView(view.createView());

        //初始化控件
        initViews();
        setPageType("入库单详情", -1, null);

    }
}
