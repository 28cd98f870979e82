package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.ScoreApiImpl;
import app.presenter.ResultPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.FlyCheckDangerView;

/**
 * Detail for a finished danger order. It uses page type 31, shared with the fault and generator
 * detail screens.
 */
public class FlyCheckDangerActivity extends BaseActivity {
    private ScoreApiImpl flyCheckDangerModel;
    private FlyCheckDangerView flyCheckDangerView;
    private ResultPresenter flyCheckDangerPresenter;

    @Override
    protected void showRightButton() {
        flyCheckDangerModel = new ScoreApiImpl();
        flyCheckDangerPresenter = new ResultPresenter(this);
        flyCheckDangerView = new FlyCheckDangerView(this, this.getIntent().getExtras());
        flyCheckDangerPresenter.setContext(this);
        flyCheckDangerPresenter.bind(flyCheckDangerView, flyCheckDangerModel);
        flyCheckDangerView.setPresenter(flyCheckDangerPresenter);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(flyCheckDangerView.createView());
        initViews();

        // Seven extras are copied into a new bundle. The intent's "id" becomes "orderid"; the rest
        // keep their keys. Missing extras are stored as null, and setPageType runs even if copying
        // threw.
        Bundle b = new Bundle();
        try {
            b.putString("orderid", getIntent().getStringExtra("id"));
            b.putString("ordertype", getIntent().getStringExtra("ordertype"));
            b.putString("resId", getIntent().getStringExtra("resId"));
            b.putString("restype", getIntent().getStringExtra("restype"));
            b.putString("resName", getIntent().getStringExtra("resName"));
            b.putString("taskId", getIntent().getStringExtra("taskId"));
            b.putString("taskType", getIntent().getStringExtra("taskType"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        setPageType("隐患工单已办详情", 31, b);



    }


}
