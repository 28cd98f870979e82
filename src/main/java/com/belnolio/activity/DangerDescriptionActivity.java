/*
 * Shows a hazard description page. showRightButton binds a DangerDescriptionPage, a ReservedEight
 * model and a ContextHolderPresenter2, which the page receives as its callback. onCreate passes
 * the serialized description from the intent to the page before inflating it, then runs initViews
 * and sets page type -1.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.ReservedEight;
import app.presenter.ContextHolderPresenter2;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.DangerDescriptionPage;
import com.belnolio.obj.DangerDescription;

/**
 * 隐患描述
 */
public class DangerDescriptionActivity extends BaseActivity {

    public DangerDescriptionPage view;
    ReservedEight model;
    ContextHolderPresenter2 presenter;

    @Override
    protected void showRightButton() {

        view = new DangerDescriptionPage(this);
        model = new ReservedEight();

        presenter = new ContextHolderPresenter2(this);
        presenter.bind(view, model);
        presenter.setContext(this);
        view.setCallback(presenter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast throws a ClassCastException if the extra holds a different Serializable type,
        // and a missing extra hands null to the page.
        DangerDescription dangerDescription = (DangerDescription) getIntent().getSerializableExtra("danger_description");
        view.setDangerDescription(dangerDescription);

        setContentView(view.createView());
        initViews();
        setPageType("隐患描述", -1, null);
    }
}
