/*
 * Adds only a constructor that stores the given Context in the field inherited from
 * TrafficPresenter.
 */
package app.presenter;

import android.content.Context;

import app.callback.TrafficPresenter;

public class ListPresenterB extends TrafficPresenter {

    public ListPresenterB(Context context) {
        this.context = context;
    }
}
