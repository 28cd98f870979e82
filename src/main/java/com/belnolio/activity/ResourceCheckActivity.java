/*
 * Resource check screen for one item of an inspection plan. showRightButton reads the check item,
 * the "showdanger" value and the plan id from the intent, and builds a ResourceCheckView2 bound to
 * a PatrolApi through a TaskQueryService. onCreate shows the view, hides the header's right button
 * and starts loading. The savebtn click and the back key both open the same exit-confirmation
 * dialog instead of finishing.
 */
package com.belnolio.activity;

import com.belnolio.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import app.api.request.PatrolApi;
import app.presenter.TaskQueryService;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.ResourceCheckView2;
import com.belnolio.obj.ResourceCheckListViewObj;

public class ResourceCheckActivity extends BaseActivity {

    private TaskQueryService controller;
    private ResourceCheckView2 view;
    private PatrolApi model;
    private ResourceCheckListViewObj.ValueBean item;//核查资源Bean
    private String showDanger;//是否显示
    private String planId;//巡检计划id

    @Override
    protected void showRightButton() {
        model = new PatrolApi();
        controller = new TaskQueryService();
        Intent intent = getIntent();
        // Without an intent, item, showDanger and planId all stay null and are passed to the view
        // as null.
        if (intent != null){
            item = (ResourceCheckListViewObj.ValueBean) intent.getSerializableExtra("ResourceCheckListViewModel");
            showDanger = intent.getStringExtra("showdanger");
            planId = intent.getStringExtra("planId");
        }
        // The view is built only after the extras are read, because the constructor takes them as
        // arguments.
        view = new ResourceCheckView2(this,item,planId,showDanger);
        controller.bind(view, model);
        view.setPresenter(controller);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        setPageType("资源核查",1,null);
        // Hidden after setPageType, which runs first.
        rightButton.setVisibility(View.GONE);
        // Loading starts only after the view has its layout and the header is set up.
        view.loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        view.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The id uses the fully qualified main R, because the imported R belongs to a
            // different package.
            case com.belnolio.main.R.id.savebtn:
                if (view != null) {
                    view.showResultDialog("是否确定退出巡检页面？",3);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            view.showResultDialog("是否确定退出巡检页面？",3);
            // Returning false without calling super keeps back from closing the screen; leaving is
            // handled by the dialog.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
