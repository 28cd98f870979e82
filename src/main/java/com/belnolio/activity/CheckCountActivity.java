/*
 * Shows assessment statistics in a CoverageTabView built from the intent extras and bound to a
 * SpareApiO model through a SimplePresenter2. The view gets the presenter after binding, and
 * onCreate installs its layout, calls initViews and sets the title with type -1.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.SpareApiO;
import app.presenter.SimplePresenter2;
import com.belnolio.mvp.view.CoverageTabView;

public class CheckCountActivity extends com.belnolio.mvp.base.BaseActivity {
    private CoverageTabView view;
    private SpareApiO model;
    private SimplePresenter2 presenter;

    @Override
    protected void showRightButton() {
        model= new SpareApiO();
        view=new CoverageTabView(this,getIntent().getExtras());
        presenter=new SimplePresenter2(this);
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
