/*
 * Tabbed resource audit ticket screen. A TabView2 built from the intent extras is bound to an
 * EmptyApiTwo through an EmptyPresenter. A separate PendingResourceView, which is never shown as
 * content, receives the activity results. onCreate sets the content and passes a bundle with
 * TicketType "Resource" to setPageType.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import app.api.request.EmptyApiTwo;
import app.presenter.EmptyPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.PendingResourceView;
import com.belnolio.mvp.view.TabView2;

/**
 * 资源审核
 ***/
public class ResourceTicketActivity extends BaseActivity {


    TabView2 view;
    EmptyApiTwo model;
    EmptyPresenter controller;
    @Override
    protected void showRightButton() {


        view = new TabView2(this, getIntent().getExtras());
        controller = new EmptyPresenter();
        model = new EmptyApiTwo();
        controller.setContext(this);

        controller.bind(view, model);
        view.setPresenter(controller);

        // Used only as the target of onActivityResult. The content shown on screen comes from the
        // TabView2.
        resultHandler = new PendingResourceView(this);
    }


    PendingResourceView resultHandler;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultHandler is set at the end of showRightButton, so results reaching this line find
        // it assigned.
        resultHandler.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        Bundle bundle = new Bundle();
        bundle.putString("TicketType", "Resource");
        setPageType("资源审核", 10, bundle);



    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes the screen and still falls through to super, whose return value is
            // returned.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

 
}
