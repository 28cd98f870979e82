/*
 * Shows a completed hazard rectification ticket. showRightButton binds a DangerDealedView and a
 * ReservedFour model through a ContextBoundPresenter, which the view receives as its callback.
 * onCreate fills seven view fields from intent extras and inflates the view. It then builds a
 * parameter bundle and uses the optional activityName extra to choose which page type, if any, to
 * set.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.ReservedFour;
import app.presenter.ContextBoundPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.DangerDealedView;

/**
 * 隐患整改工单已办
 */
public class DangerDealedActivity extends BaseActivity {

    public DangerDealedView view;
    ReservedFour model;
    ContextBoundPresenter presenter;

    @Override
    protected void showRightButton() {

        view = new DangerDealedView(this);
        model = new ReservedFour();

        presenter = new ContextBoundPresenter(this);
        presenter.bind(view, model);
        presenter.setContext(this);
        view.setCallback(presenter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Each setter receives the extra named beside it: for example, setRemark gets the
            // order id, setLocation gets proinsttaskstate and setHandler gets taskcode.
            view.setRemark(getIntent().getStringExtra("id"));
            view.setName(getIntent().getStringExtra("creatername"));
            view.setType(getIntent().getStringExtra("workordertypename"));
            view.setLocation(getIntent().getStringExtra("proinsttaskstate"));
            view.setTime(getIntent().getStringExtra("createdatedis"));
            view.setHandler(getIntent().getStringExtra("taskcode"));
            view.setStatus(getIntent().getStringExtra("taskName"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        setContentView(view.createView());
        initViews();

        String activityName = null;
        Bundle params = new Bundle();
        try {
            params.putString("orderid", getIntent().getStringExtra("id"));
            // The order type is a fixed value here rather than one read from the intent.
            params.putString("ordertype", "501");
            activityName = getIntent().getStringExtra("activityName");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // There are three cases. With no activityName, this is the hazard detail page with type 4.
        // For FlyCheckListActivity, the resource and task extras are added and type 31 is used.
        // Any other name leaves setPageType uncalled.
        if (activityName == null) {
            setPageType("隐患详情", 4, params);
        } else {
            if ("FlyCheckListActivity".equals(activityName)) {
                try {
                    params.putString("resId", getIntent().getStringExtra("resId"));
                    params.putString("restype", getIntent().getStringExtra("restype"));
                    params.putString("resName", getIntent().getStringExtra("resName"));
                    params.putString("taskId", getIntent().getStringExtra("taskId"));
                    params.putString("taskType", getIntent().getStringExtra("taskType"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setPageType("隐患工单已办详情", 31, params);
            }
        }
    }
}
