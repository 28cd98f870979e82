/*
 * Shows an order detail view built from the intent extras, bound to a ScoreApiImpl model through a
 * ResultPresenter. onCreate copies the id extra as orderid, plus six extras under their own keys,
 * into a header bundle. It passes that bundle to setPageType with page type 31.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.ScoreApiImpl;
import app.presenter.ResultPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.FlyCheckDangerView;

public class FlyCheckDangerActivity extends BaseActivity {
    private ScoreApiImpl flyCheckDangerModel;
    private FlyCheckDangerView flyCheckDangerView;
    private ResultPresenter flyCheckDangerPresenter;

    @Override
    protected void showRightButton() {
        flyCheckDangerModel = new ScoreApiImpl();
        flyCheckDangerPresenter = new ResultPresenter(this);
        flyCheckDangerView = new FlyCheckDangerView(this, this.getIntent().getExtras());
        // The context is set before binding here, and the view receives the presenter last, after
        // both.
        flyCheckDangerPresenter.setContext(this);
        flyCheckDangerPresenter.bind(flyCheckDangerView, flyCheckDangerModel);
        flyCheckDangerView.setPresenter(flyCheckDangerPresenter);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(flyCheckDangerView.createView());
        initViews();

        Bundle pageExtras = new Bundle();
        // Missing extras come back null and are stored as null. If anything throws, the remaining
        // puts are skipped, but setPageType below still runs with whatever was stored.
        try {
            pageExtras.putString("orderid", getIntent().getStringExtra("id"));
            pageExtras.putString("ordertype", getIntent().getStringExtra("ordertype"));
            pageExtras.putString("resId", getIntent().getStringExtra("resId"));
            pageExtras.putString("restype", getIntent().getStringExtra("restype"));
            pageExtras.putString("resName", getIntent().getStringExtra("resName"));
            pageExtras.putString("taskId", getIntent().getStringExtra("taskId"));
            pageExtras.putString("taskType", getIntent().getStringExtra("taskType"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        setPageType("隐患工单已办详情", 31, pageExtras);



    }


}
