/*
 * Notice management screen. A NoticeListView2, a CollectionRequest model and a NoticePresenter2
 * are created and bound in showRightButton. onCreate then inflates the view, sets up the base
 * controls and sets a fixed title.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.CollectionRequest;
import app.presenter.NoticePresenter2;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.NoticeListView2;

public class NoticeActivity extends BaseActivity {

    public NoticeListView2 view;

    CollectionRequest model;

    NoticePresenter2 presenter;

    @Override
    protected void showRightButton() {
        view = new NoticeListView2(this);

        model = new CollectionRequest();

        presenter = new NoticePresenter2(this);
        presenter.bind(view, model);
        presenter.setContext(this);

        // The view gets the presenter after bind has wired view and model.
        view.setPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // view must already be assigned by showRightButton here, or createView throws
        // NullPointerException.
        super.onCreate(savedInstanceState);
        //加载页面
        setContentView(view.createView());

        //初始化控件
        initViews();
        setPageType("公告管理", -1, null);

    }
}
