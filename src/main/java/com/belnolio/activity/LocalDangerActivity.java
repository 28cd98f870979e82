package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import core.app.mvp.model.LocalDangerModel;
import core.app.mvp.presenter.LocalDangerPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.LocalDangerView;
import com.belnolio.obj.LocalDanger;

public class LocalDangerActivity extends BaseActivity {

    private LocalDangerView view;
    private LocalDangerModel model;
    private LocalDangerPresenter presenter;
    private LocalDanger.Value bean;

    @Override
    protected void showRightButton() {
        Intent in = getIntent();
        if (in != null) {
            // The "saveBean" extra may be absent. In that case, the view and every later refresh
            // receive null.
            bean = (LocalDanger.Value) in.getSerializableExtra("saveBean");
        }
        view = new LocalDangerView(this, bean);
        model = new LocalDangerModel();
        presenter = new LocalDangerPresenter(this);
        presenter.attach(view, model);
        presenter.setActivity(this);
        view.setPresenter(presenter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        setPageType("暂存隐患", -1, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-renders on every resume with the bean from launch, so returning from another screen
        // shows the same saved item again.
        view.refresh(bean);
    }
}
