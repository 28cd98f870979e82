package app.presenter;

import android.content.Context;

import app.callback.SessionBasePresenter;

/**
 * Only stores the context; all other behaviour comes from SessionBasePresenter.
 */
public class SessionPresenter extends SessionBasePresenter {
    public SessionPresenter(Context context) {
        this.context = context;
    }
}
