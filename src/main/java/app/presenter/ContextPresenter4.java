/*
 * Binds a HistoryPresenter to the Android Context passed to its constructor.
 */
package app.presenter;

import android.content.Context;

import app.callback.HistoryPresenter;

public class ContextPresenter4 extends HistoryPresenter {
    public ContextPresenter4(Context context){
        this.context = context;
    }
}
