/*
 * Hosts ResourceListView, built from the intent's extras, with TaskItemApi as model and
 * ResourceListPresenter as presenter, all wired in showRightButton. onCreate only sets the view's
 * layout; unlike several other screens here, it does not call initViews or setPageType. Results of
 * started activities go straight to the view.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.request.TaskItemApi;
import app.presenter.ResourceListPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.ResourceListView;

public class YiganResourceListActivity extends BaseActivity {
    public ResourceListView view;
    TaskItemApi model;
    ResourceListPresenter presenter;

    @Override
    protected void showRightButton() {
        view = new ResourceListView(this, this.getIntent().getExtras());
        model = new TaskItemApi();
        presenter = new ResourceListPresenter(this);
        presenter.bind(view, model);
        presenter.setContext(this);
        view.setPresenter(presenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        view.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(view.createView());
    }
}
