/*
 * Minimal view that meets the base-view and callback contract but shows nothing: createView
 * returns null and setModel ignores its presenter.
 */
package com.belnolio.mvp.view;

import android.content.Context;
import android.view.View;

import app.callback.EmptyView7;
import app.presenter.ListPresenterA;
import com.belnolio.mvp.base.BaseMessageView;

public class PlaceholderView extends BaseMessageView implements EmptyView7 {
    public PlaceholderView(Context context) {
        super(context);
    }

    public View createView() {
        return null;
    }

    public void setModel(ListPresenterA presenter) {

    }
}
