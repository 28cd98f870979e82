/*
 * Wires a QualityDifListView, a SkipOrderApi and a SummaryPresenter2 together and shows the view
 * as the screen's content. showRightButton builds all three and passes the intent's "title" extra
 * to both the view and the model. onCreate then calls view.createView(), so it relies on
 * showRightButton having assigned view during super.onCreate.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.SkipOrderApi;
import app.presenter.SummaryPresenter2;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.QualityDifListView;

/**
 * 质差筛查
 ***/
public class QualityDifSearchActivity extends BaseActivity {


    @Override
    protected void showRightButton() {
        view = new QualityDifListView(this);

        model = new SkipOrderApi();

        // If reading or applying the title throws, the exception is swallowed and the view and
        // model are left without it.
        try {
            view.setOrderType(getIntent().getStringExtra("title"));
            model.setShowtitle(getIntent().getStringExtra("title"));
        } catch (Exception e) {
        }


        controller = new SummaryPresenter2(this);
        controller.bind(view, model);
        controller.setContext(this);
        view.setPresenter(controller);
    }

    SkipOrderApi model;
    public QualityDifListView view;

    SummaryPresenter2 controller;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());


    }


}
