/*
 * Shows vehicle management statistics: showRightButton binds a CarStatisticsPage, fed the intent
 * extras, to an OrgListApi model through a ResourcePresenter and gives the page its presenter.
 * onCreate then installs the page's layout, calls initViews and passes a title with type -1.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.OrgListApi;
import app.presenter.ResourcePresenter;
import com.belnolio.mvp.view.CarStatisticsPage;

public class CarStatisticsActivity extends com.belnolio.mvp.base.BaseActivity {


    public CarStatisticsPage view;

    @Override
    protected void showRightButton() {
        view=new CarStatisticsPage(this,getIntent().getExtras());

        model=new OrgListApi();
        presenter=new ResourcePresenter(this);
        presenter.bind(view,model);
        presenter.setContext(this);
        view.setPresenter(presenter);
    }

    OrgListApi model;
    ResourcePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        setPageType("车辆管理",-1,null);
    }
}
