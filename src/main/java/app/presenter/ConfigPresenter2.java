/*
 * Stores the given Context in the field inherited from ReportPresenter2 and adds nothing else.
 */
package app.presenter;

import android.content.Context;

import app.callback.ReportPresenter2;

public class ConfigPresenter2 extends ReportPresenter2 {

    public ConfigPresenter2(Context context){
        this.context = context;
    }
}
