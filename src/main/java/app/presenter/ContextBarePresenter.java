package app.presenter;

import android.content.Context;

import app.callback.VisitPresenter;

/**
 * Subclass of VisitPresenter whose constructor only stores the Context in the inherited field.
 */
public class ContextBarePresenter extends VisitPresenter {

    public ContextBarePresenter(Context context) {
        this.context = context;
    }

}
