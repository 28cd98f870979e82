/*
 * Shows a picker as a window that spans the screen width and is only as tall as its content.
 * showRightButton wires a PickerSelectView, built from the launching intent's extras, to a
 * SpareApiG model through a ContextMinimalPresenter; onCreate then inflates that view, and finish
 * closes without a transition animation.
 */
package com.belnolio.activity;

import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import app.api.request.SpareApiG;
import app.presenter.ContextMinimalPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.PickerSelectView;

public class SelectPopupWindow extends BaseActivity {
    SpareApiG model;
    ContextMinimalPresenter presenter;
    public PickerSelectView view;

    @Override
    protected void showRightButton() {
        view = new PickerSelectView(this, getIntent().getExtras());

        model = new SpareApiG();
        presenter = new ContextMinimalPresenter(this);
        presenter.bind(view, model);
        presenter.setContext(this);
        view.onEventReceived(presenter);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // view is only assigned in showRightButton, so that must have run by now or createView is
        // called on null.
        setContentView(view.createView());

        Window window = getWindow();
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

    }
}
