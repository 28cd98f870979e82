/*
 * Runs a search screen built from three parts: showRightButton creates UrgentSearchView,
 * TaskQueryApi and RecordListPresenter, binds view and model to the presenter, and gives the
 * presenter back to the view. onCreate shows the view's layout, and onActivityResult passes the
 * results of activities this screen starts on to the view's onSelectTimeResult.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.request.TaskQueryApi;
import app.presenter.RecordListPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.UrgentSearchView;

public class UrgentSearchActivity extends BaseActivity {
    public UrgentSearchView view;
    TaskQueryApi model;
    RecordListPresenter presenter;

    @Override
    protected void showRightButton() {
        view = new UrgentSearchView(this);
        model = new TaskQueryApi();
        presenter = new RecordListPresenter(this);
        presenter.bind(view, model);
        presenter.setContext(this);
        view.setPresenter(presenter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        view.onSelectTimeResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // view is assigned only in showRightButton, so that method must already have run when
        // super.onCreate returns, or this call fails on null.
        setContentView(view.createView());
    }
}
