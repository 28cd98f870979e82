/*
 * Ticket reply screen built around a GeneratorReplyView that receives the FDDetail from the intent
 * and is bound to an OrderPresenter and a ClearApiImpl. Results from started activities are
 * forwarded to the view, and the back key goes to the view's save-and-exit step.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import app.api.request.ClearApiImpl;
import app.presenter.OrderPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.GeneratorReplyView;
import com.belnolio.obj.FDDetail;

/**
 * Activity 工单回复
 */

public class TicketReplyActivity extends BaseActivity {

    private GeneratorReplyView view;
    private ClearApiImpl model;
    private OrderPresenter presenter;
    private FDDetail fdDetail;

    @Override
    protected void showRightButton() {
        model = new ClearApiImpl();
        // The cast yields null when the fdDetail extra is absent, and that null goes straight to
        // the view.
        fdDetail = (FDDetail) getIntent().getSerializableExtra("fdDetail");
        view = new GeneratorReplyView(this, fdDetail);
        presenter = new OrderPresenter(this);
        presenter.bind(view, model);
        view.setPresenter(presenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first, then the view receives every result, whatever its request code.
        view.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            view.saveLocalAndExit();
            // Returning false without calling super keeps the default back handling from starting,
            // so leaving the screen is up to saveLocalAndExit.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
