/*
 * Lists hazards that were saved for later, starting from an entry passed in under "saveBean".
 * showRightButton builds the list view around that entry with a form presenter and an empty model,
 * then lets the view attach its event handling to the presenter. Each time the screen returns to
 * the foreground, onResume hands the same entry to the view again so the list is redrawn.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.request.EmptyModelB;
import app.presenter.FormPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.LocalDangerListView;
import com.belnolio.obj.LocalDanger;

public class LocalDangerActivity extends BaseActivity {

    private LocalDangerListView view;
    private EmptyModelB model;
    private FormPresenter presenter;
    private LocalDanger.Value bean;

    @Override
    protected void showRightButton() {
        Intent intent = getIntent();
        if (intent != null) {
            bean = (LocalDanger.Value) intent.getSerializableExtra("saveBean");
        }
        view = new LocalDangerListView(this, bean);
        model = new EmptyModelB();
        presenter = new FormPresenter(this);
        presenter.bind(view, model);
        presenter.setContext(this);
        view.handleEvent(presenter);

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
        // bean is the object read at creation and is never replaced here, so each refresh uses
        // that same entry, or null if the extra was missing.
        view.refresh(bean);
    }
}
