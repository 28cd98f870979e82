/*
 * Shows ResourceTaskView, built from the intent's extras, with OrderItemResourceRequest as model
 * and TaskListPresenter as presenter. showRightButton creates and binds them, sets this activity
 * as context, and gives the view the presenter. onCreate shows the view, calls initViews, and sets
 * the title with page type -1.
 */
package com.belnolio.activity;

import android.content.Context;
import android.os.Bundle;

import app.api.request.OrderItemResourceRequest;
import app.presenter.TaskListPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.ResourceTaskView;

public class YiganTaskShowActivity extends BaseActivity {
    public ResourceTaskView view;
    OrderItemResourceRequest model;
    TaskListPresenter presenter;
    private Context context;

    @Override
    protected void showRightButton() {
        view = new ResourceTaskView(this, getIntent().getExtras());
        model = new OrderItemResourceRequest();
        presenter = new TaskListPresenter(this);
        presenter.bind(view, model);
        presenter.setContext(this);
        view.setPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(view.createView());
        initViews();
        setPageType("资源回复", -1, null);
    }
}
