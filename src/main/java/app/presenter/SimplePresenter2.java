/*
 * Stores the given Context in the field inherited from TaskPresenter22 and adds nothing else.
 */
package app.presenter;

import android.content.Context;

import app.callback.TaskPresenter22;

public class SimplePresenter2 extends TaskPresenter22 {

    public SimplePresenter2(Context context) {
        this.context = context;
    }
}
