/*
 * Adds nothing but a constructor that stores the given Context in the inherited context field.
 */
package app.presenter;

import android.content.Context;

import app.callback.CalendarPresenter;

public class RecordPresenter7 extends CalendarPresenter {

    public RecordPresenter7(Context context) {
        this.context = context;
    }
}
