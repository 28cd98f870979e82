/*
 * Hosts a tabbed provincial assessment page: a TabPageView built from the intent extras is bound
 * to an ApiConstants model through a plain BasePresenter. A separate AssessmentWaitListView is
 * created only to receive activity results. onCreate installs the tab layout, calls initViews and
 * uses page type 11.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import app.api.request.ApiConstants;
import app.presenter.BasePresenter;
import com.belnolio.mvp.view.AssessmentWaitListView;
import com.belnolio.mvp.view.TabPageView;

public class AssessmentTicketActivity extends com.belnolio.mvp.base.BaseActivity {
    TabPageView view;
    @Override
    protected void showRightButton() {
        view=new TabPageView(this,getIntent().getExtras());

        presenter=new BasePresenter();
        model=new ApiConstants();
        presenter.setContext(this);
        presenter.bind(view,model);

        view.setPresenter(presenter);
        // panel is never installed as the content view; this activity uses it only in
        // onActivityResult, so it must exist before any result arrives.
        panel=new AssessmentWaitListView(this);

    }
    BasePresenter presenter;
    ApiConstants model;
    AssessmentWaitListView panel;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        panel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();

        Bundle bundle=new Bundle();
        bundle.putString("TicketType","Assessment");
        setPageType("省考核",11,null);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press finishes the activity, and the key event still goes on to the superclass
        // afterwards.
        if(keyCode == KeyEvent.KEYCODE_BACK )
        {
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
