/*
 * Shows the overall-analysis charts. showRightButton binds an AnalysisChartView to the
 * OrgCloseApiImpl model through an AnalysisPresenter, gives the presenter this activity as context
 * and hands it to the view. onCreate puts the chart view on screen with page type -1.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.OrgCloseApiImpl;
import app.presenter.AnalysisPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.AnalysisChartView;

public class OverallAnalysisActivity extends BaseActivity {

    public AnalysisChartView overallView;
    OrgCloseApiImpl overallModel;
    AnalysisPresenter overallPresenter;

    @Override
    protected void showRightButton() {

        overallView = new AnalysisChartView(this);
        overallModel = new OrgCloseApiImpl();
        overallPresenter = new AnalysisPresenter(this);

        overallPresenter.bind(overallView,overallModel);
        overallPresenter.setContext(this);
        overallView.setPresenter(overallPresenter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // overallView is only assigned in showRightButton, so this line relies on that method
        // having run within super.onCreate.
        setContentView(overallView.createView());
        initViews();
        setPageType("整体分析", -1, null);
    }

}
