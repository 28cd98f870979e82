/*
 * Shows the reply form for a low-end optimization task. showRightButton builds the task view from
 * the intent extras and wires it to an upload presenter and a resource API, with the presenter as
 * the view's callback. onCreate stores this activity as context and installs the layout. Results
 * go to the view, and the back key is handed to the view instead of closing the screen directly.
 */
package com.belnolio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;

import app.api.request.ResourceApi;
import app.presenter.UploadPresenter4;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.ResourceTaskView2;

public class LowTaskReplyActivity extends BaseActivity {

    public ResourceTaskView2 view;
    ResourceApi model;
    UploadPresenter4 presenter;
    /**
     * Set to this activity in onCreate; nothing else in this class reads it.
     */
    private Context context;

    @Override
    protected void showRightButton() {
        view = new ResourceTaskView2(this, getIntent().getExtras());
        model = new ResourceApi();
        presenter = new UploadPresenter4(this);
        presenter.bind(view, model);
        presenter.setContext(this);
        view.setCallback(presenter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        view.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(view.createView());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false without calling super skips the default back behaviour, so whether
            // the screen closes depends on what handleBack does.
            view.handleBack();

            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
