/*
 * Adds nothing but a constructor that stores the given Context in the inherited context field.
 */
package app.presenter;

import android.content.Context;

import app.callback.MapPresenter2;

public class LoadingWorkPresenter extends MapPresenter2 {

    public LoadingWorkPresenter(Context context) {
        this.context = context;
    }
}
