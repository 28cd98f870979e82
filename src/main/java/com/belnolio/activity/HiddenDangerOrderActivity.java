/*
 * Hosts a hidden-danger order screen. showRightButton builds a HiddenDangerOrderView and a
 * TroubleUndoView from the launch extras and binds the order view with a PlaceholderApi6 model to
 * a DefaultPresenter. onCreate then shows the order view's layout, and results from started
 * activities go either to a refresh of that view or to the auxiliary view.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import app.api.request.PlaceholderApi6;
import app.presenter.DefaultPresenter;
import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.HiddenDangerOrderView;
import com.belnolio.mvp.view.TroubleUndoView;

public class HiddenDangerOrderActivity extends BaseActivity {

    PlaceholderApi6 model;
    DefaultPresenter presenter;
    HiddenDangerOrderView view;
    /**
     * Never shown on screen; it exists so onActivityResult has somewhere to pass the results it
     * does not handle itself.
     */
    TroubleUndoView auxView;

    @Override
    protected void showRightButton() {
        view = new HiddenDangerOrderView(this,getIntent().getExtras());
        auxView = new TroubleUndoView(this,getIntent().getExtras());
        presenter = new DefaultPresenter();
        model = new PlaceholderApi6();
        presenter.setContext(this);
        presenter.bind(view, model);
        view.onOrderEvent(presenter);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The branch depends on the extra this activity was launched with, not on the returned
        // data. With "002" the order view reloads; any other or missing code forwards the result
        // to auxView.
        String code = null;
        try{
            code = getIntent().getStringExtra("code");
        }catch (Exception e){
            e.printStackTrace();
        }
        if ("002".equals(code)) {
            view.refreshData();
        } else {
            auxView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // view is assigned only in showRightButton, so that method must have run before this line
        // or createView throws a NullPointerException.
        setContentView(view.createView());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and then still passes the event on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
