/*
 * Stores the given Android Context in the context field inherited from TagPresenter and adds
 * nothing else.
 */
package app.presenter;

import android.content.Context;

import app.callback.TagPresenter;

public class TaskPresenter extends TagPresenter {

    public TaskPresenter(Context context) {
        this.context = context;
    }


}
