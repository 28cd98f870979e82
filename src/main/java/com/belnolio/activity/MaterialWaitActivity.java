/*
 * Pending inbound orders screen. A MaterialWaitPage is created with no intent extras and wired
 * through a FilePresenter3 to a UrlRandomRequest model. onCreate inflates the page and sets its
 * title, and every activity result is forwarded to the page unchanged.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.request.UrlRandomRequest;
import app.presenter.FilePresenter3;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.MaterialWaitPage;

public class MaterialWaitActivity extends BaseActivity  {


    public MaterialWaitPage view;

    UrlRandomRequest model;

    FilePresenter3 presenter;

    @Override
    protected void showRightButton() {
        // The page takes only the activity, so nothing from the launching intent reaches it here.
        view = new MaterialWaitPage(this);

        model = new UrlRandomRequest();

        presenter = new FilePresenter3();
        presenter.bind(view, model);
        presenter.setContext(this);

        view.setPresenter(presenter);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        view.onActivityResult(requestCode,resultCode,data);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加载页面
        setContentView(view.createView());

        //初始化控件
        initViews();
        setPageType("待入库单", -1, null);
    }
}
