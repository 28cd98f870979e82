/*
 * Shows an assessment detail for a record, using a detail view backed by an id query API through a
 * list presenter. showRightButton wires view, presenter and model from the intent extras. onCreate
 * installs the layout and gives the page the record id and type under the keys orderid and
 * ordertype. This screen forwards no activity results.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.IdQueryApi;
import app.presenter.ListPresenter5;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.KaoHeDetailView;

public class KaoHeYesDoActivity extends BaseActivity {

    private KaoHeDetailView view;
    private ListPresenter5 presenter;
    private IdQueryApi model;

    @Override
    protected void showRightButton() {
        model = new IdQueryApi();
        view = new KaoHeDetailView(this, getIntent().getExtras());
        presenter = new ListPresenter5(this);
        presenter.bind(view, model);
        view.setPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // view comes from showRightButton, so that method has to have run before this line.
        setContentView(view.createView());
        initViews();
        Bundle bundle = new Bundle();
        try {
            bundle.putString("orderid", getIntent().getStringExtra("id"));
            bundle.putString("ordertype", getIntent().getStringExtra("ordertype"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        setPageType("考核详情", 4, bundle);
    }
}
