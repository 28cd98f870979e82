/*
 * Stores the given Context in the inherited context field and otherwise adds nothing to
 * SignPresenter2.
 */
package app.presenter;

import android.content.Context;

import app.callback.SignPresenter2;

public class ContextPresenterB extends SignPresenter2 {
    public ContextPresenterB(Context context) {
        this.context = context;
    }
}
