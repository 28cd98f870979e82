/*
 * Hosts the resource-check screen for one device entry handed in by the caller. showRightButton
 * reads the serialized entry from the launching intent, builds the view around it, and wires a
 * presenter and an API model together. onCreate then installs the view's layout, titles the page,
 * hides the right title button and asks the view to load its template items. Activity results go
 * to the view, and both the title back icon and the hardware back key close the screen.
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
import com.belnolio.mvp.view.InspectSiteCheckView6;
import com.belnolio.obj.InspectSiteWmDevList;

public class InspectWmListSubmitResCkeckActivity extends BaseActivity {

    private InspectSiteCheckView6 view;
    private TaskQueryService presenter;
    private PatrolApi model;
    private InspectSiteWmDevList.ValueBean bean;

    @Override
    protected void showRightButton() {
        model = new PatrolApi();
        presenter = new TaskQueryService();
        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is missing, getSerializableExtra returns null, and the view is built
            // with a null entry.
            bean = (InspectSiteWmDevList.ValueBean) intent.getSerializableExtra("InspectSiteBean");
        }
        view = new InspectSiteCheckView6(this, bean);
        presenter.bind(view, model);
        view.setPresenter(presenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        view.onActivityResultHandle(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_title_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // view is only assigned in showRightButton, so that method must have run by the time
        // super.onCreate returns, or this call fails on null.
        setContentView(view.createContentView());
        initViews();
        setPageType("资源核查", 1, null);
        // 隐藏右侧按钮
        rightButton.setVisibility(View.GONE);
        view.loadTemplateItems();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // Returning false after finish keeps the key from reaching the default handling in
            // super.
            return false;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
