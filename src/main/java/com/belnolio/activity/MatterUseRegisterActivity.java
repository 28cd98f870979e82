/*
 * Actual usage registration screen. A MatterUseListView built from the intent extras, a SpareApiH
 * model and a ContextSparePresenter are wired together, and the presenter reaches the view through
 * onEventReceived after bind. Activity results are not passed to the view. The only result kept is
 * one for request 1002 carrying data, which replaces the activity's intent.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import app.api.request.SpareApiH;
import app.presenter.ContextSparePresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.MatterUseListView;

public class MatterUseRegisterActivity extends BaseActivity {

    public MatterUseListView view;

    SpareApiH model;

    ContextSparePresenter presenter;

    public static Handler handler;

    @Override
    protected void showRightButton() {
        model = new SpareApiH();

        view = new MatterUseListView(this, getIntent().getExtras());

        presenter = new ContextSparePresenter(this);
        presenter.bind(view, model);

        view.onEventReceived(presenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 1002 with data, later getIntent calls return that data. Any other code, or
        // null data, changes nothing.
        if (requestCode == 1002 && data != null) {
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
        setPageType("实际用量登记", -1, null);

    }

}
