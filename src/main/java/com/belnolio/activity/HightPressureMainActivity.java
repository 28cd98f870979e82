package com.belnolio.activity;

import android.os.Bundle;

import app.core.mvp.model.PressureMainModel;
import app.core.mvp.presenter.PressureMainPresenter;
import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.HomeMenuPage;

/**
 * Home menu screen. Unlike the neighbouring screens, it calls neither initViews nor setPageType
 * after setting its content view.
 */
public class HightPressureMainActivity extends BaseActivity {

    PressureMainModel model;
    PressureMainPresenter presenter;
    public HomeMenuPage view;

    @Override
    protected void showRightButton() {

        view = new HomeMenuPage(this);
        model = new PressureMainModel();
        presenter = new PressureMainPresenter(this);
        presenter.bind(view, model);
        presenter.setActivity(this);
        view.setPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
    }

}
