/*
 * Shows the high-pressure home menu. A HomeMenuPage is bound with a ReservedRequestD model to a
 * RecordPresenter7 in showRightButton. onCreate sets the menu's layout as the content and calls
 * neither initViews nor setPageType.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.ReservedRequestD;
import app.presenter.RecordPresenter7;
import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.HomeMenuPage;

public class HightPressureMainActivity extends BaseActivity {

    ReservedRequestD model;
    RecordPresenter7 presenter;
    public HomeMenuPage view;

    @Override
    protected void showRightButton() {

        view = new HomeMenuPage(this);
        model = new ReservedRequestD();
        presenter = new RecordPresenter7(this);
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
