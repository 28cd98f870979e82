/*
 * Hosts the server settings screen: showRightButton binds a ServerSettingView to a ReservedTwo
 * model through a SessionPresenter, and onCreate only sets that view as content, without calling
 * initViews or setPageType.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.ReservedTwo;
import app.presenter.SessionPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.ServerSettingView;

public class SetPortActivity extends BaseActivity {

    public ServerSettingView view;
    ReservedTwo model;
    SessionPresenter presenter;

    @Override
    protected void showRightButton() {
        view = new ServerSettingView(this);
        model = new ReservedTwo();
        presenter = new SessionPresenter(this);
        presenter.bind(view, model);
        presenter.setContext(this);
        view.setPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());

    }
}
