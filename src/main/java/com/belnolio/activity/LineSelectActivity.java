/*
 * Shows a line search screen for choosing a segment. showRightButton creates the search view and
 * its record presenter, gives the presenter this activity as context and links the two both ways.
 * onCreate installs the layout with no page extras.
 */
package com.belnolio.activity;

import android.os.Bundle;
import android.os.Handler;

import app.api.request.LineLocationApi;
import app.presenter.RecordPresenter6;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.LineSearchView;

public class LineSelectActivity extends BaseActivity {

    private LineSearchView view;
    private RecordPresenter6 presenter;
    private LineLocationApi model;

    /**
     * Public and static, so it is shared by every instance of this screen; nothing in this class
     * assigns it.
     */
    public static Handler handler;

    @Override
    protected void showRightButton() {
        model = new LineLocationApi();
        view = new LineSearchView(this);
        presenter = new RecordPresenter6(this);
        presenter.setContext(this);
        // Here the presenter is set on the view before bind, the reverse of most sibling
        // screens.
        view.setPresenter(presenter);
        presenter.bind(view, model);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        setPageType("段落选择", 0, null);
    }
}
