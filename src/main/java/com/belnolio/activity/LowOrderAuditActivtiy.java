package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import core.app.mvp.model.LowOrderAuditModel;
import core.app.mvp.presenter.LowOrderAuditPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.LowOrderAuditView;

public class LowOrderAuditActivtiy extends BaseActivity {

    public LowOrderAuditView view;
    LowOrderAuditModel model;
    LowOrderAuditPresenter presenter;


    @Override
    protected void showRightButton() {
        view = new LowOrderAuditView(this, getIntent().getExtras());
        model = new LowOrderAuditModel();
        presenter = new LowOrderAuditPresenter(this);
        presenter.attach(view, model);
        presenter.setActivity(this);
        view.setPresenter(presenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This view receives results through handleActivityResult, not onActivityResult.
        view.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        // Page type -1 with no bundle, as on the other list screens.
        setPageType("低端优化审核", -1, null);
    }
}
