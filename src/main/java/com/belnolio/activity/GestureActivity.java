/*
 * Hosts a GestureView built from the intent extras, bound to a PlaceholderApi7 model through a
 * ContextPresenter, which the view receives through onEvent. Activity results go to the view
 * unchanged, and onCreate sets a header with no extras.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.request.PlaceholderApi7;
import app.presenter.ContextPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.GestureView;

public class GestureActivity extends BaseActivity {
    private PlaceholderApi7 gestureModel;
    private GestureView gestureView;
    private ContextPresenter gesturePresenter;

    @Override
    protected void showRightButton() {
        gestureModel = new PlaceholderApi7();
        gestureView = new GestureView(this, this.getIntent().getExtras());
        gesturePresenter = new ContextPresenter(this);
        gesturePresenter.bind(gestureView, gestureModel);
        // onEvent is how the view receives the presenter, and no setContext call is made.
        gestureView.onEvent(gesturePresenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        gestureView.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(gestureView.createView());
        initViews();
        setPageType("手势密码管理",-1,null);
    }
}
