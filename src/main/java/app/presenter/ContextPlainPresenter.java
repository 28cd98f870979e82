package app.presenter;

import android.content.Context;

import app.callback.ListPresenter22;

/**
 * Subclass of ListPresenter22 whose constructor only stores the Context in the inherited field.
 */
public class ContextPlainPresenter extends ListPresenter22 {

    public ContextPlainPresenter(Context context) {
        this.context = context;
    }

}
