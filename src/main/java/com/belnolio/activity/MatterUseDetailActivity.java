/*
 * Outbound material requisition order screen. A MatterUseDetailView built from the intent extras
 * is bound with a SpareApiF model to a ContextBarePresenter, which gets this activity both through
 * its constructor and through setContext. Activity results go to the view. A result for request
 * 1001 that carries data also replaces the activity's intent.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import app.api.request.SpareApiF;
import app.presenter.ContextBarePresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.MatterUseDetailView;

public class MatterUseDetailActivity extends BaseActivity {

    public MatterUseDetailView view;

    SpareApiF model;

    ContextBarePresenter presenter;

    public static Handler handler;


    @Override
    protected void showRightButton() {
        model = new SpareApiF();

        view = new MatterUseDetailView(this, getIntent().getExtras());

        presenter = new ContextBarePresenter(this);
        presenter.bind(view, model);
        presenter.setContext(this);

        view.setPresenter(presenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        view.onResultReturned(requestCode, resultCode, data);


        // After setIntent, any later getIntent call returns the returned data instead of the
        // launching intent. Null data or any other request code leaves the intent as it was.
        if (requestCode == 1001 && data != null) {
            setIntent(data);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //加载页面
        setContentView(view.createView());

        //初始化控件
        initViews();
        setPageType("出库（领料）单", -1, null);

    }

}
