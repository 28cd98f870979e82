/*
 * Shows inspection completion as tabbed pages. A TabPagerView built from the launch extras is
 * bound with a ReservedThirteen model to a ShellPresenter, and onCreate shows the view under a
 * fixed title.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.ReservedThirteen;
import app.presenter.ShellPresenter;
import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.TabPagerView;

/**
 * 巡检完成情况
 */
public class InspectCompletActivity extends BaseActivity {

    private ReservedThirteen model;
    private ShellPresenter presenter;
    private TabPagerView view;

    @Override
    protected void showRightButton() {

        model = new ReservedThirteen();
        view = new TabPagerView(this, getIntent().getExtras());
        // No setContext call is made on this presenter.
        presenter = new ShellPresenter();
        presenter.bind(view, model);
        view.setPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        setPageType("巡检完成情况",-1,null);
    }
}
