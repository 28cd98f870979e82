/*
 * Adds only a constructor that stores the given Context in the field inherited from
 * AlarmPresenter.
 */
package app.presenter;

import android.content.Context;

import app.callback.AlarmPresenter;

public class ListPresenterA extends AlarmPresenter {

    public ListPresenterA(Context context) {
        this.context = context;
    }
}
