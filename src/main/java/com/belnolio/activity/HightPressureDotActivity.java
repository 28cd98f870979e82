/*
 * Hosts the high-pressure inspection dot page. A PlanTabView built from the launch extras is bound
 * with an ApiHolderA model to a TaskPresenter3. The title bar's right image opens
 * HightPressureAutoActivity for the same plan.
 */
package com.belnolio.activity;

import com.belnolio.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.api.request.ApiHolderA;
import app.presenter.TaskPresenter3;
import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.PlanTabView;

/**
 * 高压巡检打点
 */
public class HightPressureDotActivity extends BaseActivity {

    ApiHolderA model;
    TaskPresenter3 presenter;
    public PlanTabView view;

    @Override
    protected void showRightButton() {

        view = new PlanTabView(this,getIntent().getExtras());
        model = new ApiHolderA();
        presenter = new TaskPresenter3();
        presenter.bind(view,model);
        // No setPresenter call follows, so the presenter reaches the view only through bind.
        presenter.setContext(this);
    }

    @Override
    public void onClick(View view) {
        // Here view is the clicked widget, which shadows the PlanTabView field. The right image
        // copies this screen's "planid" extra into the new intent, so this screen needs launch
        // extras.
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.right_image:
                Intent intent = new Intent(this,HightPressureAutoActivity.class);
                intent.putExtra("planid",getIntent().getExtras().getString("planid"));
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        setPageType("巡检打点",1,null);
        // The right button's background is set only after initViews and setPageType have run with
        // page type 1.
        rightButton.setBackgroundResource(R.drawable.station_dot_selector);

    }

}
