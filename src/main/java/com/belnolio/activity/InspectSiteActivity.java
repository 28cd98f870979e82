/*
 * Lists all inspection sites for a task code from the launching intent, using a PatrolResourceView
 * driven by a ParamResultPresenter over a PlanResourceApi model. onCreate places the view in the
 * lmain container, then passes the task code and business type 519 to the title bar with page type
 * 4. Every onResume asks the view for a delayed load, and the secondary title action opens
 * LineSelectActivity.
 */
package com.belnolio.activity;

import com.belnolio.R;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import app.api.request.PlanResourceApi;
import app.presenter.ParamResultPresenter;

import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.PatrolResourceView;

/**
 * 所有 巡检站点
 **/
public class InspectSiteActivity extends BaseActivity {

    private PlanResourceApi model;
    private ParamResultPresenter presenter;
    private PatrolResourceView view;

    @Override
    protected void showRightButton() {
        model = new PlanResourceApi();
        // The launch must carry extras, or getString throws; InspectJobActivity supplies an empty
        // taskcode.
        Bundle bundle = getIntent().getExtras();

        String code = bundle.getString("taskcode");
        presenter = new ParamResultPresenter(this);
        view = new PatrolResourceView(this,code,0,null);
        presenter.bind(view,model);
        view.setPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        LinearLayout container = (LinearLayout) ViewFinder.findView(InspectSiteActivity.this, R.id.lmain);
        container.addView(view.createView());
        initViews();
        // Same taskcode value as in showRightButton; stays null if reading it throws.
        String taskcode  = null;
        try {
            taskcode  =getIntent().getStringExtra("taskcode");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 获取 进入 站点页面的参数
        Bundle bundle  = new Bundle();
        // 工单id
        bundle.putString("orderid",taskcode);
        // 业务类型 巡检计划520，巡检工单519
        bundle.putString("ordertype","519");
        setPageType("巡检站点", 4,bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs when the screen first appears and again each time the user returns to it, for
        // example from LineSelectActivity.
        view.startDelayedLoad();
    }

    @Override
    public void onSecondaryClick() {
        super.onSecondaryClick();
        startActivity( new Intent(this,LineSelectActivity.class));
    }
}
