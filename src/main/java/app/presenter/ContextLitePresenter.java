package app.presenter;

import android.content.Context;

import app.callback.NearCheckItemPresenter;

/**
 * Subclass of NearCheckItemPresenter whose constructor only stores the given Context in the
 * inherited field.
 */
public class ContextLitePresenter extends NearCheckItemPresenter {

    public ContextLitePresenter(Context context) {
        this.context = context;
    }

}
