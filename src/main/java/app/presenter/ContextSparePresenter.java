package app.presenter;

import android.content.Context;

import app.callback.AvatarPresenter;

/**
 * Subclass of AvatarPresenter whose constructor only stores the Context in the inherited field.
 */
public class ContextSparePresenter extends AvatarPresenter {

    public ContextSparePresenter(Context context) {
        this.context = context;
    }

}
