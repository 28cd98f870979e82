/*
 * Shows the user's saved items in a NoticeListView backed by a CollectionRequest model through a
 * NoticePresenter2. showRightButton wires the three together, and onCreate installs the list
 * layout, calls initViews and passes a title with type -1 to setPageType.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.CollectionRequest;
import app.presenter.NoticePresenter2;
import com.belnolio.mvp.view.NoticeListView;

public class CollectionActivity extends com.belnolio.mvp.base.BaseActivity {
    public NoticeListView view;

    @Override
    protected void showRightButton() {
        view=new NoticeListView(this);
        model=new CollectionRequest();
        presenter=new NoticePresenter2(this);
        presenter.bind(view,model);
        presenter.setContext(this);
        view.setPresenter(presenter);
    }

    CollectionRequest model;
    NoticePresenter2 presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        setPageType("我的收藏",-1,null);

    }
}
