/*
 * Stores the given Context in the field inherited from LogPresenter and adds nothing else.
 */
package app.presenter;

import android.content.Context;

import app.callback.LogPresenter;

public class ContextPresenter extends LogPresenter {

    public ContextPresenter(Context context) {
        this.context = context;
    }
}
