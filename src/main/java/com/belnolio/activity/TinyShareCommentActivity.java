/*
 * Share detail screen: a TinyShareCommentView2 built from the launching intent is bound through a
 * RecordPresenter3 to a CommentApi, then shown without a title bar.
 */
package com.belnolio.activity;

import android.os.Bundle;
import android.view.Window;

import app.api.request.CommentApi;
import app.presenter.RecordPresenter3;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.TinyShareCommentView2;

/**
 * Acitvity 微分享详情
 */
public class TinyShareCommentActivity extends BaseActivity {
    private CommentApi model;
    private RecordPresenter3 presenter;
    private TinyShareCommentView2 view;

    /**
     * view must exist before onCreate calls view.createView(). setContext is called on the
     * presenter before bind.
     */
    @Override
    protected void showRightButton() {
        // The whole intent goes to the view, which reads whatever extras it needs.
        view = new TinyShareCommentView2(this, getIntent());
        presenter = new RecordPresenter3();
        model = new CommentApi();
        presenter.setContext(this);
        presenter.bind(view, model);
        view.setCommentPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay above setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view.createView());
    }
}
