package app.presenter;

import android.content.Context;

import app.callback.MapPresenter3;

/**
 * Subclass of MapPresenter3 whose constructor only stores the Context in the inherited field.
 */
public class ContextOnlyPresenter extends MapPresenter3 {

    public ContextOnlyPresenter(Context context) {
        this.context = context;
    }

}
