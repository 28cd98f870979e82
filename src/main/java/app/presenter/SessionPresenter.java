package app.presenter;

import android.content.Context;

import app.callback.BasicPresenter;

/**
 * Only stores the context; all other behaviour comes from BasicPresenter.
 */
public class SessionPresenter extends BasicPresenter {
    public SessionPresenter(Context context) {
        this.context = context;
    }
}
