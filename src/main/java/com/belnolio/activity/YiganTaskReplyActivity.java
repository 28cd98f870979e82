/*
 * Hosts ResourceTaskView4, built from the intent's extras, with OrderItemApi as model and
 * ImageTaskPresenter as presenter; the view gets the presenter through setCallback. onCreate shows
 * the view's layout, results of started activities go to the view, and the back key is taken over
 * by the view's handleBack.
 */
package com.belnolio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;

import app.api.request.OrderItemApi;
import app.presenter.ImageTaskPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.ResourceTaskView4;

public class YiganTaskReplyActivity extends BaseActivity {
    public ResourceTaskView4 view;
    OrderItemApi model;
    ImageTaskPresenter presenter;
    private Context context;

    @Override
    protected void showRightButton() {
        view = new ResourceTaskView4(this, getIntent().getExtras());
        model = new OrderItemApi();
        presenter = new ImageTaskPresenter(this);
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false without calling super keeps the framework's default back handling
            // from starting here, so leaving the screen is up to handleBack.
            view.handleBack();
            return false;
        }
        // Every other key goes through the normal handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // This only defers to super; the class handles no permission result itself.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
