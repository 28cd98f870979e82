/*
 * Scoring screen. showRightButton binds an ExpertScoreView to a TaskExpertScoreRequest through a
 * ScorePresenter2. onCreate gives the view the intent's "taskcode" and "expertnumber" extras, then
 * creates the layout and sets the header.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.TaskExpertScoreRequest;
import app.presenter.ScorePresenter2;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.ExpertScoreView;

public class ScoreActivity extends BaseActivity {

    public ExpertScoreView view;
    TaskExpertScoreRequest model;
    ScorePresenter2 controller;

    @Override
    protected void showRightButton() {
        view = new ExpertScoreView(this);
        model = new TaskExpertScoreRequest();

        controller = new ScorePresenter2(this);

        controller.bind(view, model);
        controller.setContext(this);

        view.setPresenter(controller);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The task id and the hint are set before createView. A failure here is only printed, and
        // the view is then built without them.
        try {

            view.setTaskId(getIntent().getStringExtra("taskcode"));
            view.setHint(getIntent().getStringExtra("expertnumber"));


        } catch (Exception e) {
            e.printStackTrace();
        }


        setContentView(view.createView());
        initViews();
        setPageType("评分", -1, null);

    }


}
