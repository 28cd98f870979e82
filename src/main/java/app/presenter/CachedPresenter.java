/*
 * Stores the given Context in the inherited context field and otherwise adds nothing to
 * UploadPresenter2.
 */
package app.presenter;

import android.content.Context;

import app.callback.UploadPresenter2;

public class CachedPresenter extends UploadPresenter2 {

    public CachedPresenter(Context context) {
        this.context = context;
    }
}
