/*
 * Binds a ScanPresenter3 to the Android Context passed to its constructor.
 */
package app.presenter;

import android.content.Context;

import app.callback.ScanPresenter3;

public class ConfigPresenter3 extends ScanPresenter3 {
    public ConfigPresenter3(Context context) {
        this.context = context;
    }
}
