/*
 * Shows the About page: showRightButton builds an AboutView backed by an EmptyModelA through a
 * ContextHolderPresenterB, and onCreate inflates that view, sets up the header and titles it with
 * type -1 and no bundle.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.EmptyModelA;
import app.presenter.ContextHolderPresenterB;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.AboutView;

public class AboutActivity extends BaseActivity {
    public AboutView view;
    ContextHolderPresenterB presenter;
    EmptyModelA model;

    @Override
    protected void showRightButton() {
        view = new AboutView(this);
        model = new EmptyModelA();
        presenter = new ContextHolderPresenterB(this);
        presenter.bind(view, model);
        presenter.setContext(this);
        view.setPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        setPageType("关于",-1,null);
    }
}
