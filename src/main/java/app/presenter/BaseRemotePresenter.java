/*
 * Minimal presenter that stores the given Context in the inherited context field.
 */
package app.presenter;

import android.content.Context;

import app.callback.BasePresenterI;

public class BaseRemotePresenter extends BasePresenterI {
    public BaseRemotePresenter(Context context) {
        this.context = context;
    }

}
