package app.presenter;

import android.content.Context;

import app.callback.MapPresenter;

/**
 * Subclass of MapPresenter whose constructor only stores the Context in the inherited field.
 */
public class ContextBasicPresenter extends MapPresenter {

    public ContextBasicPresenter(Context context) {
        this.context = context;
    }

}
