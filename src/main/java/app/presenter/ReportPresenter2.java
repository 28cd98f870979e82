/*
 * Adds nothing but a constructor that stores the given Context in the inherited context field.
 */
package app.presenter;

import android.content.Context;

import app.callback.AddressPresenter;

public class ReportPresenter2 extends AddressPresenter {

    public ReportPresenter2(Context context) {
        this.context = context;
    }
}
