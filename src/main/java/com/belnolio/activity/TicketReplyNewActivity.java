/*
 * Fault feedback screen that wraps a FaultReplyView2 for the FDDetail and taskId taken from the
 * intent, bound to an OrderPresenter and a ClearApiImpl. Results from started activities are
 * forwarded to the view, and the back key asks the view to confirm saving instead of closing at
 * once.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import app.api.request.ClearApiImpl;
import app.presenter.OrderPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.FaultReplyView2;
import com.belnolio.obj.FDDetail;

/**
 * Acitvity 故障反馈
 */
public class TicketReplyNewActivity  extends BaseActivity {

    private FaultReplyView2 view;
    private ClearApiImpl model;
    private OrderPresenter presenter;
    private FDDetail fdDetail;

    /**
     * fdDetail is null when the extra is absent. The taskId extra is set on the view before
     * bind, and all must exist before onCreate's setContentView.
     */
    @Override
    protected void showRightButton() {
        model = new ClearApiImpl();
        fdDetail = (FDDetail) getIntent().getSerializableExtra("fdDetail");
        view = new FaultReplyView2(this, fdDetail);
        view.setReplyId(getIntent().getStringExtra("taskId"));
        presenter = new OrderPresenter(this);
        presenter.bind(view, model);
        view.setPresenter(presenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first, then every result is passed on whatever its request code, leaving the
        // view to decide what to do with it.
        view.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // view is assigned only in showRightButton, so it must have run by now, or this throws a
        // NullPointerException.
        setContentView(view.createView());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            view.confirmSave();
            // Returning false without calling super keeps the default back handling from starting,
            // so any leaving is left to confirmSave.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
