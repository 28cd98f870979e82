/*
 * Stores the given Context for ObjectPresenter and adds nothing else.
 */
package app.presenter;

import android.content.Context;

import app.callback.ObjectPresenter;

public class LocalContextPresenter extends ObjectPresenter {

    public LocalContextPresenter(Context context) {
        this.context = context;
    }
}
