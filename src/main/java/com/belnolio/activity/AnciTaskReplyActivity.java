/*
 * Hosts an AnciTaskView built from the intent extras, with an OrderFeedbackApi model and a
 * TaskPresenter2 that the view uses as its requester. Activity results and back presses go to the
 * view.
 */
package com.belnolio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;

import app.api.request.OrderFeedbackApi;
import app.presenter.TaskPresenter2;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.AnciTaskView;

public class AnciTaskReplyActivity extends BaseActivity {
    public AnciTaskView view;
    OrderFeedbackApi model;
    TaskPresenter2 presenter;
    private Context context;

    @Override
    protected void showRightButton() {
        view = new AnciTaskView(this, getIntent().getExtras());
        model = new OrderFeedbackApi();
        presenter = new TaskPresenter2(this);
        presenter.bind(view, model);
        presenter.setContext(this);
        view.setRequester(presenter);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        view.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the activity as a Context field, set before the view is inflated.
        context = this;
        setContentView(view.createView());
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            view.handleBack();
            // Returning false without calling super bypasses the default back handling;
            // view.handleBack decides whether and how the page closes.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the base handling runs; no permission result is acted on here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

}
