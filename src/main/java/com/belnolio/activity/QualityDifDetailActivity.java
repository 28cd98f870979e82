/*
 * Shows the detail of a poor-quality task. showRightButton builds the view from the intent extras
 * and binds it to the DealApi model through a PlanPresenter, which the view also receives.
 * onCreate shows the view with page type -1. Activity results go to the view, and permission
 * results go to the base class.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import app.api.request.DealApi;
import app.presenter.PlanPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.QualityDifDealView;

/**
 * 质量差详情
 */

public class QualityDifDetailActivity extends BaseActivity {

    public QualityDifDealView qualityDifDetailView;
    DealApi qualityDifDetailModel;
    PlanPresenter qualityDifDetailPresenter;

    @Override
    protected void showRightButton() {
        qualityDifDetailView = new QualityDifDealView(this, this.getIntent().getExtras());
        qualityDifDetailModel = new DealApi();
        qualityDifDetailPresenter = new PlanPresenter(this);

        qualityDifDetailPresenter.bind(qualityDifDetailView, qualityDifDetailModel);
        // The context is set after bind but before the view receives the presenter, so the
        // presenter is complete when the view gets it.
        qualityDifDetailPresenter.setContext(this);
        qualityDifDetailView.setPresenter(qualityDifDetailPresenter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded unchanged; the view's own onActivityResult decides what to do
        // with it.
        qualityDifDetailView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(qualityDifDetailView.createView());
        initViews();
        setPageType("质差任务详情", -1, null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
