/*
 * Screen for more comments on a share: a TinyShareCommentView built from the intent is bound
 * through an EmptyActionPresenter to an EmptyModelC, then set as the content.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.EmptyModelC;
import app.presenter.EmptyActionPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.TinyShareCommentView;

/**
 * Acitvity 微分享查看更多评论
 */
public class TinyShareMoreCommentActivity extends BaseActivity {
    private EmptyModelC model;
    private EmptyActionPresenter presenter;
    private TinyShareCommentView view;

    /**
     * view must exist before onCreate calls view.createView(). setContext precedes bind, and
     * onCommentEvent gets the attached presenter last.
     */
    @Override
    protected void showRightButton() {
        // The whole intent is handed to the view, which reads whatever extras it needs.
        view = new TinyShareCommentView(this, getIntent());
        presenter = new EmptyActionPresenter();
        model = new EmptyModelC();
        presenter.setContext(this);
        presenter.bind(view, model);
        view.onCommentEvent(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the other share screens in this package, no title bar is removed before the
        // content is set.
        setContentView(view.createView());
    }
}
