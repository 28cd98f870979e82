/*
 * Shows an assessment breakdown screen: showRightButton binds an AssessmentDetailsView, built
 * without intent extras, to a CityPageApi model through an AssessDetailsPresenter. onCreate then
 * installs the view's layout, calls initViews and sets the title with type -1.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.CityPageApi;
import app.presenter.AssessDetailsPresenter;
import com.belnolio.mvp.view.AssessmentDetailsView;

public class AssessmentDetailsActivity extends com.belnolio.mvp.base.BaseActivity {
    public AssessmentDetailsView view;

    @Override
    protected void showRightButton() {
        view=new AssessmentDetailsView(this);
        model=new CityPageApi();
        presenter=new AssessDetailsPresenter(this);
        presenter.bind(view,model);
        presenter.setContext(this);
        view.setPresenter(presenter);
    }

    CityPageApi model;
    AssessDetailsPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        setPageType("考核明细",-1,null);
    }
}
