/*
 * Binds a Context into the inherited SettingPresenter state and adds nothing else.
 */
package app.presenter;

import android.content.Context;

import app.callback.SettingPresenter;

public class BaseDataPresenter extends SettingPresenter {

    public BaseDataPresenter(Context context) {
        super.context = context;
    }

}
