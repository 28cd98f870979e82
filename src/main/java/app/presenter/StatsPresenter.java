package app.presenter;

import android.content.Context;

import app.callback.DetailPresenter3;

/**
 * Only supplies the context to DetailPresenter3, and all behaviour is inherited.
 */
public class StatsPresenter extends DetailPresenter3 {

    public StatsPresenter(Context context) {
        this.context = context;
    }
}
