/*
 * Hosts a ResourceTaskView3 built from the intent extras, with an OrderResourceApi model and a
 * TaskListPresenter2, under the resource reply title.
 */
package com.belnolio.activity;

import android.content.Context;
import android.os.Bundle;

import app.api.request.OrderResourceApi;
import app.presenter.TaskListPresenter2;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.ResourceTaskView3;

public class AnciTaskShowActivity extends BaseActivity {
    public ResourceTaskView3 view;
    OrderResourceApi model;
    TaskListPresenter2 presenter;
    private Context context;

    @Override
    protected void showRightButton() {
        view = new ResourceTaskView3(this, getIntent().getExtras());
        model = new OrderResourceApi();
        presenter = new TaskListPresenter2(this);
        presenter.bind(view, model);
        presenter.setContext(this);
        view.setPresenter(presenter);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as a Context field, set before the view is inflated.
        context = this;
        setContentView(view.createView());
        initViews();
        setPageType("资源回复",-1,null);
    }
}
