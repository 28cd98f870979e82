/*
 * Posts a question. showRightButton builds the view, the TinyPublishPresenter and the
 * TinyPublishApi model, binds them and gives the view the presenter. onCreate shows the view
 * without initViews or a page type. Activity results that carry data are passed to the view.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;

import app.api.request.TinyPublishApi;
import app.presenter.TinyPublishPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.PublishView;

/**
 * 问题发布
 */

public class PublishActivity extends BaseActivity {

    private PublishView publishView;
    private TinyPublishPresenter publishPresenter;
    private TinyPublishApi publishModel;

    /**
     * Wires view, model and presenter; setContext is called before bind.
     */
    @Override
    protected void showRightButton() {
        publishView = new PublishView(this);
        publishPresenter = new TinyPublishPresenter();
        publishModel = new TinyPublishApi();

        publishPresenter.setContext(this);
        publishPresenter.bind(publishView, publishModel);
        publishView.setPresenter(publishPresenter);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with no data Intent stop here, so the view's handler only sees non-null data; a
        // result carrying only a code is dropped.
        if (data == null) {
            return;
        }
        publishView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(publishView.createView());
    }

}
