/*
 * Hosts an AddDangerView form backed by DangerApi through a DangerPresenter. onCreate fills the
 * form from the launching intent in one of two ways, chosen by the FROM_ACT extra, then optionally
 * sets a report type; back presses and activity results are handed to the view.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import app.api.request.DangerApi;
import app.presenter.DangerPresenter;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.AddDangerView;
import com.belnolio.obj.LocalDanger;

public class AddDangerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode moves the window instead of resizing it when the keyboard opens, so the form
        // layout is not squeezed.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(view.createView());
        if (getIntent() != null) {
            try {
                String fromAct = getIntent().getStringExtra("FROM_ACT");
                // Only the value "101" takes the resource-name path; any other or missing value
                // expects a LocalDanger.Value extra instead.
                if (!CommonUtils.isEmptyObject(fromAct) && "101".equals(fromAct)) {
                    String resName = getIntent().getStringExtra("resname");
                    view.setDangerInfo(resName,fromAct);
                } else {
                    // If the extra has another type the cast throws, and the catch below then
                    // skips the report type step too.
                    LocalDanger.Value value = (LocalDanger.Value)getIntent().getSerializableExtra("localdanger_value");
                    view.fillFromLocalDanger(value);
                }
                String orderType = getIntent().getStringExtra("orderType");
                if(!CommonUtils2.isNullOrEmpty(orderType))
                    view.setReportType(orderType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public AddDangerView view;
    DangerPresenter presenter;
    DangerApi model;

    @Override
    protected void showRightButton() {
        view = new AddDangerView(this);
        model = new DangerApi();
        presenter = new DangerPresenter(this);
        presenter.bind(view, model);
        presenter.setContext(this);
        view.setPresenter(presenter);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            view.closeAndReturn();
            // super.onKeyDown is not called, so the default back handling is bypassed and closing
            // is left to view.closeAndReturn.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        view.handleActivityResult(requestCode, resultCode, data);
    }
}
