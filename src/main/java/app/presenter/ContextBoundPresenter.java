/*
 * Binds an OverviewPresenter to the Android Context passed to its constructor.
 */
package app.presenter;

import android.content.Context;

import app.callback.OverviewPresenter;

public class ContextBoundPresenter extends OverviewPresenter {
    public ContextBoundPresenter(Context context) {
        this.context = context;
    }
}
