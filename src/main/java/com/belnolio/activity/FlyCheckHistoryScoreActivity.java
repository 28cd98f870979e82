/*
 * Shows a history page through a FileActionListener view built from the intent extras, bound to a
 * ScoreSubmitApiImpl model by FlyCheckHistoryScorePresenter. onCreate builds the view and sets a
 * header with no extras.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.ScoreSubmitApiImpl;
import app.presenter.FlyCheckHistoryScorePresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.FileActionListener;

public class FlyCheckHistoryScoreActivity extends BaseActivity {
    private ScoreSubmitApiImpl flyCheckHistoryScoreModel;
    private FileActionListener flyCheckHistoryScoreView;
    private FlyCheckHistoryScorePresenter flyCheckHistoryScorePresenter;

    @Override
    protected void showRightButton() {
        flyCheckHistoryScoreModel = new ScoreSubmitApiImpl();
        flyCheckHistoryScoreView = new FileActionListener(this, this.getIntent().getExtras());
        flyCheckHistoryScorePresenter = new FlyCheckHistoryScorePresenter(this);
        // No setContext call follows the bind, so the presenter receives the activity only through
        // its constructor.
        flyCheckHistoryScorePresenter.bind(flyCheckHistoryScoreView, flyCheckHistoryScoreModel);
        flyCheckHistoryScoreView.setPresenter(flyCheckHistoryScorePresenter);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(flyCheckHistoryScoreView.createView());
        initViews();
        setPageType("检查历史", -1, null);
    }
}
