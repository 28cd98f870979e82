/*
 * List of resources to check at one inspection site. showRightButton reads the site and the
 * "showdanger" value from the intent, and builds an InspectSiteCheckView4 bound to an
 * InspectionApiImpl through a MultiActionPresenter. onResume reloads the check list by the site's
 * resid every time the screen comes to the foreground, which includes the first time after
 * onCreate. Both savebtn and back simply finish.
 */
package com.belnolio.activity;

import com.belnolio.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import app.api.request.InspectionApiImpl;
import app.presenter.MultiActionPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.InspectSiteCheckView4;
import com.belnolio.obj.InspectSiteBean;

public class ResourceCheckListActivity extends BaseActivity {

    private MultiActionPresenter controller;
    private InspectSiteCheckView4 view;
    private InspectionApiImpl model;
    private InspectSiteBean.ValueBean site;//巡检站点
    private String showDanger;//是否显示
    @Override
    protected void showRightButton() {
        model = new InspectionApiImpl();
        controller = new MultiActionPresenter();
        Intent intent = getIntent();
        if (intent != null){
            site = (InspectSiteBean.ValueBean) intent.getSerializableExtra("InspectSiteBean");
            showDanger = intent.getStringExtra("showdanger");
        }
        view = new InspectSiteCheckView4(this,site,showDanger);
        controller.bind(view, model);
        view.setPresenter(controller);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        setPageType("核查资源列表",1,null);
        rightButton.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The view is not told about results. The list is refreshed by onResume when the screen
        // returns.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.belnolio.main.R.id.savebtn:
                if (view != null) {
                    // Finishes only when the view has been built.
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // Finishes directly and returns false, so the superclass never sees the back key.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // site must be non-null here. It comes only from the "InspectSiteBean" extra read in
        // showRightButton.
        String resid = site.getResid();
        view.reloadCheckList(resid);
    }

}
