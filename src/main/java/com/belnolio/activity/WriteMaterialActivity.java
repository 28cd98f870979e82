/*
 * Hosts WriteMaterialView, built from the intent's extras, with RandomUrlApiImpl as model and
 * DownloadPresenter as presenter; the view receives the presenter through setRouter. onCreate
 * shows the view and sets the title with page type -1 and no bundle. Results of started activities
 * go to the view's handleActivityResult.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.request.RandomUrlApiImpl;
import app.presenter.DownloadPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.WriteMaterialView;

public class WriteMaterialActivity extends BaseActivity {
    private RandomUrlApiImpl model;
    private WriteMaterialView view;
    private DownloadPresenter presenter;
    @Override
    protected void showRightButton() {
        model = new RandomUrlApiImpl();
        view = new WriteMaterialView(this,this.getIntent().getExtras());
        presenter = new DownloadPresenter(this);
        presenter.bind(view, model);
        view.setRouter(presenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code reaches the view unfiltered, after super has handled the call.
        view.handleActivityResult(requestCode,resultCode,data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        Bundle bundle = new Bundle();
        setPageType("填写领料单",-1,null);
    }
}
