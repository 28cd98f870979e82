/*
 * Lists low-end optimization orders filtered by ticket type and ancillary type. showRightButton
 * wires the list view to a query presenter and a keyword search API. onCreate reads both types
 * from the intent extras and gives them to the view before building its layout.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.request.KeywordSearchApi4;
import app.presenter.RecordQueryPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.LowOrderListView;

public class LowSearchActivity extends BaseActivity {

    public LowOrderListView view;
    KeywordSearchApi4 model;
    RecordQueryPresenter presenter;


    @Override
    protected void showRightButton() {
        view = new LowOrderListView(this);
        model = new KeywordSearchApi4();
        presenter = new RecordQueryPresenter(this);
        presenter.bind(view, model);
        presenter.setContext(this);
        view.setPresenter(presenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        view.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getExtras() returns null when the intent carries no extras, so this screen must be
        // started with a bundle; missing TicketType or AnciType keys just yield null.
        String ticketType = getIntent().getExtras().getString("TicketType");
        String anciType = getIntent().getExtras().getString("AnciType");
        // The parameters are set before createView, so the view already has them when it builds
        // its content. Neither initViews nor setPageType is called on this screen.
        view.setQueryParams(ticketType, anciType);
        setContentView(view.createView());
    }
}
