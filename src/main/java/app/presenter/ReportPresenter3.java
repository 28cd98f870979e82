/*
 * Adds only a constructor that stores the given Context in the field inherited from
 * ArchivePresenter2.
 */
package app.presenter;

import android.content.Context;

import app.callback.ArchivePresenter2;

public class ReportPresenter3 extends ArchivePresenter2 {

    public ReportPresenter3(Context context) {
        this.context = context;
    }
}
