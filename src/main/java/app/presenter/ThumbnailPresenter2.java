/*
 * Stores the given Android Context in the context field inherited from ThumbnailPresenter and adds
 * nothing else.
 */
package app.presenter;

import android.content.Context;

import app.callback.ThumbnailPresenter;

public class ThumbnailPresenter2 extends ThumbnailPresenter {

    public ThumbnailPresenter2(Context context) {
        this.context = context;
    }


}
