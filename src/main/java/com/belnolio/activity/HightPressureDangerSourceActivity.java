/*
 * Shows the site a hazard belongs to. A HightPressureSourcePageView is bound with a ReservedTen
 * model to a ContextPlainPresenter. onCreate hands the view the HightPressureDangerSourceObj from
 * the "danger_source" extra, then builds the layout and sets the title.
 */
package com.belnolio.activity;

import android.os.Bundle;

import java.io.Serializable;

import app.api.request.ReservedTen;
import app.presenter.ContextPlainPresenter;
import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.HightPressureSourcePageView;
import com.belnolio.obj.HightPressureDangerSourceObj;

/**
 * 隐患来源信息
 */
public class HightPressureDangerSourceActivity extends BaseActivity {

    ReservedTen model;
    ContextPlainPresenter presenter;
    public HightPressureSourcePageView view;

    @Override
    protected void showRightButton() {

        view = new HightPressureSourcePageView(this);
        model = new ReservedTen();
        presenter = new ContextPlainPresenter(this);
        presenter.bind(view, model);
        presenter.setContext(this);
        // This view takes the presenter through bindListener rather than setPresenter.
        view.bindListener(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reaches setSourceData as null; an object of another type fails the cast
        // with ClassCastException.
        Serializable dangerSource = getIntent().getSerializableExtra("danger_source");
        view.setSourceData((HightPressureDangerSourceObj)dangerSource);
        setContentView(view.createView());
        initViews();
        setPageType("所属站点",-1,null);
    }
}
