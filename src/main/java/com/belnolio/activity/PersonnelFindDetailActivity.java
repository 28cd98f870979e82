/*
 * Shows one person's profile. showRightButton builds a PersonnelDetailPage from the intent extras
 * and binds it to the LookupApiImpl model through a DetailPresenter. onCreate puts the page on
 * screen with page type -1.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.LookupApiImpl;
import app.presenter.DetailPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.PersonnelDetailPage;

/**
 * 人员资料
 */
public class PersonnelFindDetailActivity extends BaseActivity {

    public PersonnelDetailPage personnelFindDetailView;
    LookupApiImpl personnelFindDetailModel;
    DetailPresenter personnelFindDetailPresenter;

    @Override
    protected void showRightButton() {
        personnelFindDetailView = new PersonnelDetailPage(this,this.getIntent().getExtras());
        personnelFindDetailModel = new LookupApiImpl();
        personnelFindDetailPresenter = new DetailPresenter(this);

        personnelFindDetailPresenter.bind(personnelFindDetailView,personnelFindDetailModel);
        personnelFindDetailPresenter.setContext(this);
        // This view receives its presenter through setStatistics rather than setPresenter; it is
        // the same presenter bound above with this activity as context.
        personnelFindDetailView.setStatistics(personnelFindDetailPresenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(personnelFindDetailView.createView());
        initViews();
        setPageType("人员资料", -1, null);
    }

}
