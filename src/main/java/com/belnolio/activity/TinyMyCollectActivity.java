/*
 * Builds a TinyShareView with 0 as its second argument, backed by an UploadPresenter2 and a
 * CollectionApi, and shows it without a title bar.
 */
package com.belnolio.activity;

import android.os.Bundle;
import android.view.Window;

import app.api.request.CollectionApi;
import app.presenter.UploadPresenter2;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.TinyShareView;

/**
 * Acitvity 微分享我的收藏
 */
public class TinyMyCollectActivity extends BaseActivity {
    private CollectionApi model;
    private UploadPresenter2 presenter;
    private TinyShareView view;

    /**
     * view must exist before onCreate calls view.createView(). setContext is called on the
     * presenter before bind.
     */
    @Override
    protected void showRightButton() {
        // TinyShareActivity uses the same view, presenter and model wiring but passes 1 here
        // instead of 0.
        view = new TinyShareView(this, 0);
        presenter = new UploadPresenter2();
        model = new CollectionApi();
        presenter.setContext(this);
        presenter.bind(view, model);
        view.setRequester(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before content is set, so this call has to stay above
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view.createView());
    }
}
