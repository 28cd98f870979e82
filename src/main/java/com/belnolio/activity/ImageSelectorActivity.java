/*
 * Hosts an image picker. An ImageSelectorView is bound with a ReservedEleven model to a
 * BasePresenterHolder, registers the presenter through onSelectorEvent and receives every activity
 * result. onCreate only sets the view's layout as the content.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.request.ReservedEleven;
import app.presenter.BasePresenterHolder;
import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.ImageSelectorView;

public class ImageSelectorActivity extends BaseActivity {

    private ReservedEleven model;
    private ImageSelectorView view;
    private BasePresenterHolder presenter;

    @Override
    protected void showRightButton() {

        // This presenter is never given setContext, unlike most screens here. The view receives
        // all launch extras.
        model = new ReservedEleven();
        view = new ImageSelectorView(this, getIntent().getExtras());
        presenter = new BasePresenterHolder(this);
        presenter.bind(view, model);
        // Registration happens after bind, so the presenter already holds both view and model.
        view.onSelectorEvent(presenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the view with its codes and data unchanged.
        view.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());

    }

}
