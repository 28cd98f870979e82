package app.presenter;

import android.content.Context;

import app.callback.SearchPresenter3;

/**
 * Subclass of SearchPresenter3 whose constructor only stores the Context in the inherited field.
 */
public class ContextPresenter3 extends SearchPresenter3 {

    public ContextPresenter3(Context context) {
        this.context = context;
    }

}
