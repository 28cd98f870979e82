/*
 * Subclasses ListPresenter4 only to provide a constructor that stores the given context.
 */
package app.presenter;

import android.content.Context;

import app.callback.ListPresenter4;

public class ProfilePresenter extends ListPresenter4 {

    public ProfilePresenter(Context context) {
        this.context = context;
    }


}
