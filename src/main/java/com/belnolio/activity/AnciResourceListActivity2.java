/*
 * Hosts a ListPageView with a ReservedRequestF model through a LocalPresenter; onCreate only
 * inflates the view and sets it as content.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.ReservedRequestF;
import app.presenter.LocalPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.ListPageView;

public class AnciResourceListActivity2 extends BaseActivity {

    public ListPageView view;
    ReservedRequestF model;
    LocalPresenter presenter;

    @Override
    protected void showRightButton() {
        // Unlike most screens here, this view takes no intent extras.
        view = new ListPageView(this);
        model = new ReservedRequestF();
        presenter = new LocalPresenter(this);
        presenter.bind(view,model);
        presenter.setContext(this);
        view.setPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
    }
}
