/*
 * Runs an automatic inspection screen: showRightButton binds an InspectAutomaticFragment, given
 * the intent extras, to a PlanPointApi model through an InspectSitePresenter. Back presses pause
 * the fragment's timer before finishing, and destruction stops its locating.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.api.request.PlanPointApi;
import app.presenter.InspectSitePresenter;
import com.belnolio.R;
import com.belnolio.mvp.view.InspectAutomaticFragment;

/**
 * 自动巡检
 */
public class AutomaticActivity extends com.belnolio.mvp.base.BaseActivity {
    private InspectAutomaticFragment view;
    private PlanPointApi model;
    private InspectSitePresenter presenter;
    @Override
    protected void showRightButton() {
        Intent intent = getIntent();
        model=new PlanPointApi();
        presenter=new InspectSitePresenter();
        view=new InspectAutomaticFragment(this,intent.getExtras());
        presenter.bind(view,model);
        view.setPresenter(presenter);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        setPageType("自动巡检",1,null);
        // Page type 1 is set, but the right button is hidden right afterwards, so this screen
        // shows no right button.
        rightButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                // The null check skips pausing if view was never built. The timer is paused before
                // finish is called.
                if (null != view) {
                    view.pauseTimer();
                }
                this.finish();
                break;
            default:
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        view.stopLocating();
    }
}
