/*
 * Hosts the support-selection screen, binding a SupportSelectFragment built from the intent extras
 * to an ActionStepApi model through a FetchPresenter, then choosing the page title from the "step"
 * extra.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.ActionStepApi;
import app.presenter.FetchPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.SupportSelectFragment;

public class SendSupportActivity extends BaseActivity {

    public SupportSelectFragment view;
    ActionStepApi model;
    FetchPresenter presenter;

    @Override
    protected void showRightButton() {
        view = new SupportSelectFragment(this, getIntent().getExtras());
        model = new ActionStepApi();
        presenter = new FetchPresenter(this);
        presenter.bind(view, model);
        presenter.setContext(this);
        view.setPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();

        try {
            // Step "0" gets an empty title and any other value gets the title "选择被支援方"; if the
            // extra is absent, equals is called on null, the NullPointerException is caught and
            // printed, and no title is set at all.
            if (getIntent().getStringExtra("step").equals("0")) {

                setPageType("", -1, null);
            } else {
                setPageType("选择被支援方", -1, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


}
