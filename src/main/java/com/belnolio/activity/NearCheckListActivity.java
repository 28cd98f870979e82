/*
 * Check list screen built from a NearCheckListFragment, a CheckListApi model and a
 * NearCheckListPresenter. onCreate only inflates the view, with no initViews call and no page
 * title.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.CheckListApi;
import app.presenter.NearCheckListPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.NearCheckListFragment;

public class NearCheckListActivity extends BaseActivity {


    public NearCheckListFragment view;

    CheckListApi model;

    NearCheckListPresenter presenter;

    @Override
    protected void showRightButton() {
        view = new NearCheckListFragment(this);

        model = new CheckListApi();

        presenter = new NearCheckListPresenter(this);
        presenter.bind(view, model);
        presenter.setContext(this);

        view.setPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加载页面
        setContentView(view.createView());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android calls onResume after onCreate and again whenever the screen returns to the
        // foreground, so refreshOnResume runs on first display and on every return.
        view.refreshOnResume();
    }
}
