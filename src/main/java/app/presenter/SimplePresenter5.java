/*
 * Adds only a constructor that stores the given Context in the field inherited from
 * HistoryPresenter2.
 */
package app.presenter;

import android.content.Context;

import app.callback.HistoryPresenter2;

public class SimplePresenter5 extends HistoryPresenter2 {

    public SimplePresenter5(Context context) {
        this.context = context;
    }
}
