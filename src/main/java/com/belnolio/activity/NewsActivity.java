/*
 * Web page screen. The "murl" extra becomes the URL of a WebPageView, which is bound through a
 * BaseHolderPresenter to a SpareApiI model. The "mtitle" extra becomes the page title.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.SpareApiI;
import app.presenter.BaseHolderPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.WebPageView;

public class NewsActivity extends BaseActivity {

    public WebPageView view;

    SpareApiI model;

    BaseHolderPresenter presenter;

    @Override
    protected void showRightButton() {
        String url = "";
        try {
            // getStringExtra returns null for a missing extra instead of throwing, so url can end
            // up null even though it starts as "". The empty catch only handles exceptions.
            url = getIntent().getStringExtra("murl");
        }catch (Exception e){}
        view = new WebPageView(this, url);

        model = new SpareApiI();

        presenter = new BaseHolderPresenter(this);
        presenter.bind(view, model);
        presenter.setContext(this);

        view.setPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加载页面
        setContentView(view.createView());

        //初始化控件
        initViews();
        String title = "";
        try {
            // The same holds here: a missing "mtitle" gives setPageType a null title, not "".
            title = getIntent().getStringExtra("mtitle");
        }catch (Exception e){}
        setPageType(title, -1, null);

    }

}
