/*
 * Stores the given Context in the inherited context field and adds no request methods.
 */
package app.presenter;

import android.content.Context;

import app.callback.AssessmentPenaltiesPresenter;

public class CachePresenter extends AssessmentPenaltiesPresenter {
    public CachePresenter(Context context) {
        this.context = context;
    }
}
