/*
 * Lets the user reply to a poor-quality order item. showRightButton reads a ChildList item from
 * the itemObj extra, builds the reply view for it and binds the view to the SpareApiM model
 * through a MapPresenter3. onCreate shows the view with page type -1. Activity results go to the
 * view's handleActivityResult.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import app.api.request.SpareApiM;
import app.presenter.MapPresenter3;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.QualityDiffDealView;
import com.belnolio.obj.QualityDifDetailObj;

/**
 * 质量差回单
 */

public class QualityDifReplyActivity extends BaseActivity {

    public QualityDiffDealView qualityDifReplyView;
    SpareApiM qualityDifReplyModel;
    MapPresenter3 qualityDifReplyPresenter;

    @Override
    protected void showRightButton() {
        // The itemObj extra is cast straight to ChildList; a missing extra gives null, which is
        // passed to the view unchanged.
        QualityDifDetailObj.ValueBean.ChildList itemObj = (QualityDifDetailObj.ValueBean.ChildList) getIntent().getSerializableExtra("itemObj");
        qualityDifReplyView = new QualityDiffDealView(this, itemObj);
        qualityDifReplyModel = new SpareApiM();
        // This presenter has a no-argument constructor, so it gets the activity only through the
        // setContext call after bind.
        qualityDifReplyPresenter = new MapPresenter3();

        qualityDifReplyPresenter.bind(qualityDifReplyView, qualityDifReplyModel);
        qualityDifReplyPresenter.setContext(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The view's handleActivityResult receives every result unchanged; nothing is filtered
        // here.
        qualityDifReplyView.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(qualityDifReplyView.createView());
        initViews();
        setPageType("质差工单回单", -1, null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
