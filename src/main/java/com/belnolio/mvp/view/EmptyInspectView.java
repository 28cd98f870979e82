/*
 * Supplies a message view that shows nothing: createView returns null and setPresenter ignores the
 * presenter passed to it, so no content or callbacks are wired.
 */
package com.belnolio.mvp.view;

import android.content.Context;
import android.view.View;

import app.callback.DetailView3;
import app.presenter.StatsPresenter;

import com.belnolio.mvp.base.BaseMessageView;

public class EmptyInspectView extends BaseMessageView implements DetailView3 {
    public EmptyInspectView(Context context) {
        super(context);
    }

    public View createView() {
        return null;
    }

    public void setPresenter(StatsPresenter presenter) {

    }
}
