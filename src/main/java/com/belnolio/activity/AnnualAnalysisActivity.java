/*
 * Hosts an AnnualAnalysisPage with a RegionAccountApi model through an AnnualPresenter, under the
 * annual-fee cost analysis title.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.RegionAccountApi;
import app.presenter.AnnualPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.AnnualAnalysisPage;

public class AnnualAnalysisActivity extends BaseActivity {


    public AnnualAnalysisPage view;
    RegionAccountApi model;
    AnnualPresenter presenter;

    @Override
    protected void showRightButton() {
        // Built without intent extras, so this page does not depend on how it was launched.
        view = new AnnualAnalysisPage(this);
        model = new RegionAccountApi();
        presenter = new AnnualPresenter(this);
        presenter.bind(view, model);
        presenter.setContext(this);
        view.setPresenter(presenter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        setPageType("包年费用分析",-1,null);
    }



}
