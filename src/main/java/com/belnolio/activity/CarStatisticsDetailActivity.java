/*
 * Shows one vehicle's details: a CarStatisticsDetailView receives the intent extras and is bound
 * to a CityOrgApi model through a DataPresenter, which also gets this activity as context.
 * onCreate then installs the view's layout, calls initViews and passes a title with type -1 to
 * setPageType.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.CityOrgApi;
import app.presenter.DataPresenter;
import com.belnolio.mvp.view.CarStatisticsDetailView;

public class CarStatisticsDetailActivity extends com.belnolio.mvp.base.BaseActivity {
    public CarStatisticsDetailView view;

    @Override
    protected void showRightButton() {
        view=new CarStatisticsDetailView(this,getIntent().getExtras());
        model=new CityOrgApi();
        presenter=new DataPresenter(this);
        presenter.bind(view,model);
        presenter.setContext(this);
        view.setPresenter(presenter);
    }

    CityOrgApi model;
    DataPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        setPageType("车辆详情",-1,null);
    }
}
