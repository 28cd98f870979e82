/*
 * Hosts an UploadView bound to a ReservedOne model through SimplePresenter3, and builds the page
 * with a header that has no extras. The view's result handler receives only the request code and
 * data, because the result code has already been checked before the call.
 */
package com.belnolio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.api.request.ReservedOne;
import app.presenter.SimplePresenter3;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.UploadView;

public class FeedbackActivity extends BaseActivity {

    ReservedOne feedbackModel;
    public UploadView feedbackView;
    SimplePresenter3 feedbackPresenter;

    @Override
    protected void showRightButton() {
        // The view is built from the activity alone, so it gets no launch data from the intent.
        feedbackView = new UploadView(this);
        feedbackModel = new ReservedOne();
        feedbackPresenter = new SimplePresenter3(this);
        feedbackPresenter.bind(feedbackView, feedbackModel);
        feedbackPresenter.setContext(this);
        feedbackView.setPresenter(feedbackPresenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only successful results reach the upload view. Cancelled results are dropped.
        if (resultCode == Activity.RESULT_OK)
            feedbackView.handleActivityResult(requestCode, intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(feedbackView.createView());
        initViews();
        setPageType("问题反馈", -1, null);
    }
}
