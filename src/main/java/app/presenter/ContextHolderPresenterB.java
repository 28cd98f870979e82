/*
 * Stores the given Context in the inherited context field and otherwise adds nothing to
 * WorkPresenter.
 */
package app.presenter;

import android.content.Context;

import app.callback.WorkPresenter;

public class ContextHolderPresenterB extends WorkPresenter {
    public ContextHolderPresenterB(Context context) {
        this.context = context;
    }
}
