/*
 * Tabbed ticket screen. showRightButton builds a TabView from the intent extras and binds it to a
 * SpareApiS through a SimplePresenter4. It also creates a QualityDifUnDoView that is used only to
 * receive activity results. onCreate settles the title from the intent before super.onCreate, then
 * sets the content and page header and passes the same title in a bundle.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import app.api.request.SpareApiS;
import app.presenter.SimplePresenter4;

import com.belnolio.common.CommonUtils2;
import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.QualityDifUnDoView;
import com.belnolio.mvp.view.TabView;

/**
 * 质差工单
 ***/
public class QualityDifTicketActivity extends BaseActivity {


    /**
     * Defaults to the fixed ticket name, and a non-empty "title" extra replaces it. Both the tab
     * view (through setParam) and the page header read this field, so the two always show the same
     * value.
     */
    String title = "质差工单";
    TabView view;
    SpareApiS model;
    SimplePresenter4 controller;
    @Override
    protected void showRightButton() {


        view = new TabView(this, getIntent().getExtras());
        view.setParam(title);

        controller = new SimplePresenter4();
        model = new SpareApiS();
        controller.setContext(this);

        controller.bind(view, model);
        view.onEventReceived(controller);

        // When the intent has no extras, an empty Bundle is passed instead of null.
        resultHandler = new QualityDifUnDoView(this, getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());

    }

    QualityDifUnDoView resultHandler;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the QualityDifUnDoView, not to the TabView shown on screen, so
        // resultHandler must already be set, which happens at the end of showRightButton.
        resultHandler.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // the title has to be known before super.onCreate builds the view
        try {
            String extraTitle = getIntent().getStringExtra("title");
            if (!CommonUtils2.isNullOrEmpty(extraTitle))
                title = extraTitle;
        } catch (Exception e) {

        }
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        setPageType(title, 33, bundle);



    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes the screen but still falls through to super, and its return value is
            // what gets returned.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


}
