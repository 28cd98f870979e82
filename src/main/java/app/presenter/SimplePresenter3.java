/*
 * Adds nothing but a constructor that stores the given Context in the inherited context field.
 */
package app.presenter;

import android.content.Context;

import app.callback.TaskListPresenter2;

public class SimplePresenter3 extends TaskListPresenter2 {

    public SimplePresenter3(Context context) {
        this.context = context;
    }
}
