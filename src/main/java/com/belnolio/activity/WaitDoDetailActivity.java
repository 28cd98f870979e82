/*
 * Shows a detail screen in TaskDealView, built from the launching intent's extras, with PatrolApi2
 * as model and SettlementPresenter as presenter. Results of activities it starts go to the view's
 * onSelectResult. After setting the layout, onCreate copies two intent extras into a new bundle
 * and passes it to setPageType with a title and page type 4.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.request.PatrolApi2;
import app.presenter.SettlementPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.TaskDealView;

public class WaitDoDetailActivity extends BaseActivity {
    private PatrolApi2 model;
    private TaskDealView view;
    private SettlementPresenter presenter;

    @Override
    protected void showRightButton() {
        model = new PatrolApi2();
        view = new TaskDealView(this, this.getIntent().getExtras());
        presenter = new SettlementPresenter(this);
        presenter.bind(view, model);
        view.setTaskApi(presenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        view.onSelectResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        Bundle bundle = new Bundle();
        try {
            // The id arrives under the "id" extra and is stored as "orderid". If an extra is
            // missing, getStringExtra returns null and null is stored.
            bundle.putString("orderid", this.getIntent().getStringExtra("id"));
            bundle.putString("ordertype", this.getIntent().getStringExtra("ordertype"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if copying the extras threw, so the bundle may lack one or both keys.
        setPageType("待办详情",4, bundle);
    }
}
