/*
 * Message screen: a TinyCommentView built from the launching intent is bound through a
 * PagedPresenter to a CommentApiImpl, then shown without a title bar.
 */
package com.belnolio.activity;

import android.os.Bundle;
import android.view.Window;

import app.api.request.CommentApiImpl;
import app.presenter.PagedPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.TinyCommentView;

/**
 * Acitvity 我的消息
 */
public class TinyMyNewsActivity extends BaseActivity {
    private PagedPresenter presenter;
    private TinyCommentView view;
    private CommentApiImpl model;

    /**
     * view must exist before onCreate calls view.createView(). setContext is called on the
     * presenter before bind.
     */
    @Override
    protected void showRightButton() {
        // The whole intent goes to the view, so any extras it needs are read there rather than in
        // this class.
        view = new TinyCommentView(this, getIntent());
        presenter = new PagedPresenter();
        model = new CommentApiImpl();
        presenter.setContext(this);
        presenter.bind(view, model);
        view.setPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay before setContentView, since a window feature cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view.createView());
    }
}
