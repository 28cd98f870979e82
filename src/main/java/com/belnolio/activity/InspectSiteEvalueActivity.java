/*
 * Shows a static evaluation for one site passed as an InspectSiteBean.ValueBean. showRightButton
 * wires an InspectSiteEvaluateView to an ItemQueryPresenter and a SiteReviewApi model. onCreate
 * adds the view to the lmain container of activity_main, sets the title, hides the right button
 * and calls loadData.
 */
package com.belnolio.activity;

import com.belnolio.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import app.api.request.SiteReviewApi;
import app.presenter.ItemQueryPresenter;

import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.InspectSiteEvaluateView;
import com.belnolio.obj.InspectSiteBean;

public class InspectSiteEvalueActivity extends BaseActivity{
    private InspectSiteEvaluateView view ;
    private ItemQueryPresenter controller ;
    private SiteReviewApi model;
    private InspectSiteBean.ValueBean siteBean;

    @Override
    protected void showRightButton() {
        model=new SiteReviewApi();
        controller = new ItemQueryPresenter();
        Intent intent = getIntent();
        if (intent !=null){
            // Null without the extra; the view is built with whatever was found.
            siteBean= (InspectSiteBean.ValueBean) intent.getSerializableExtra("InspectSiteBean");
        }
        view = new InspectSiteEvaluateView(this,siteBean);
        controller.bind(view,model);
        view.setPresenter(controller);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        LinearLayout container = (LinearLayout) ViewFinder.findView(InspectSiteEvalueActivity.this, R.id.lmain);
        // view is set only in showRightButton and must already exist when super.onCreate returns,
        // or createView throws.
        container.addView(view.createView());

        initViews();
        setPageType("静态评估", 1, null);
        rightButton.setVisibility(View.GONE);
        // Called last, after the view is attached and the title bar is set up.
        view.loadData();
    }
}
