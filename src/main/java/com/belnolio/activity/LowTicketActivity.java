/*
 * Hosts the tabbed low-end optimization screen. showRightButton builds the tab view with an empty
 * presenter and model, plus a second order view from the same extras. onCreate installs the tab
 * view and passes the page setup a fixed ticket type "Anci" and ancillary type "C51". Activity
 * results are sent to the second view, not to the tab view.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import app.api.request.ApiHolderA;
import app.presenter.EmptyPresenter2;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.UndoOrderView;
import com.belnolio.mvp.view.AncillaryTabView;

public class LowTicketActivity extends BaseActivity {

    AncillaryTabView view;
    EmptyPresenter2 presenter;
    ApiHolderA model;

    /**
     * Built in showRightButton, but its layout is never set as content here; its only role in this
     * class is to receive every activity result.
     */
    UndoOrderView secondView;


    @Override
    protected void showRightButton() {
        view = new AncillaryTabView(this, getIntent().getExtras());
        presenter = new EmptyPresenter2();
        model = new ApiHolderA();
        // On this screen the context is given to the presenter before bind, not after.
        presenter.setContext(this);
        presenter.bind(view, model);
        view.setPresenter(presenter);
        secondView = new UndoOrderView(this, getIntent().getExtras());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        secondView.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();


        Bundle pageExtras = new Bundle();
        pageExtras.putString("TicketType", "Anci");

        pageExtras.putString("AnciType", "C51");
        setPageType("低端优化", 14, pageExtras);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // After finish, the key event still goes on to super.onKeyDown, so the default back
            // handling runs as well.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
