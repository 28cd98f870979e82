package app.presenter;

import android.content.Context;

import app.callback.CheckPresenter3;

/**
 * Binds a CheckPresenter3 to the Android Context passed to its constructor.
 */
public class LoginPresenter2 extends CheckPresenter3 {
    public LoginPresenter2(Context context) {
        this.context = context;
    }
}
