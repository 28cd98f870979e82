/*
 * Hosts the emergency support screen: showRightButton binds an EmergencySupportView, built from
 * the intent extras, to an EventReportApi model through a ListDataPresenter, and onCreate shows
 * that view and sets up the page header. Results of activities started from this screen are handed
 * on to the view.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.request.EventReportApi;
import app.presenter.ListDataPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.EmergencySupportView;

public class SendEmergencyActivity extends BaseActivity {

    public EmergencySupportView view;
    EventReportApi model;
    ListDataPresenter presenter;


    @Override
    protected void showRightButton() {

        view = new EmergencySupportView(this, this.getIntent().getExtras());
        model = new EventReportApi();
        presenter = new ListDataPresenter(this);
        presenter.bind(view, model);
        presenter.setContext(this);
        view.setPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();


        setPageType("", -1, null);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The view receives the same request code, result code and data, unchanged, after the base
        // class has handled them.
        view.onActivityResult(requestCode, resultCode, data);
    }


}
