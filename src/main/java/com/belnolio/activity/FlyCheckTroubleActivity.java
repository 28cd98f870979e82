/*
 * Shows an order detail view built from the intent extras, bound to an OrderTaskApi model through
 * a RecordSubmitPresenter. onCreate copies the id extra as orderid, plus six extras under their
 * own keys, into a header bundle. It then calls setPageType with page type 31 after the try block.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.OrderTaskApi;
import app.presenter.RecordSubmitPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.OrderDetailView;

public class FlyCheckTroubleActivity extends BaseActivity {
    private OrderTaskApi flyCheckTroubleModel;
    private OrderDetailView flyCheckTroubleView;
    private RecordSubmitPresenter flyCheckTroublePresenter;

    @Override
    protected void showRightButton() {
        flyCheckTroubleModel = new OrderTaskApi();
        flyCheckTroublePresenter = new RecordSubmitPresenter(this);
        flyCheckTroubleView = new OrderDetailView(this, this.getIntent().getExtras());
        // The context is set before binding, and the view gets the presenter last.
        flyCheckTroublePresenter.setContext(this);
        flyCheckTroublePresenter.bind(flyCheckTroubleView, flyCheckTroubleModel);
        flyCheckTroubleView.setPresenter(flyCheckTroublePresenter);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(flyCheckTroubleView.createView());
        initViews();

        Bundle pageExtras = new Bundle();
        // Missing extras are stored as null. If anything throws, the remaining puts are skipped,
        // and the header below is still set with what was stored.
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

        setPageType("故障工单已办详情", 31, pageExtras);


    }
}
