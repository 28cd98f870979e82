/*
 * Shows AnciTabView as its content, bound to ReservedRequestE and ServicePresenter2, and also
 * keeps a second view, PendingOrderView. Results of started activities go to that second view, not
 * to the content view. onCreate sets the title with page type 15 and a two-key bundle, and the
 * back key finishes the activity.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import app.api.request.ReservedRequestE;
import app.presenter.ServicePresenter2;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.AnciTabView;
import com.belnolio.mvp.view.PendingOrderView;

public class YiganTicketActivity extends BaseActivity {
    AnciTabView view;
    ServicePresenter2 presenter;
    ReservedRequestE model;
    /**
     * Created only in showRightButton. It receives activity results but is never passed to
     * setContentView.
     */
    PendingOrderView secondaryView;

    /**
     * Unlike the other setups here, setContext runs before bind. secondaryView is built from the
     * same extras but is not the content view.
     */
    @Override
    protected void showRightButton() {
        view = new AnciTabView(this, this.getIntent().getExtras());
        presenter = new ServicePresenter2();
        model = new ReservedRequestE();
        presenter.setContext(this);
        presenter.bind(view, model);
        view.setPresenter(presenter);
        secondaryView = new PendingOrderView(this, this.getIntent().getExtras());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       // If a result arrives before showRightButton has run, secondaryView is still null at this
       // point.
       secondaryView.handleActivityResult(requestCode,resultCode,data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(view.createView());
        initViews();
        Bundle bundle = new Bundle();
        // These two keys are the ones YiganSearchActivity reads from its extras.
        bundle.putString("TicketType","Anci");
        bundle.putString("AnciType","");
        setPageType("一干按次", 15, bundle);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // finish is called here, but the event is still passed on to super below rather than
            // consumed.
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
