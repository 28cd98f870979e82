/*
 * Shows the hazard description picker. A DangerSelectView is bound with a ReservedSix model to a
 * ContextBasicPresenter. onCreate loads the HightPressureDangerDescription passed as
 * "danger_description" into the view before building its layout.
 */
package com.belnolio.activity;

import android.os.Bundle;

import java.io.Serializable;

import app.api.request.ReservedSix;
import app.presenter.ContextBasicPresenter;
import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.DangerSelectView;
import com.belnolio.obj.HightPressureDangerDescription;

/**
 * 隐患描述页面
 */
public class HightPressureDangerDescriptionActivity extends BaseActivity {

    ReservedSix model;
    ContextBasicPresenter presenter;
    public DangerSelectView view;

    @Override
    protected void showRightButton() {

        view = new DangerSelectView(this);
        model = new ReservedSix();
        presenter = new ContextBasicPresenter(this);
        presenter.bind(view, model);
        presenter.setContext(this);
        view.setPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is cast without a check. A missing extra passes null to setData, and an object
        // of another Serializable type throws ClassCastException.
        Serializable dangerDescription = getIntent().getSerializableExtra("danger_description");
        view.setData((HightPressureDangerDescription)dangerDescription);
        setContentView(view.createView());
        initViews();
        setPageType("隐患描述",-1,null);
    }

}
