/*
 * Shows the supplementary note page. A HightPressureReceiptView built from the launch extras is
 * bound with a DataFetchApi model to a FileTransferPresenter. The view receives activity results
 * and is released when the activity is destroyed.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import app.api.request.DataFetchApi;
import app.presenter.FileTransferPresenter;
import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.HightPressureReceiptView;

/**
 * 补充说明页面
 */
public class HightPressureReceiptActivity extends BaseActivity {

    DataFetchApi model;
    FileTransferPresenter presenter;
    public HightPressureReceiptView view;

    @Override
    protected void showRightButton() {

        view = new HightPressureReceiptView(this,getIntent().getExtras());
        model = new DataFetchApi();
        presenter = new FileTransferPresenter();
        presenter.bind(view, model);
        presenter.setContext(this);
        view.setPresenter(presenter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded with its request code, result code and data unchanged.
        view.onActivityResult(requestCode,resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        setPageType("补充说明",-1,null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy so the view can free what it holds once the activity is going
        // away.
        view.release();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results stop at super and are not passed to the view, unlike activity
        // results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }
}
