package app.presenter;

import android.content.Context;

import app.callback.CheckPresenter2;

/**
 * Subclass of CheckPresenter2 whose constructor only stores the Context in the inherited field.
 */
public class ContextMinimalPresenter extends CheckPresenter2 {

    public ContextMinimalPresenter(Context context) {
        this.context = context;
    }

}
