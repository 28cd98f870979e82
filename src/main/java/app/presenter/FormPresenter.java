/*
 * Adds nothing but a constructor that stores the given Context in the inherited context field.
 */
package app.presenter;

import android.content.Context;

import app.callback.DangerMediaPresenter;

public class FormPresenter extends DangerMediaPresenter {

    public FormPresenter(Context context) {
        this.context = context;
    }
}
