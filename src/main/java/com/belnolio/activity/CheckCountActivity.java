package com.belnolio.activity;

import android.os.Bundle;

import app.core.mvp.model.CheckCountModel;
import app.core.mvp.presenter.CheckCountPresenter;
import com.belnolio.mvp.view.CoverageTabView;

public class CheckCountActivity extends com.belnolio.mvp.base.BaseActivity {
    private CoverageTabView view;
    private CheckCountModel model;
    private CheckCountPresenter presenter;

    @Override
    protected void showRightButton() {
        model= new CheckCountModel();
        view=new CoverageTabView(this,getIntent().getExtras());
        presenter=new CheckCountPresenter(this);
        presenter.bind(view,model);
        view.setPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        setPageType("考核统计",-1,null);
    }
}
