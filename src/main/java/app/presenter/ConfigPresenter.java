/*
 * Stores the given Context for SignaturePresenter and adds nothing else.
 */
package app.presenter;

import android.content.Context;

import app.callback.SignaturePresenter;

public class ConfigPresenter extends SignaturePresenter {

    public ConfigPresenter(Context context) {
        this.context = context;
    }

}
