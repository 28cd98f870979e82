/*
 * Shows the manual page: showRightButton builds an EmptyPageView, a CachedPresenter and an
 * ApiHolderC and links them, and onCreate then inflates that view.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.ApiHolderC;
import app.presenter.CachedPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.EmptyPageView;

public class ManualActivity extends BaseActivity {
    ApiHolderC apiHolder;
    public EmptyPageView view;
    CachedPresenter presenter;

    @Override
    protected void showRightButton() {
        view = new EmptyPageView(this);
        apiHolder = new ApiHolderC();
        presenter = new CachedPresenter(this);
        presenter.bind(view, apiHolder);
        presenter.setContext(this);
        view.setPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // view is created in showRightButton and must already exist when it is inflated here.
        setContentView(view.createView());

        initViews();
        setPageType("操作手册", -1, null);
    }

}
