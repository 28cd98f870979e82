/*
 * Hosts the settings screen: showRightButton binds a SettingsView to a SpareApiT model through
 * ContextPresenter4 and registers the presenter for user events, and onCreate gives the view the
 * Aide from the intent.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.SpareApiT;
import app.presenter.ContextPresenter4;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.SettingsView;
import com.belnolio.obj.Aide;

public class SetActivity extends BaseActivity {

    public SettingsView view;
    SpareApiT model;
    ContextPresenter4 presenter;

    @Override
    protected void showRightButton() {
        view = new SettingsView(this);
        model = new SpareApiT();
        presenter = new ContextPresenter4(this);
        presenter.bind(view, model);
        presenter.setContext(this);
        view.onUserEvent(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before createView, so the view already holds the Aide when its layout is built; a
        // missing "aide" extra arrives as null.
        view.onAideChanged((Aide) this.getIntent().getSerializableExtra("aide"));
        setContentView(view.createView());
        initViews();
        setPageType("", -1, null);
    }


}
