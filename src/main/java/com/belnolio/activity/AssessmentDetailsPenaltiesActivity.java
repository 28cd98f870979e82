/*
 * Shows a penalty breakdown: showRightButton wires a PenaltyDetailsView to a BzTypeApi model
 * through an AssessPenaltiesPresenter. onCreate then fills the view from eight string extras of
 * the launching intent and asks it to render them.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.request.BzTypeApi;
import app.presenter.AssessPenaltiesPresenter;
import com.belnolio.mvp.view.PenaltyDetailsView;

public class AssessmentDetailsPenaltiesActivity extends com.belnolio.mvp.base.BaseActivity {
    public PenaltyDetailsView view;

    @Override
    protected void showRightButton() {
        view=new PenaltyDetailsView(this);

        model=new BzTypeApi();
        presenter=new AssessPenaltiesPresenter(this);
        presenter.bind(view,model);
        presenter.setContext(this);
        view.setPresenter(presenter);
    }

    BzTypeApi model;
    AssessPenaltiesPresenter presenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.onCreateView());
        initViews();
        setPageType("扣分详情",-1,null);
        // Each extra is read by key and handed to one setter, and a missing key gives null, which
        // is passed on as is. bindData runs only after every setter has been called. Any exception
        // is printed and swallowed, so the screen keeps whatever values were set before the
        // failure.
        try{
            Intent intent=getIntent();
            view.setDepartmentId(intent.getStringExtra("AssessmentDetailsBzid"));
            view.setPeriod(intent.getStringExtra("AssessmentDetailsType"));
            view.setSubItemName(intent.getStringExtra("AssessmentDetailsTitle"));
            view.setProject(intent.getStringExtra("AssessmentDetailsRegionname"));
            view.setRemark(intent.getStringExtra("AssessmentDetailsOrgname"));
            view.setScore(intent.getStringExtra("AssessmentDetailsBusinesstypename"));
            view.setWeight(intent.getStringExtra("AssessmentDetailsMonth"));
            view.setTitle(intent.getStringExtra("AssessmentDetailsScore"));

            view.bindData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
