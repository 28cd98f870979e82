/*
 * Screen for reporting a refuelling record. showRightButton binds an OilReportView to an
 * OilRecordApiImpl through a ReportPresenter4, and onCreate shows the view. Activity results are
 * handed to the view's handleActivityResult. The back key is sent to view.confirmExit instead of
 * closing the screen directly.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import app.api.request.OilRecordApiImpl;
import app.presenter.ReportPresenter4;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.OilReportView;

/**
 * 上报加油记录
 ***/
public class ReportAddOilActivity extends BaseActivity {

    private OilRecordApiImpl model;
    private OilReportView view;
    private ReportPresenter4 controller;


    @Override
    protected void showRightButton() {
        model = new OilRecordApiImpl();
        view = new OilReportView(this);
        controller = new ReportPresenter4(this);
        controller.bind(view, model);
        view.setPresenter(controller);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, whatever its request code, is passed on to the view after the superclass has
        // seen it.
        view.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            view.confirmExit();
            // Returning false without calling super stops back from finishing the activity, so
            // leaving the screen is left to confirmExit.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
