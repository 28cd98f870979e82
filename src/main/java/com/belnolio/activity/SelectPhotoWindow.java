/*
 * Photo picking window. showRightButton binds a PhotoPickerView to a SpareApiE through a
 * ContextSimplePresenter. onCreate shows the view and sizes the window to full width and content
 * height. Any result other than RESULT_OK closes the window, while an OK result goes to the view
 * with its request code and data. finish is overridden so that every close happens without a
 * transition animation.
 */
package com.belnolio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import app.api.request.SpareApiE;
import app.presenter.ContextSimplePresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.PhotoPickerView;

public class SelectPhotoWindow extends BaseActivity {


    public PhotoPickerView view;
    SpareApiE model;
    ContextSimplePresenter controller;


    @Override
    protected void showRightButton() {
        view = new PhotoPickerView(this);
        model = new SpareApiE();

        controller = new ContextSimplePresenter(this);

        controller.bind(view, model);
        controller.setContext(this);
        view.setPresenter(controller);
    }


    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 right after super.finish turns off the exit animation. This covers every
        // caller, including the cancelled-result path in onActivityResult.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any code other than RESULT_OK, such as a cancelled picker, closes the window without
        // reaching the view.
        if (resultCode != Activity.RESULT_OK) {
            finish();
        } else {
            view.onActivityResult(requestCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        Window dialogWindow = getWindow();
        // Runs after setContentView. The window takes the full screen width and wraps its height
        // to the picker's content.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

}
