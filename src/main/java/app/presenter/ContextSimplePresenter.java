package app.presenter;

import android.content.Context;

import app.callback.OrderDetailPresenter;

/**
 * Subclass of OrderDetailPresenter whose constructor only stores the given Context in the
 * inherited field.
 */
public class ContextSimplePresenter extends OrderDetailPresenter {

    public ContextSimplePresenter(Context context) {
        this.context = context;
    }

}
