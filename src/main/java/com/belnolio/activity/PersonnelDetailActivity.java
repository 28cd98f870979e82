/*
 * Shows the detail of staff. showRightButton builds a PersonnelDetailView from the intent extras,
 * binds it to the PersonListApiImpl model through a LoadingPresenter and hands that presenter to
 * the view. onCreate shows the view titled with page type -1.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.PersonListApiImpl;
import app.presenter.LoadingPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.PersonnelDetailView;

/**
 * 人员明细
 */
public class PersonnelDetailActivity extends BaseActivity {

    public PersonnelDetailView personnelDetailView;
    PersonListApiImpl personnelDetailModel;
    LoadingPresenter personnelDetailPresenter;

    @Override
    protected void showRightButton() {
        personnelDetailView = new PersonnelDetailView(this,this.getIntent().getExtras());
        personnelDetailModel = new PersonListApiImpl();
        personnelDetailPresenter = new LoadingPresenter(this);

        // The presenter joins view and model first. The view then receives the same presenter, so
        // requests from the view reach the model through it.
        personnelDetailPresenter.bind(personnelDetailView,personnelDetailModel);
        personnelDetailPresenter.setContext(this);
        personnelDetailView.setPresenter(personnelDetailPresenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(personnelDetailView.createView());
        initViews();
        setPageType("人员详情", -1, null);
    }

}
